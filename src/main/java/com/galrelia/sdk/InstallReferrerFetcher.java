/*
 * Reads the install referrer once, guarded by a stored boolean preference. If the preference is
 * already set, fetch returns at once; otherwise it opens an InstallReferrerClient connection and
 * waits for setup to finish. The setup callback builds a map holding the response code and, on an
 * OK response, the referrer details. It then hands the map to SdkLauncher's postMap, sets the flag
 * and ends the connection.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.Map;

public final class InstallReferrerFetcher {
    public static void fetch(final Context context) {
        final String key = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
        if (PrefsUtil.getBoolean(context, key)) {
            return;
        }

        try {
            final InstallReferrerClient client =
                    InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), responseCode);
                    // Details are read only for an OK response. A RemoteException while reading
                    // stores its message instead, and the map is posted in either case.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails details = client.getInstallReferrer();
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getInstallReferrer());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getReferrerClickTimestampSeconds());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getInstallBeginTimestampSeconds());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getGooglePlayInstantParam());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getReferrerClickTimestampServerSeconds());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getInstallBeginTimestampServerSeconds());
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), details.getInstallVersion());
                        } catch (RemoteException e) {
                            map.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), e.getMessage());
                        }
                    }
                    SdkLauncher.getInstance().postMap(context, map);
                    // The flag is set whatever the response code, so a failed setup is not retried
                    // by later calls. It is written only here, so a call made before this callback
                    // runs starts another connection.
                    PrefsUtil.putBoolean(context, key, true);
                    client.endConnection();
                }
            });
        } catch (NoClassDefFoundError ignored) {
            // Install referrer library not on the classpath; skip.
        }
    }
}
