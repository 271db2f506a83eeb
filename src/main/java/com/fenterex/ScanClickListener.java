/*
 * Routes clicks on the launcher's views to its dialog handler, and drops clicks while the
 * launcher's animation is still running. The clicked view is matched by identity against five
 * views from the launcher, and each match makes one handler call. The countdown branch also opens
 * a dialog whose callback writes the returned values back into the launcher's views and stored
 * fields.
 */
package com.fenterex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class ScanClickListener implements View.OnClickListener {
    final ScanLauncher launcher;

    @Override
    public void onClick(View view) {
        Animation animation = ((LinearLayout) (Object) this.launcher).getAnimation();
        // A null animation or one that has ended lets the click through; a click during a running
        // animation does nothing.
        if (animation == null || animation.hasEnded()) {
            // Views are compared with ==, so a view matching none of the five getters is ignored.
            if (view == ScanLauncher.getPrimaryButton(this.launcher)) {
                ScanLauncher.getDialogHandler(this.launcher).sendCode();
            } else if (view == ScanLauncher.getCountdownView(this.launcher)) {
                ScanLauncher.getDialogHandler(this.launcher)
                        .showDialog(ScanLauncher.getDialogTitle(this.launcher), ScanLauncher.getCountdownView(this.launcher),
                        new DialogActionHandler.Callback2() {
                    @Override
                    public void onSave(String deviceId, String pairCode, long time) {
                        // The device id is shown and stored, the pair code is stored as the extra,
                        // and the timer text comes from RsaDecryptor with the launcher's time key.
                        ScanLauncher.getMessageView(ScanClickListener.this.launcher).setText(deviceId);
                        ScanLauncher.storeCode(ScanClickListener.this.launcher, deviceId);
                        ScanLauncher.storeExtra(ScanClickListener.this.launcher, pairCode);
                        ScanLauncher.getTimerView(ScanClickListener.this.launcher)
                                .setText(RsaDecryptor.decrypt(ScanLauncher.getTimeKey(ScanClickListener.this.launcher), time));
                    }

                    @Override
                    public void onCancel() {
                        // 4 is View.INVISIBLE, which hides the countdown view but keeps its layout
                        // space.
                        ScanLauncher.getCountdownView(ScanClickListener.this.launcher).setVisibility(4);
                    }
                });
            } else if (view == ScanLauncher.getStatusView(this.launcher)) {
                ScanLauncher.getDialogHandler(this.launcher).showMessageDialog(ScanLauncher.getDialogMessage(this.launcher), ScanLauncher.getDialogKey(this.launcher));
            } else if (view == ScanLauncher.getCancelButton(this.launcher)) {
                ScanLauncher.getDialogHandler(this.launcher).verifyCode();
            } else if (view == ScanLauncher.getSubmitButton(this.launcher)) {
                ScanLauncher.getDialogHandler(this.launcher).close();
            }
        }

    }

    ScanClickListener(ScanLauncher launcher) {
        super();
        this.launcher = launcher;
    }
}
