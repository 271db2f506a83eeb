/*
 * When run, sets the icon of the manager's progress view from the given string, passing the text
 * unchanged.
 */
package com.fenterex;

class IconTextRunnable implements Runnable {
    final ExitManager manager;

    IconTextRunnable(ExitManager manager, String text) {
        this.manager = manager;

        this.text = text;
    }

    final String text;

    @Override
    public void run() {
        ExitManager.getProgressView(this.manager).setIconDrawable(this.text);
    }
}
