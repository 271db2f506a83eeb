/*
 * Receives the camera's autofocus result and, whatever the success value, posts a task to the
 * owner's handler. That task clears the focusing flag and then calls onFocusDone, so both run on
 * the handler's thread rather than in the camera callback.
 */
package com.fenterex;

import android.hardware.Camera;

class AutoFocusHandler implements Camera.AutoFocusCallback {
    final CameraFocusManager owner;

    AutoFocusHandler(CameraFocusManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        CameraFocusManager.getHandler(owner).post(new Runnable() {
            @Override
            public void run() {
                CameraFocusManager.setFocusing(owner, false);
                CameraFocusManager.onFocusDone(owner);
            }
        });
    }
}
