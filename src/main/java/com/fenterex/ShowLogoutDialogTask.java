/*
 * Shows a one-button dialog on CoreData's current activity, with title, message and button text
 * read through ResourceHelper. Its LogoutClickListener then logs out, and RequestTask posts this
 * task after the expiry delay.
 */
package com.fenterex;

import android.app.Activity;

import com.fenterex.lib.CoreData;
import com.nativebridge.NativeBridge;

final class ShowLogoutDialogTask implements Runnable {

    @Override
    public final void run() {
        Activity activity = CoreData.getInstance().getActivity();
        // The task runs after a delay, so by then the activity may be gone or closing.
        if (activity == null || activity.isFinishing()) return;

        new MessageDialog2(activity).build()
                .setTitle(ResourceHelper.getString2(activity, NativeBridge.resolveString(new byte[]{}, new byte[]{})))
                .setMessage(ResourceHelper.getString2(activity, NativeBridge.resolveString(new byte[]{}, new byte[]{}))).centerMessage()
                .setButtonText(ResourceHelper.getString2(activity, NativeBridge.resolveString(new byte[]{}, new byte[]{})))
                .setListener(new LogoutClickListener(activity)).show();
    }
}
