package com.fenterex.lib.moudle.login.view;

import android.os.Build;

import com.fenterex.PermissionTipHelper;
import com.fenterex.ResourceUtil;
import com.fenterex.lib.utils.ToastUtil;
import com.nativebridge.NativeBridge;

final class PermissionCheckTask
        implements Runnable {
    final LoginRegisterActivity activity;

    PermissionCheckTask(LoginRegisterActivity param) {
        this.activity = param;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.activity.checkCallingOrSelfPermission(NativeBridge.decode(new byte[0], new byte[0])) != 0) {
                ToastUtil.toast(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, NativeBridge.decode(new byte[0], new byte[]{-62, 122}))));
                return;
            }
        }

        PermissionTipHelper.showPermissionTip(this.activity, this.activity.successView.getInfoLayout());
        ToastUtil.toast(this.activity, this.activity.getString(ResourceUtil.getStringId(this.activity, NativeBridge.decode(new byte[0], new byte[]{-98, -18}))));
    }
}
