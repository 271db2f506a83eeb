/*
 * Groups three small listener and adapter types used around dialogs. ToggleListener writes a
 * switch's checked state to PreferenceStore through its owning SettingsDialog's context.
 * LoginGatedShower wraps a DialogHolder as a PopupManager popup that shows it only when allowed.
 * DialogCallbackAdapter forwards ResponseCallback events to an optional DialogCallback.
 */
package com.fenterex;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.LSCore;
import com.nativebridge.NativeBridge;

final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is written on each change, under one fixed decrypted key, through the
        // owner dialog's context.
        PreferenceStore.putBoolean(owner.getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}), isChecked);
    }

    ToggleListener(SettingsDialog dialog) {
        owner = dialog;
    }

    static class LoginGatedShower implements PopupManager.Popup {
        final DialogHolder dialog;

        @Override
        public void onDestroy() {
            dialog.destroy();
        }

        @Override
        public void onShow() {
            // Shows the dialog when ExitManager is disabled or the user is logged in; otherwise
            // the dialog stays hidden and only a short toast appears, since duration 0 is the
            // short length.
            if (!ExitManager.getInstance().isEnabled() || LSCore.getInstance().isLogin(((Dialog) (Object) dialog).getContext())) {
                ((Dialog) (Object) dialog).show();
                return;
            }
            Toast.makeText(((Dialog) (Object) dialog).getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{}), 0).show();
        }

        LoginGatedShower(String msg) {
            // The DialogHolder is built immediately from the activity CoreData holds at
            // construction time, not when the popup is shown.
            dialog = DialogHolder.create(CoreData.getInstance().getActivity(), Boolean.TRUE, msg);
        }
    }

    static class DialogCallbackAdapter implements ResponseCallback {
        final DialogCallback callback;

        DialogCallbackAdapter(DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onHide() {
            DialogCallback callback = this.callback;
            // A null callback makes onHide do nothing.
            if (callback != null) {
                callback.onHide();
            }
        }

        @Override
        public void onAttach(CountdownDialog dialog) {
            // With a callback present, the show is posted to the view's message queue, so it runs
            // after the current attach call returns rather than inside it.
            if (this.callback != null) {
                ((FrameLayout) (Object) dialog).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ((Dialog) (Object) callback).show();
                    }
                });
            }
        }
    }

}
