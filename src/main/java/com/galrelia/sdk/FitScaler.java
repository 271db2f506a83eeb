/*
 * Fits content of a given width and height (numerator, denominator) inside a view while keeping
 * its aspect ratio, then derives either a centred rectangle or a scale factor from the fitted
 * size. Both methods compare cross products to pick whether width or height limits the fit. They
 * return zero or an empty Rect when the content size is not positive, which also keeps the
 * divisions by content sizes from dividing by zero.
 */
package com.galrelia.sdk;

import android.graphics.Rect;
import android.util.Log;

import com.xingpan.sdk.XpJni;

public final class FitScaler extends BoundsProvider {
    @Override // BoundsProvider
    protected final float computeScale(Fraction content, Fraction view) {
        if (content.numerator <= 0 || content.denominator <= 0) {
            return 0.0f;
        }

        // 缩放比例
        float ratio = 1.0F;
        float ratio2 = 1.0F;

        // 按宽高比适配到视图尺寸
        int contentCross = content.numerator * view.denominator;
        int viewCross = view.numerator * content.denominator;
        Fraction outBounds;
        // If contentW*viewH >= viewW*contentH the content is relatively wider, so width is pinned
        // to the view and height is truncated by integer division; 100x50 in 200x200 fits as
        // 200x100.
        if (contentCross >= viewCross) {
            outBounds = new Fraction(view.numerator, viewCross / content.numerator);
        } else {
            outBounds = new Fraction(contentCross / content.denominator, view.denominator);
        }
        // Fitted width over content width; a value above 1 is folded below 1 by raising its
        // inverse to the power 1.1, so 2.0 becomes about 0.47.
        ratio = ratio * (1.0F * outBounds.numerator / content.numerator);
        if (ratio > 1.0) {
            ratio = (float) Math.pow(1 / ratio, 1.1);
        }

        ratio2 = ratio2 * (1.0F * view.numerator / outBounds.numerator);
        ratio2 = ratio2 * (1.0F * view.denominator / outBounds.denominator);

        // ratio2 is the view area over the fitted area, 2 in the 100x50 example, giving 1/8 *
        // 0.47, about 0.058.
        return 1.0F / ratio2 / ratio2 / ratio2 * ratio;
    }

    @Override // BoundsProvider
    public final Rect computeFitRect(Fraction contentSize, Fraction viewSize) {
        if (contentSize.numerator <= 0 || contentSize.denominator <= 0) {
            return new Rect();
        }

        // 按宽高比适配到视图尺寸
        int contentCross = contentSize.numerator * viewSize.denominator;
        int viewCross = viewSize.numerator * contentSize.denominator;
        Fraction outBounds;
        if (contentCross >= viewCross) {
            outBounds = new Fraction(viewSize.numerator, viewCross / contentSize.numerator);
        } else {
            outBounds = new Fraction(contentCross / contentSize.denominator, viewSize.denominator);
        }
        Log.i("", XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + contentSize + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + outBounds + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + viewSize);

        // Negated halves of the size difference centre the fitted rect, so 200x100 in 200x200
        // gives Rect(0, 50, 200, 150).
        int i2 = (outBounds.numerator - viewSize.numerator) / 2;
        int i3 = (outBounds.denominator - viewSize.denominator) / 2;
        return new Rect(-i2, -i3, outBounds.numerator - i2, outBounds.denominator - i3);
    }
}
