/*
 * Runnable that snaps a FloatingView to a 20-pixel margin from the left or right edge of its
 * visible frame and asks the window manager singleton to apply the layout.
 */
package com.fenterex;

import android.util.Log;
import android.view.WindowManager;

import com.nativebridge.NativeBridge;

final class PositionUpdater implements Runnable {
   final FloatingView view;

   PositionUpdater(FloatingView view) {
      this.view = view;
   }

   public final void run() {
      WindowManager.LayoutParams params = this.view.getWindowLayoutParams();
      if (params == null) {
         Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
      } else {
         // Frame 1080 wide, view 200 wide, right side: x = 1080 - 200 - 20 = 860.
         params.x = this.view.isOnLeftSide() ? 20 : this.view.visibleFrame.width() - this.view.getMeasuredWidth() - 20;
         FloatingWindowManager.Holder.INSTANCE.updateLayout();
      }
   }
}
