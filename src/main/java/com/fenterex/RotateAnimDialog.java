/*
 * Shows a dialog that cannot be cancelled by touching outside it, whose image shakes through a
 * rotation keyframe animation. onCreate inflates the layout, builds the animator once and starts
 * it, then attaches listeners to a checkbox and to OK and cancel text views, each given the dialog
 * itself. The nullable positive and negative click listeners are kept in package-visible fields.
 * onDetachedFromWindow cancels the animator and drops the reference, so a later onCreate builds a
 * new one bound to the new image view.
 */
package com.fenterex;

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

public final class RotateAnimDialog extends Dialog {

    ObjectAnimator rotateAnimator;
    @Nullable
    final DialogInterface.OnClickListener positiveListener;
    @Nullable
    final DialogInterface.OnClickListener negativeListener;

    public RotateAnimDialog(Context context, @Nullable DialogInterface.OnClickListener positiveListener, @Nullable DialogInterface.OnClickListener negativeListener) {
        // The theme style id is resolved by name at runtime through ResourceHelper rather than a
        // generated R constant.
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

        // Built only when absent; since detach clears the field, the animator never outlives the
        // view it targets.
        if (rotateAnimator == null) {
            // Over 600 ms the angle moves 0, -10, 4, -10, 0 degrees at quarter steps, so at 150 ms
            // it is -10 and at 300 ms it is 4.
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(imageView,
                            PropertyValuesHolder.ofKeyframe(View.ROTATION,
                                    Keyframe.ofFloat(0, 0),
                                    Keyframe.ofFloat(0.25f, -10),
                                    Keyframe.ofFloat(0.5f, 4),
                                    Keyframe.ofFloat(0.75f, -10),
                                    Keyframe.ofFloat(1, 0)))
                    .setDuration(600);
            // One repeat plays the cycle twice, 1200 ms in total, before the end callback fires.
            anim.setRepeatCount(1);

            anim.addListener(new ImageAnimationListener(this, imageView));
            rotateAnimator = anim;
        }
        rotateAnimator.start();

        CheckBox checkBox = (CheckBox) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        checkBox.setOnCheckedChangeListener(new PreferenceToggleListener(this));

        TextView okView = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        okView.setOnClickListener(new DialogButtonListener(this));

        TextView cancelView = (TextView) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));

        cancelView.setOnClickListener(new DialogClickListener(this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            // Cancel before nulling so a running animation stops updating a view that has left the
            // window.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }
}
