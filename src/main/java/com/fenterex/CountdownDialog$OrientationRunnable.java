/*
 * Runnable that re-lays out a CountdownDialog. If the stored orientation differs from the current
 * configuration, it marks a relayout and applies the new orientation first. In every case it then
 * relayouts the content, refreshes the position and refreshes the layout.
 */
package com.fenterex;

import android.widget.FrameLayout;

class CountdownDialog$OrientationRunnable implements Runnable {

	final CountdownDialog dialog1;

	CountdownDialog$OrientationRunnable(CountdownDialog dialog1) {
		this.dialog1 = dialog1;
	}

	@Override
	public void run() {
		if (CountdownDialog.getCurrentOrientation(this.dialog1)
				!= ((FrameLayout) (Object) this.dialog1).getResources().getConfiguration().orientation) {
			CountdownDialog.setRelayout(this.dialog1, true);
			CountdownDialog dialog = this.dialog1;
			CountdownDialog.applyOrientation(dialog,
					((FrameLayout) (Object) dialog).getResources().getConfiguration().orientation);
		}
		// These three calls run whether or not the orientation changed.
		this.dialog1.relayoutContent();
		this.dialog1.refreshPosition();
		CountdownDialog.refreshLayout(this.dialog1);
	}
}
