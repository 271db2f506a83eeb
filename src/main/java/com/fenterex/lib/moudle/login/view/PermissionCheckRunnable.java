/*
 * Checks one permission for the calling or current process and shows a toast whose text is looked
 * up by resource name. When the permission is granted, it first saves a screenshot of the success
 * view's info layout.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.pm.PackageManager;

import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.ResourceHelper;
import com.fenterex.ScreenshotHelper;
import com.nativebridge.NativeBridge;

class PermissionCheckRunnable implements Runnable {
    final LoginRegisterActivity activity;

    PermissionCheckRunnable(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean permissionGranted = activity.checkCallingOrSelfPermission(NativeBridge.decode(new byte[]{}, new byte[]{}))
                == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {
            // Requires activity.successView to be set; showPage creates it when page 3 is shown.
            ScreenshotHelper.saveScreenshot(activity, activity.successView.getInfoLayout());
            ToastUtil.toast(activity, activity.getString(ResourceHelper.getStringId(activity, NativeBridge.decode(new byte[]{}, new byte[]{}))));
        } else {
            ToastUtil.toast(activity, activity.getString(ResourceHelper.getStringId(activity, NativeBridge.decode(new byte[]{}, new byte[]{}))));
        }
    }
}
