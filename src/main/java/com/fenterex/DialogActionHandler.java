/*
 * Forwards events from an EventListener to an AccountPopupMenu's AccountSelectListener and to that
 * menu's popupWindow. The no-argument event notifies the listener and then dismisses the popup.
 * The Bundle event and the three-argument event both end in onSelect; the three-argument one also
 * refreshes the popup with update().
 */
package com.fenterex;

import android.os.Bundle;

import com.nativebridge.NativeBridge;

final class DialogActionHandler implements EventListener {

    public interface Callback2 {
        void onCancel();

        void onSave(String id, String language, long wpm);
    }

    final AccountPopupMenu dialog;
    final AccountPopupMenu.AccountSelectListener callback;

    DialogActionHandler(AccountPopupMenu dialog, AccountPopupMenu.AccountSelectListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        callback.onDismiss();
        dialog.popupWindow.dismiss();
    }

    @Override
    public void onEvent(Bundle data) {
        // The first two strings are read but their values are not used; only the id, path and
        // count below reach the callback.
        data.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
        data.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
        String id = data.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
        String path = data.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
        // The count falls back to 0L when the bundle lacks the key.
        long wpm = data.getLong(NativeBridge.decode(new byte[]{}, new byte[]{}), 0L);
        callback.onSelect(id, path, wpm);
    }

    @Override
    public void onEvent( String id,  String language,  long wpm) {
        callback.onSelect(id, language, wpm);
        dialog.popupWindow.update();
    }
}
