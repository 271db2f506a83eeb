/*
 * When run, sets the icon of the manager's progress view to the drawable with the given resource
 * id.
 */
package com.fenterex;

class IconResRunnable implements Runnable {
    final ExitManager manager;

    IconResRunnable(ExitManager manager, int id) {
        this.manager = manager;

        this.id = id;
    }

    final int id;

    @Override
    public void run() {
        ExitManager.getProgressView(this.manager)
                .setIconDrawable(this.id);
    }
}
