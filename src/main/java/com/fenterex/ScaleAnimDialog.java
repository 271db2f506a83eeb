/*
 * Shows a dialog whose image either pops in with a scale animation or, when canceled is false,
 * goes straight to a repeating shake. The shake loops on its own: each run plays twice, swaps the
 * image drawable at start and end, and reposts itself after one second while the dialog and image
 * are still shown. onDetachedFromWindow cancels both animators and nulls them, which also stops a
 * pending restart because the posted runnable checks the field. The canceled flag starts true and
 * is package-visible, so it has to be set before onCreate runs to pick the shake path.
 */
package com.fenterex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nativebridge.NativeBridge;

public final class ScaleAnimDialog extends Dialog {

    private ObjectAnimator scaleAnimator;
    private ObjectAnimator rotateAnimator;
    @Nullable
    final DialogInterface.OnClickListener positiveListener;
    @Nullable
    final DialogInterface.OnClickListener negativeListener;
    /**
     * Read only in onCreate; changing it after the dialog is created has no effect on the opening
     * animation.
     */
    boolean canceled = true;

    public ScaleAnimDialog(Context context, @Nullable DialogInterface.OnClickListener positiveListener, @Nullable DialogInterface.OnClickListener negativeListener) {
        super(context, ResourceHelper.getStyleId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setCanceledOnTouchOutside(false);
        setContentView(LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), null));
        final ImageView imageView = (ImageView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        if (canceled) {
            // Both axes grow from 0 to 1.2 at 200 ms, shrink to 0.9 at 300 ms and settle at 1 at
            // 400 ms, giving an overshoot pop.
            if (scaleAnimator == null) {
                (scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        imageView,
                        PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                                Keyframe.ofFloat(0f, 0f),
                                Keyframe.ofFloat(0.5f, 1.2f),
                                Keyframe.ofFloat(0.75f, 0.9f),
                                Keyframe.ofFloat(1f, 1f)
                        ),
                        PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                                Keyframe.ofFloat(0f, 0f),
                                Keyframe.ofFloat(0.5f, 1.2f),
                                Keyframe.ofFloat(0.75f, 0.9f),
                                Keyframe.ofFloat(1f, 1f)
                        )
                )
                ).setDuration(400)
                .addListener(new AnimationImageListener(this, imageView));
            }
            scaleAnimator.start();
        } else {
            // Skips the pop entirely and starts shaking at once.
            startRotation(imageView);
        }

        CheckBox checkBox = (CheckBox) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        checkBox.setOnCheckedChangeListener(new PreferenceToggleListener(this));

        TextView okView = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        okView.setOnClickListener(new DialogClickListener3(this));

        TextView cancelView = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));

        cancelView.setOnClickListener(new DialogCancelListener(this));

    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both animators are cancelled and cleared, so reopening rebuilds them against the freshly
        // inflated image view.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Reuses the existing rotation animator when present; otherwise builds it with the same
     * keyframes as RotateAnimDialog and a looping listener.
     */
    final void startRotation(final ImageView imageView) {
        if (rotateAnimator == null) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(imageView,
                    PropertyValuesHolder.ofKeyframe(View.ROTATION,
                            Keyframe.ofFloat(0, 0),
                            Keyframe.ofFloat(0.25f, -10),
                            Keyframe.ofFloat(0.5f, 4),
                            Keyframe.ofFloat(0.75f, -10),
                            Keyframe.ofFloat(1, 0)));
            // 600 ms with one repeat, so each start plays 1200 ms; with the 1000 ms pause a full
            // loop takes 2200 ms.
            anim.setDuration(600).setRepeatCount(1);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The drawable is swapped only while both the dialog and the image are on
                    // screen.
                    if (isShowing() && imageView.isShown()) {
                        imageView.setImageResource(ResourceHelper.getDrawableId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
                    }
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once the dialog is no longer showing, nothing is reposted and the loop stops
                    // here.
                    if (!isShowing()) return;
                    if (imageView.isShown()) {
                        imageView.setImageResource(ResourceHelper.getDrawableId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
                        // restart the shake after a pause
                        imageView.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // After detach the field is null, so a restart posted earlier does
                                // nothing.
                                if (rotateAnimator != null) {
                                    rotateAnimator.start();
                                }
                            }
                        }, 1000);
                    }
                }
            });
            rotateAnimator = anim;
        }
        rotateAnimator.start();
    }
}
