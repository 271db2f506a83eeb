/*
 * Runnable that applies a stored visibility constant to the dialog's content view when run, so the
 * change can be posted to a handler and applied later.
 */
package com.fenterex;

class CountdownDialog$VisibilityRunnable implements Runnable {

	final CountdownDialog dialog1;
	final int visibility;

	CountdownDialog$VisibilityRunnable(CountdownDialog dialog1, int visibility) {
		this.dialog1 = dialog1;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		CountdownDialog.getContent(this.dialog1).setVisibility(this.visibility);
	}
}
