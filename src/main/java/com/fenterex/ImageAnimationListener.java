/*
 * Runs a looping image animation for a RotateAnimDialog: at the start and end of each run it swaps
 * the ImageView's drawable, resolved by ResourceHelper from a name returned by NativeBridge, and
 * after each end it restarts the owner's rotateAnimator. Both callbacks act only while the dialog
 * is showing and the view is shown. A nested BroadcastReceiver sets the same view's visibility
 * from an integer extra.
 */
package com.fenterex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nativebridge.NativeBridge;

final class ImageAnimationListener extends AnimatorListenerAdapter {

    final RotateAnimDialog owner;
    final ImageView imageView;

    ImageAnimationListener(RotateAnimDialog owner, ImageView imageView){
        super();
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.isShowing() && imageView.isShown()) {
            imageView.setImageResource(ResourceHelper.getDrawableId(owner.getContext(), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            // The 1000 ms delay is the pause between runs, and the null check skips the restart
            // once the owner's rotateAnimator has been cleared.
            imageView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (owner.rotateAnimator != null) {
                        owner.rotateAnimator.start();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (owner.isShowing() && imageView.isShown()) {
            imageView.setImageResource(ResourceHelper.getDrawableId(owner.getContext(), NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 状态监听广播接收器
     */
    private final class StateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                // A missing extra defaults to -1, so it hides the view just as zero or a negative
                // value does.
                boolean notPositive = intent.getIntExtra(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1) <= 0;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(notPositive ? View.GONE : View.VISIBLE);
                    }
                });
            }
        }
    }
}
