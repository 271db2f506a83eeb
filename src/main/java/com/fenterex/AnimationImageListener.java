/*
 * Animator listener that, while the ScaleAnimDialog is showing and the image view is visible, sets
 * the view's image to a drawable looked up by name when the animation starts, and hands the view
 * to the dialog's rotation once it ends.
 */
package com.fenterex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.nativebridge.NativeBridge;

final class AnimationImageListener extends AnimatorListenerAdapter {
   final ScaleAnimDialog host;
   final ImageView imageView;

   AnimationImageListener(ScaleAnimDialog host, ImageView imageView) {
      super();
      this.host = host;
      this.imageView = imageView;
   }

   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // The checks are repeated at the end because the dialog may have been dismissed, or the view
      // hidden, while the animation ran.
      if (host.isShowing() && imageView.isShown()) {
         host.startRotation(imageView);
      }

   }

   public final void onAnimationStart(Animator animation) {
      super.onAnimationStart(animation);
      if (host.isShowing() && imageView.isShown()) {
         this.imageView.setImageResource(ResourceHelper.getDrawableId(host.getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
      }

   }
}
