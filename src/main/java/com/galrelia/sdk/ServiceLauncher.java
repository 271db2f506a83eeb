package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.xingpan.sdk.XpJni;

final class ServiceLauncher implements ResultSink {
    private final Context context;

    public ServiceLauncher(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(ResultListener2 listener) {
        if (context == null) {
            listener.onFailure(new SdkException2(
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }

        try {
            Intent startIntent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            startIntent.setClassName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{},
                    new byte[]{}));
            startIntent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), context.getPackageName());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(startIntent);
            } else {
                context.startForegroundService(startIntent);
            }
        } catch (Exception e) {
            e.toString();
        }

        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        intent.setClassName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        intent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                context.getPackageName());

        IdServiceConnection.bind(
                context,
                intent,
                listener,
                new IdFetcher());
    }

    @Override
    public final boolean isEnabled() {
        if (context == null) return false;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    0);
            return info != null;
        } catch (Exception e) {
            e.toString();
        }

        return false;
    }
}
