/*
 * Manages one process-wide floating EdgeFloatView that is attached to an activity's window through
 * WindowManager. show builds the view and its layout params on first use and posts an
 * AddViewRunnable to the main looper; later calls go through clearView, which reveals the existing
 * view, schedules its hide and posts it again. dismiss removes the view if attached and clears
 * windowManager, floatView and layoutParams, so the next show builds afresh. hide, makeVisible and
 * detach only change the hint visibility or schedule hiding.
 */
package com.fenterex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.codec.StringDecoder;

public class FloatingWindow2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    WindowManager windowManager;
    private EdgeFloatView floatView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    private static volatile FloatingWindow2 instance;

    private FloatingWindow2() {}

    /**
     * A view counts as attached if any of the three checks holds: shown, having a parent, or
     * attached to a window.
     */
    public static boolean isViewAttached(@NonNull View v) {
        if (v.isShown() || v.getParent() != null) return true;
        return v.isAttachedToWindow();
    }
    public static FloatingWindow2 getInstance() {
        if (instance == null) {
            synchronized (FloatingWindow2.class) {
                if (instance == null) {
                    instance = new FloatingWindow2();
                }
            }
        }
        return instance;
    }

    /**
     * Does not remove the view: it cancels the running animation, reveals the view fully,
     * schedules its hide and posts an AddViewRunnable with the current view and params.
     */
    private void clearView() {
        if (windowManager == null) return;
        if (floatView != null) {
            floatView.animate().cancel();
            floatView.revealFully();
            if (floatView != null) {
                floatView.scheduleHide();
            }
            EdgeFloatView w = floatView;
            final WindowManager.LayoutParams p = layoutParams;
            if (windowManager != null) {
                mainHandler.post(new AddViewRunnable(this, w, p));
            }
        }
    }

    public void hide() {
        if (floatView != null)
            floatView.setHintVisibility(View.GONE);
    }
    /**
     * Failures, such as updating a view that is not attached, are printed instead of thrown.
     */
    public void updateLayout() {
        if (windowManager == null) return;
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void dismiss() {
        if(floatView != null){
            floatView.dismiss();
        }
        if (windowManager != null) {
            // removeViewImmediate is called only on an attached view, so detached views skip it.
            boolean added = floatView != null && isViewAttached(floatView);
            if (added) {
                try {
                    windowManager.removeViewImmediate(floatView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            floatView = null;
            layoutParams = null;
            windowManager = null;
            // Drops pending AddViewRunnable posts so that a dismissed view is not added
            // afterwards.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Places the panel at the left edge, a sixth of the way down: on a 1920 px tall screen startY
     * is 320 and startX 0, with top-start gravity.
     */
    private WindowManager.LayoutParams buildLayoutParams(Activity activity) {
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        int startY = screenH / 6;
        int startX = 0;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                startX,
                startY,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.RGBA_8888
        );
        lp.gravity = Gravity.TOP | Gravity.START;
        // The decor view's token ties this attached-dialog window to the activity's window; on API
        // 28 and later the activity's cutout mode is copied too.
        lp.token = activity.getWindow().getDecorView().getWindowToken();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        return lp;
    }

    public void detach(){
        if (floatView != null) {
            floatView.scheduleHide();
        }
    }
    /**
     * clearView runs before the null check, so show(null, ...) still re-posts an existing view;
     * listener and halfHideSummon are applied only when a new view is created.
     */
    public void show(Activity activity, boolean halfHideSummon, StateListener listener) {
        synchronized (this) {
            clearView();
            if (activity == null) return;

            if (windowManager == null) {
                windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (floatView == null) {
                floatView = new EdgeFloatView(activity, null, 0);
                floatView.setListener(listener);
                floatView.setHalfHide(halfHideSummon);
                layoutParams = buildLayoutParams(activity);
                EdgeFloatView w = floatView;
                final WindowManager.LayoutParams p = layoutParams;
                if (windowManager != null) {
                    mainHandler.post(new AddViewRunnable(this, w, p));
                }
            }
        }
    }

    public void makeVisible() {
        if (floatView != null)
            floatView.setHintVisibility(View.VISIBLE);
    }
}
