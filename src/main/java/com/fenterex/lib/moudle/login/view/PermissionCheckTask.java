/*
 * Saves the registration info layout as a screenshot through ScreenshotHelper, then shows a
 * confirmation toast. On Android 6.0 (API 23) and above, a runtime permission is checked first; if
 * it is not granted, a different toast is shown and nothing is saved. Below API 23, permissions
 * are granted at install time, so the check is skipped.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.pm.PackageManager;
import android.os.Build;

import com.fenterex.ScreenshotHelper;
import com.fenterex.ResourceHelper;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

final class PermissionCheckTask
        implements Runnable {
    final LoginRegisterActivity activity;

    PermissionCheckTask(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.activity.checkCallingOrSelfPermission(NativeBridge.decode(new byte[0], new byte[0])) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.toast(this.activity, this.activity.getString(ResourceHelper.getStringId(this.activity, NativeBridge.decode(new byte[0], new byte[]{-62, 122}))));
                return;
            }
        }

        // The activity's successView must already exist; its info layout holds the session text
        // filled in by RegisterSuccessView.
        ScreenshotHelper.saveScreenshot(this.activity, this.activity.successView.getInfoLayout());
        ToastUtil.toast(this.activity, this.activity.getString(ResourceHelper.getStringId(this.activity, NativeBridge.decode(new byte[0], new byte[]{-98, -18}))));
    }
}
