/*
 * Handles messages for a CameraFocusManager. Message 1 restarts autofocus and is reported as
 * handled; any other message returns false, so the Handler's own handleMessage deals with it.
 */
package com.fenterex;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final CameraFocusManager owner;

    MessageCallback(CameraFocusManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        // 消息 1 表示需要重新对焦
        if (message.what != 1) {
            return false;
        }
        CameraFocusManager.startAutoFocus(owner);
        return true;
    }
}
