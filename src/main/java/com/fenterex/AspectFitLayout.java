/*
 * Scales a source size so it covers the target while keeping its aspect ratio. fitRect centres the
 * scaled image over the target and crops the overflow, and fitScore rates how well a source suits
 * a target.
 */
package com.fenterex;

import android.graphics.Rect;
import android.util.Log;

import com.nativebridge.NativeBridge;

public final class AspectFitLayout extends ScoreCalculator {
   @Override
   protected final float fitScore(ImageSize source, ImageSize target) {
      if (source.width > 0 && source.height > 0) {
         int crossWidth = source.width * target.height;
         int crossHeight = target.width * source.height;
         ImageSize scaled;
         // Comparing cross products compares aspect ratios without division. Source 100x200 into
         // target 300x300 gives 30000 <= 60000, so the width is matched and the scaled size is
         // 300x600.
         if (crossWidth <= crossHeight) {
            scaled = new ImageSize(target.width, crossHeight / source.width);
         } else {
            scaled = new ImageSize(crossWidth / source.height, target.height);
         }

         float scale = scaled.width * 1.0F / source.width;
         float weight = scale > 1.0F ? (float)Math.pow(1.0F / scale, 1.1D) : scale;
         float widthRatio = scaled.width * 1.0F / target.width;
         float coverage = scaled.height * 1.0F / target.height + widthRatio;
         // For that example the scale is 3, the weight is (1/3)^1.1 ≈ 0.30 and the coverage is 2 +
         // 1 = 3, giving about 0.033. Upscaling is penalised more steeply than downscaling, where
         // the weight is just the scale.
         return 1.0F / coverage / coverage * weight;
      } else {
         return 0.0F;
      }
   }

   @Override
   public final Rect fitRect(ImageSize source, ImageSize target) {
      int crossWidth = source.width * target.height;
      int crossHeight = target.width * source.height;
      ImageSize scaled;
      if (crossWidth <= crossHeight) {
         scaled = new ImageSize(target.width, crossHeight / source.width);
      } else {
         scaled = new ImageSize(crossWidth / source.height, target.height);
      }

      Log.i("", NativeBridge.decode(new byte[]{}, new byte[]{}) + source + NativeBridge.decode(new byte[]{}, new byte[]{}) + scaled + NativeBridge.decode(new byte[]{}, new byte[]{}) + target);
      int offsetX = (scaled.width - target.width) / 2;
      int offsetY = (scaled.height - target.height) / 2;
      // For 300x600 over 300x300 the offsets are 0 and 150, giving the rect (0, -150, 300, 450).
      return new Rect(-offsetX, -offsetY, scaled.width - offsetX, scaled.height - offsetY);
   }
}
