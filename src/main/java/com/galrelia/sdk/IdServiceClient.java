/*
 * Talks to an external id service: isEnabled checks that a package named by XpJni.oOoOo00Oo0Oo is
 * installed, and accept binds to its service with an explicit intent so ServiceIdFetcher can read
 * the id through IdServiceConnection.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;

import com.xingpan.sdk.XpJni;

public final class IdServiceClient implements ResultSink {

    private final Context context;

    public IdServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEnabled() {
        // Any exception, including PackageManager.NameNotFoundException for an absent package, is
        // read as not enabled.
        try {
            return context.getPackageManager()
                    .getPackageInfo(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0) != null;
        } catch (Exception e) {
            e.toString();
            return false;
        }
    }

    @Override
    public void accept(final ResultListener2 callback) {
        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        intent.setPackage(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        IdServiceConnection.bind(context, intent, callback, new ServiceIdFetcher());
    }
}
