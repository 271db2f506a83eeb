/*
 * Position animator that moves the dialog window toward a target point. As the animated float runs
 * from 0 to 1, x goes linearly from startX to endX and y goes from startY to the value held in
 * fraction.
 */
package com.fenterex;

import android.animation.ValueAnimator;
import android.view.WindowManager;

class CountdownDialog$PositionAnimatorListener extends CountdownDialog.PositionAnimator {

	final CountdownDialog dialog1;

	CountdownDialog$PositionAnimatorListener(CountdownDialog dialog1) {
		this.dialog1 = dialog1;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator1) {
		float f = ((Float) valueAnimator1.getAnimatedValue()).floatValue();
		WindowManager.LayoutParams params = CountdownDialog.getWindowParams(this.dialog1);
		params.x = Math.round(((float) this.startX) - (((float) (this.startX - this.endX)) * f));
		WindowManager.LayoutParams params1 = CountdownDialog.getWindowParams(this.dialog1);
		// The y target is the float field fraction, set through setPositions. For example, startY
		// 200, fraction 50 and f 0.4 give y = round(200 - 150 * 0.4) = 140.
		params1.y = Math.round(((float) this.startY) - (((float) (this.startY - this.fraction)) * f));
		WindowHelper.getInstance().update();
	}
}
