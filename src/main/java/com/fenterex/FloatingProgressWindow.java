/*
 * Manages one draggable overlay progress indicator tied to an activity window, plus a bottom
 * drop-target panel and a shake-to-restore flow. attachView must run first: it fetches the
 * WindowManager and builds the FloatingProgressView and the bottom panel once. show then adds the
 * view on the main thread using layout params cached in layoutParams. Progress and icon setters
 * post their work to the main looper and are dropped while no view exists. The static helpers take
 * the instance explicitly and manage the drop-target highlight, the panel's attachment and the
 * hide-then-restore sequence.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.nativebridge.NativeBridge;

/**
 * Holder-class singleton: the JVM builds INSTANCE when getInstance first touches Holder, so
 * creation is lazy and happens once. The field initializers below run at that moment.
 */
public final class FloatingProgressWindow {
    /**
     * Bound to the main looper, so window and view calls posted from any thread run on the UI
     * thread in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FloatingProgressView floatingView;
    private WindowManager windowManager;
    /**
     * Cached window params for the floating view; null means createLayoutParams rebuilds them at
     * the default position on the next show.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Stays true until disable(); when false, setProgressValue still moves the bar but leaves the
     * icon unchanged.
     */
    private boolean iconEnabled = true;
    private ImageView iconView;
    /**
     * Created lazily by getPopupHelper and set back to null once a shake fires, so the next
     * request builds a fresh detector.
     */
    ShakeDetector shakeDetector;

    static final class Holder {
        static final FloatingProgressWindow INSTANCE = new FloatingProgressWindow();
    }

    public static FloatingProgressWindow getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Clamps the value before applying it: -5 becomes 0, 150 becomes 100 and also calls the view's
     * own show(), 42 is applied as is. The attached check runs on the caller's thread, so an
     * update made while detached is dropped rather than queued.
     */
    public final void setProgressValue(final int progress) {
        if (isProgressShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progress <= 0) {
                        floatingView.setProgress(0);
                        // Returning here skips only the icon change; the progress is already set.
                        if (!iconEnabled) {
                            return;
                        }
                        floatingView.setIconDrawable(ResourceHelper.getDrawableId(
                                floatingView.getContext(),
                                NativeBridge.decrypt(
                                        new byte[]{},
                                        new byte[]{-104, 0}
                                )
                        ));
                    } else if (progress >= 100) {
                        floatingView.setProgress(100);
                        if (iconEnabled) {
                            floatingView.setIconDrawable(ResourceHelper.getDrawableId(
                                    floatingView.getContext(),
                                    NativeBridge.decrypt(new byte[]{}, new byte[]{})
                            ));
                        }
                        // Only full progress reaches this call, which is FloatingProgressView's
                        // show(), not this class's show().
                        floatingView.show();
                    } else {
                        floatingView.setProgress(progress);
                        if (!iconEnabled) {
                            return;
                        }
                        floatingView.setIconDrawable(ResourceHelper.getDrawableId(
                                floatingView.getContext(),
                                NativeBridge.decrypt(
                                        new byte[]{},
                                        new byte[]{-68, 7}
                                )
                        ));
                    }
                }
            });
        }
    }

    /**
     * False before attachView, after destroy, and whenever the view has been removed from the
     * window.
     */
    public final boolean isProgressShowing() {
        return floatingView != null && FloatingWindow2.isViewAttached(floatingView);
    }

    public final boolean isIconEnabled() {
        return iconEnabled;
    }

    /**
     * Restarts the view's auto-hide timer, but only while a WindowManager exists and the view is
     * attached.
     */
    public final void updateProgressView() {
        if (windowManager == null) {
            return;
        }
        if (isProgressShowing()) {
            floatingView.scheduleAutoHide();
        }
    }

    public final void showProgress() {
        if (floatingView != null) {
            // 0 is the value of View.VISIBLE.
            floatingView.setHighlightVisibility(0);
        }
    }

    public final void hideProgress() {
        if (floatingView != null) {
            // 4 is the value of View.INVISIBLE, which hides the highlight but keeps its layout
            // space.
            floatingView.setHighlightVisibility(4);
        }
    }

    /**
     * The finishing check runs before posting. The posted task checks attachment again, so two
     * quick calls still add the view only once, because both tasks run one after the other on the
     * main thread.
     */
    public final void show() {
        if (floatingView == null || floatingView.activity.isFinishing()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null || FloatingWindow2.isViewAttached(floatingView)) {
                    return;
                }
                // Needs windowManager from an earlier attachView; the params come from the cache
                // or are built on first use.
                windowManager.addView(floatingView, createLayoutParams(FloatingProgressWindow.this, floatingView.activity));
                floatingView.reset();
                // Posting through the view queues WindowAligner behind the layout pass that
                // follows addView.
                floatingView.post(new WindowAligner(floatingView));
                floatingView.scheduleAutoHide();
            }
        });
    }

    /**
     * Removal happens later on the main thread; the attached check is made now, on the caller's
     * thread.
     */
    public final void detachView() {
        if (!isProgressShowing()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                windowManager.removeView(floatingView);
            }
        });
    }

    public final void disable() {
        iconEnabled = false;
    }

    /**
     * Pushes the current layoutParams, such as x and y changed during a drag, to the attached
     * view.
     */
    public final void updateLayout() {
        if (windowManager == null) {
            return;
        }
        if (isProgressShowing()) {
            windowManager.updateViewLayout(floatingView, layoutParams);
        }
    }

    /**
     * Repeated calls reuse the existing view and the activity it was built with; only the listener
     * is replaced.
     */
    public final void attachView(final Activity activity,
                                 final FloatingProgressView.FloatingListener listener) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(
                    NativeBridge.decrypt(new byte[]{}, new byte[]{})
            );
        }

        if (floatingView == null) {
            floatingView = new FloatingProgressView(activity);
            // The drag listener receives this instance so it can move the view and drive the
            // static helpers below.
            floatingView.setOnTouchListener(new DragTouchListener(this));

            // The panel is built once and not added here; attachRootView adds it when needed.
            if (windowManager != null && rootLayout == null) {
                // Bottom overlay shown while the floating view is being dragged
                rootLayout = new FrameLayout(activity);
                // Shades from 0x48000000 at the bottom to fully transparent at the top.
                GradientDrawable bgRoot = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{0x48000000, 0x18000000, 0}
                );
                bgRoot.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                bgRoot.setUseLevel(true);
                rootLayout.setBackground(bgRoot);

                contentLayout = new LinearLayout(activity);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Padding of 12, 20, 12 and 29 dp, converted to pixels for this activity's
                // density.
                contentLayout.setPadding(
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0f),
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f),
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0f),
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 29.0f)
                );

                iconView = new ImageView(activity);
                LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 44.0f),
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 44.0f)
                );
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setLayoutParams(ivLp);
                iconView.setImageResource(ResourceHelper.getDrawableId(
                        activity,
                        NativeBridge.decrypt(new byte[]{}, new byte[]{})
                ));
                GradientDrawable bgCircle = new GradientDrawable();
                bgCircle.setShape(GradientDrawable.OVAL);
                bgCircle.setColor(Color.TRANSPARENT);
                // A 2 dp ring at alpha 0x99 white; clearHighlight and updateHighlightState restore
                // this same look after a highlight.
                bgCircle.setStroke(
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 2.0f),
                        0x99FFFFFF
                );
                iconView.setBackground(bgCircle);

                hintText = new TextView(activity);
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                tvLp.topMargin = (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                hintText.setLayoutParams(tvLp);
                hintText.setText(NativeBridge.decrypt(new byte[]{}, new byte[]{}));
                hintText.setTextSize(14.0f);
                hintText.setShadowLayer(
                        (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1.0f),
                        0,
                        0,
                        0x99000000
                );
                hintText.setTextColor(0xFFFFFFFF);

                rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                ));
                contentLayout.addView(iconView);
                contentLayout.addView(hintText);

                // Full width, wrap-content height and bottom gravity pin the panel to the bottom
                // edge; FLAG_NOT_FOCUSABLE leaves key input with the activity.
                WindowManager.LayoutParams rootWlp = new WindowManager.LayoutParams();
                rootWlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                rootWlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                rootWlp.flags =
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                rootWlp.format = PixelFormat.RGBA_8888;
                rootWlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                rootWlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                rootWlp.y = 0;
                rootWlp.token = floatingView.getWindowToken();

                // Stored on the view so attachRootView can read the params back with
                // getLayoutParams.
                rootLayout.setLayoutParams(rootWlp);
            }
        }

        floatingView.setListener(listener);
    }

    private void applyIconUrl(String url) {
        floatingView.setIconUrl(url);
    }

    /**
     * Unlike the other setters, this goes through the view's own message queue rather than
     * mainHandler.
     */
    public final void setIconUrl(final String url) {
        if (floatingView == null || floatingView.activity.isFinishing()) {
            return;
        }
        floatingView.post(() -> applyIconUrl(url));
    }

    /**
     * Overload that takes a drawable resource id; the name-based overload follows.
     */
    public final void setIconDrawable(final int iconResId) {
        if (floatingView == null || floatingView.activity.isFinishing()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                floatingView.setIconDrawable(iconResId);
            }
        });
    }

    public final void setIconDrawable(final String name) {
        if (floatingView == null || floatingView.activity.isFinishing()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                floatingView.setIconDrawable(name);
            }
        });
    }

    /**
     * Null until attachView builds the panel and again after destroy; the attach and detach
     * helpers return early while it is null.
     */
    @Nullable
    private FrameLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView hintText;

    // Shaking the device brings the hidden floating view back
    final ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener() {
        @Override
        public void onShake() {
            // Vibrates for 500 ms, then unregisters the detector and drops it before bringing the
            // view back, so one shake restores the view once.
            getVibrator(FloatingProgressWindow.this).vibrate(500L);
            shakeDetector.unregister();
            shakeDetector = null;
            FloatingProgressWindow.this.show();
        }
    };

    /**
     * Creates the detector lazily and registers lifecycle callbacks on the object
     * ActivityCallbackHost returns, cast to Application. The callbacks register and unregister the
     * detector as the activity held by CoreData resumes and pauses, and do nothing while no
     * detector exists.
     */
    public final ShakeDetector getPopupHelper() {
        if (shakeDetector == null) {
            shakeDetector = new ShakeDetector(ActivityCallbackHost.getInstance().getActivity());
            ((Application) ActivityCallbackHost.getInstance().getActivity())
                    .registerActivityLifecycleCallbacks(new ActivityCallbackHost.ActivityLifecycleAdapter() {
                        @Override
                        public void onActivityResumed(@NonNull Activity activity) {
                            if (activity == CoreData.getInstance().getActivity()) {
                                if (shakeDetector != null) {
                                    getPopupHelper().register();
                                }
                            }
                        }

                        @Override
                        public void onActivityPaused(@NonNull Activity activity) {
                            if (activity == CoreData.getInstance().getActivity()) {
                                if (shakeDetector != null) {
                                    getPopupHelper().unregister();
                                }
                            }
                        }
                    });
        }
        return shakeDetector;
    }

    /**
     * Builds the params only when win.layoutParams is null and caches them there, so a drag that
     * changes x and y survives later show calls. With START|TOP gravity the offsets count from the
     * top-left. For a 1080x2340 px screen at density 3, 46 dp is 138 px, giving x = 942 and y =
     * (2340 - 138) / 4 = 550.
     */
    static WindowManager.LayoutParams createLayoutParams(
            FloatingProgressWindow win,
            Activity activity) {

        if (win.layoutParams == null) {
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            win.layoutParams = wmParams;
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            wmParams.gravity = Gravity.START | Gravity.TOP;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            ;
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Start near the right edge, a quarter of the way down the screen
            wmParams.x = activity.getResources().getDisplayMetrics().widthPixels
                    - (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 46.0f);
            wmParams.y = (activity.getResources().getDisplayMetrics().heightPixels
                    - (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 46.0f)) / 4;
            // The activity's decor-view token attaches the overlay as a child window of that
            // activity.
            wmParams.token = activity.getWindow().getDecorView().getWindowToken();
            // layoutInDisplayCutoutMode exists from API 28, so the activity's cutout mode is
            // copied only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wmParams.layoutInDisplayCutoutMode =
                        activity.getWindow()
                                .getAttributes()
                                .layoutInDisplayCutoutMode;
            }
        }
        return win.layoutParams;
    }

    /**
     * Whether the last touch point was over the drop target; redraws happen only when this flips.
     */
    boolean pressed = false;
    /**
     * Hides the floating view and clears the cached params so the next show uses the default
     * position. If the stored flag is false or absent, a dialog asks for confirmation; otherwise
     * the shake detector is armed with shakeListener.
     */
    static void requestOverlayPermission(FloatingProgressWindow win) {
        win.detachView();
        win.layoutParams = null;

        final Context ctx = win.floatingView.getContext();
        boolean hasAgree = PreferenceStore.getBoolean(
                ctx,
                NativeBridge.decrypt(new byte[]{}, new byte[]{}),
                false
        );

        if (!hasAgree) {
            new ScaleAnimDialog(
                    ctx,
                    new OnConfirmClickListener(win),
                    new DialogClickListener2(win)
            ).show();
            return;
        }

        // Both getPopupHelper calls return the same detector, because the first call creates and
        // stores it.
        win.getPopupHelper().register();
        win.getPopupHelper().setListener(win.shakeListener);
    }

    @Nullable
    private Vibrator vibrator;
    /**
     * Looked up once from the host activity and cached for later shakes.
     */
    static Vibrator getVibrator(FloatingProgressWindow win) {
        if (win.vibrator == null) {
            win.vibrator = ActivityCallbackHost.getInstance()
                    .getActivity()
                    .getSystemService(Vibrator.class);
        }
        return win.vibrator;
    }

    /**
     * Field initializers run when the singleton is built, so ActivityCallbackHost must already
     * hold an activity at the first getInstance call.
     */
    int highlightColor = ResourceHelper.getColor2(
            ActivityCallbackHost.getInstance().getActivity(),
            NativeBridge.decrypt(new byte[]{}, new byte[]{})
    );
    int strokeWidth = DensityUtil.dpToPx(
            ActivityCallbackHost.getInstance().getActivity(),
            2.0f
    );

    // Highlights the drop target while the touch point is over it
    static void updateHighlightState(FloatingProgressWindow win, float rawX, float rawY) {
        // Returns early while the panel has not been built; iconView is created together with
        // contentLayout.
        if (win.contentLayout == null) {
            return;
        }
        int[] loc = new int[2];
        win.contentLayout.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + win.contentLayout.getWidth();
        int bottom = top + win.contentLayout.getHeight();

        // Edges count as inside. With the panel at (300, 1800) on screen and sized 480x300, the
        // bounds are 300 to 780 and 1800 to 2100, so a touch at (500, 1900) turns the highlight
        // on.
        boolean now = (rawX >= left && rawX <= right && rawY >= top && rawY <= bottom);
        if (now != win.pressed) {
            win.pressed = now;
            GradientDrawable bg = (GradientDrawable) win.iconView.getBackground();
            if (now) {
                bg.setColor(win.highlightColor);
                bg.setStroke(0, 0);
            } else {
                bg.setColor(Color.TRANSPARENT);
                bg.setStroke(win.strokeWidth, 0x99FFFFFF);
            }
        }
    }

    /**
     * pressed is reset even when iconView is null, so the next hover starts from the not-pressed
     * state.
     */
    static void clearHighlight(FloatingProgressWindow win) {
        win.pressed = false;
        if (win.iconView == null) {
            return;
        }
        GradientDrawable bg = (GradientDrawable) win.iconView.getBackground();
        bg.setColor(Color.TRANSPARENT);
        bg.setStroke(win.strokeWidth, 0x99FFFFFF);
    }

    /**
     * Returns early if there is no WindowManager or panel, or the panel is already attached, so
     * repeated calls during a drag add it only once.
     */
    static void attachRootView(FloatingProgressWindow win) {
        if (win.windowManager == null) {
            return;
        }
        if (win.rootLayout == null) {
            return;
        }
        if (FloatingWindow2.isViewAttached(win.rootLayout)) {
            return;
        }
        win.windowManager.addView(win.rootLayout, win.rootLayout.getLayoutParams());
    }

    /**
     * Mirror of attachRootView: it removes the panel only if it is currently attached.
     */
    static void detachRootView(FloatingProgressWindow win) {
        if (win.windowManager == null) {
            return;
        }
        if (win.rootLayout == null) {
            return;
        }
        if (!FloatingWindow2.isViewAttached(win.rootLayout)) {
            return;
        }
        win.windowManager.removeView(win.rootLayout);
    }

    /**
     * Removes both windows immediately, logging any exception, and resets the references so a
     * later attachView starts again.
     */
    public final void destroy() {
        if (floatingView != null) {
            floatingView.destroy();
        }

        if (windowManager != null && rootLayout != null) {
            try {
                windowManager.removeViewImmediate(rootLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rootLayout = null;
            iconView = null;
            hintText = null;
        }

        if (windowManager != null) {
            // floatingView is cleared only when it was attached; otherwise the next attachView
            // reuses the existing view.
            if (isProgressShowing()) {
                try {
                    windowManager.removeViewImmediate(floatingView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatingView = null;
            }
            // Clearing the params and WindowManager makes the next attachView and show fetch and
            // compute them again.
            layoutParams = null;
            windowManager = null;
        }
    }
}
