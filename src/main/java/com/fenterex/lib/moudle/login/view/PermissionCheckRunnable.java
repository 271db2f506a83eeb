package com.fenterex.lib.moudle.login.view;

import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.SdkException;
import com.fenterex.ViewSaver;
import com.nativebridge.NativeBridge;

class PermissionCheckRunnable implements Runnable {
    final LoginRegisterActivity activity;

    PermissionCheckRunnable(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean permissionGranted = activity.checkCallingOrSelfPermission(NativeBridge.decode(new byte[]{}, new byte[]{}))
                == 0;

        if (permissionGranted) {
            ViewSaver.save(activity, activity.successView.getInfoLayout());
            ToastUtil.toast(activity, activity.getString(SdkException.getStringId(activity, NativeBridge.decode(new byte[]{}, new byte[]{}))));
        } else {
            ToastUtil.toast(activity, activity.getString(SdkException.getStringId(activity, NativeBridge.decode(new byte[]{}, new byte[]{}))));
        }
    }
}
