/*
 * Re-attaches a floating view to its host's window manager with the given layout parameters, as a
 * Runnable that can be posted to run later; any exception is printed and swallowed.
 */
package com.fenterex;

import android.view.WindowManager;

class AddViewRunnable implements Runnable {
    final FloatingWindow2 host;
    final EdgeFloatView view;
    final WindowManager.LayoutParams params;

    AddViewRunnable(FloatingWindow2 host, EdgeFloatView view, 
                   WindowManager.LayoutParams params) {
        this.host = host;
        this.view = view;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            // An attached view is removed first so that addView is given a view with no current
            // parent, which lets the runnable also serve to re-add the view with new parameters.
            if (FloatingWindow2.isViewAttached(view)) {
                host.windowManager.removeViewImmediate(view);
            }
            host.windowManager.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
