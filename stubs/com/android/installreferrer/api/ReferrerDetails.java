// Stand-in for the Install Referrer library's details.
package com.android.installreferrer.api;

public final class ReferrerDetails {
    public String getInstallReferrer() throws android.os.RemoteException {
        return "";
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }

    public boolean getGooglePlayInstantParam() {
        return false;
    }

    public String getInstallVersion() {
        return "";
    }
}
