package com.galrelia.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.xingpan.sdk.XpJni;

public final class OverlayManager {
    private static volatile OverlayManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public WindowManager.LayoutParams layoutParams;

    WindowManager windowManager;
    private FloatView floatingView;

    private OverlayManager() {
    }

    private static WindowManager.LayoutParams createLayoutParams(Activity activity) {
        int noAnchor = FloatView.NO_ANCHOR;
        int displayHeight = 1920;
        int yPosition;

        if (activity != null) {
            displayHeight = activity.getResources().getDisplayMetrics().heightPixels;
        }
        yPosition = displayHeight / 6;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                yPosition,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.RGBA_8888);

        params.gravity = Gravity.TOP | Gravity.START;

        params.token = activity.getWindow().getDecorView().getWindowToken();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                    params,
                    activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        }

        return params;
    }

    public static OverlayManager getInstance() {
        if (instance == null) {
            synchronized (OverlayManager.class) {
                if (instance == null) {
                    instance = new OverlayManager();
                }
            }
        }
        return instance;
    }

    public static boolean isAttached(FrameLayout view) {
        return view.isAttachedToWindow();
    }

    public final void updateLayout() {
        if (windowManager == null) return;
        try {
            windowManager.updateViewLayout(floatingView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show() {
        if (floatingView != null) {
            floatingView.setContentVisibility(View.VISIBLE);
        }
    }

    public final void collapse() {
        if (floatingView != null) {
            floatingView.scheduleHide();
        }
    }

    public final void attach(Activity activity, ResultListener listener) {
        synchronized (this) {
            View view;
            if (windowManager != null && (view = floatingView) != null) {
                view.animate().cancel();
                floatingView.restoreState();

                collapse();

                FloatView floatView = this.floatingView;
                WindowManager.LayoutParams layoutParams = this.layoutParams;
                if (windowManager != null) {
                    handler.post(new ViewAddRunnable(this, floatView, layoutParams));
                }
            }

            if (activity == null) return;

            if (windowManager == null) {
                windowManager = (WindowManager) activity.getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }

            if (floatingView == null) {
                floatingView = new FloatView(activity, 0);
                floatingView.setListener(listener);
                floatingView.setHalfHide(true);
                layoutParams = createLayoutParams(activity);
                FloatView floatView = this.floatingView;
                WindowManager.LayoutParams layoutParams = this.layoutParams;
                if (windowManager != null) {
                    handler.post(new ViewAddRunnable(this, floatView, layoutParams));
                }
            }
        }
    }

    public final void hide() {
        if (floatingView != null) {
            floatingView.setContentVisibility(View.GONE);
        }
    }
}
