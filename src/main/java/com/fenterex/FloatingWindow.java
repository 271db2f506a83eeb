/*
 * Manages a floating progress bubble (ProgressView) and a bottom-centred drop target (rootLayout
 * holding an icon and a label). Both are added straight to the WindowManager as attached-dialog
 * windows of the host activity. createView must run first: it fetches the WindowManager, builds
 * both views and stores the drop target's layout params. showOrRequestPermission either opens a
 * ConfirmDialog or starts a ShakeDetector whose listener vibrates, drops the detector and shows
 * the bubble through addWindowView. Most view changes are posted to a main-looper Handler;
 * updateHighlight and resetStroke toggle the icon ring as a touch point crosses the target, and
 * removeWindowView tears everything down.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.decoder.StringDecoder;

public class FloatingWindow {
    /**
     * Obtained in createView, read by FloatingWindow$RemoveViewRunnable, and set back to null by
     * removeWindowView.
     */
    WindowManager windowManager;
    // 使用 ProgressView 作为 View
    ProgressView progressView;
    /**
     * Bound to the main looper, so work posted from any thread touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bubble params, built on the first add in addWindowView and reused so the bubble keeps its
     * position; nulling them makes the next add recompute the default spot.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * When false, setProgress changes only the progress value and leaves the icon as it is.
     */
    private boolean iconEnabled = true;
    /**
     * Created lazily by getController and set to null by shakeListener after a shake.
     */
    ShakeDetector controller;
    private TextView label;
    private ImageView iconView;

    /**
     * Drop-target overlay; null until createView builds it and null again after removeWindowView.
     */
    @Nullable
    private FrameLayout rootLayout;
    private LinearLayout container;

    /**
     * Cached by getVibrator on first use.
     */
    @Nullable
    private Vibrator vibrator;

    /**
     * Last hover result, so updateHighlight only repaints the icon background when it changes.
     */
    boolean highlighted = false;

    /**
     * The attached check is needed because adding a view that is already in the WindowManager
     * throws; the params are the ones createView stored on rootLayout.
     */
    static void attachView(FloatingWindow window) {
        if (window.windowManager != null && window.rootLayout != null && !ViewExUtil.isViewAttached(window.rootLayout)) {
            window.windowManager.addView(window.rootLayout, window.rootLayout.getLayoutParams());
        }
    }

    /**
     * Removes a visible bubble through a posted runnable and clears layoutParams so it reappears
     * at the default spot. It then asks for confirmation, or arms shake detection if the stored
     * flag is already set.
     */
    static void showOrRequestPermission(FloatingWindow window) {
        if (window.isViewAttached()) {
            window.handler.post(new FloatingWindow$RemoveViewRunnable(window));
        }
        window.layoutParams = null;
        Context context = window.progressView.getContext();
        // The default of false means a missing preference shows the dialog.
        boolean confirmed = PrefsUtils.getBoolean2(context, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (!confirmed) {
            ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmClickListener(window), new CancelClickListener(window));
            dialog.show();
        } else {
            // getController builds the detector on its first call; the listener is set after
            // register.
            window.getController().register();
            window.controller.setListener(window.shakeListener);
        }
    }

    /**
     * Mirror of attachView: removes the drop target only when it is currently attached.
     */
    static void detachView(FloatingWindow window) {
        if (window.windowManager != null && window.rootLayout != null && ViewExUtil.isViewAttached(window.rootLayout)) {
            window.windowManager.removeView(window.rootLayout);
        }
    }

    /**
     * x and y are screen coordinates, matched against getLocationOnScreen and inclusive at the
     * edges. Example: container at (100, 1500), size 200x300, gives bounds 100..300 by 1500..1800,
     * so the point (150, 1600) is a hover.
     */
    static void updateHighlight(FloatingWindow window, float x, float y) {
        // The container exists only after createView has built the drop target.
        if (window.container == null) return;
        int[] point = new int[2];
        window.container.getLocationOnScreen(point);
        int left = point[0];
        int top = point[1];
        int right = left + window.container.getWidth();
        int bottom = top + window.container.getHeight();
        boolean hover = x >= left && x <= right && y >= top && y <= bottom;
        if (hover != window.highlighted) {
            window.highlighted = hover;
            // The cast relies on createView having set a GradientDrawable as the icon background.
            GradientDrawable bg = (GradientDrawable) window.iconView.getBackground();
            if (hover) {
                // A hover fills the circle with highlightColor and a zero-width stroke hides the
                // ring.
                bg.setColor(window.highlightColor);
                bg.setStroke(0, Color.TRANSPARENT);
            } else {
                bg.setColor(Color.TRANSPARENT);
                bg.setStroke(window.strokeWidth, 0x99FFFFFF);
            }
        }
    }

    /**
     * Restores the idle ring and clears the hover flag; iconView is null after removeWindowView,
     * so it is checked.
     */
    static void resetStroke(FloatingWindow window) {
        window.highlighted = false;
        if (window.iconView != null) {
            GradientDrawable bg = (GradientDrawable) window.iconView.getBackground();
            bg.setColor(Color.TRANSPARENT);
            bg.setStroke(window.strokeWidth, 0x99FFFFFF);
        }
    }

    /**
     * One-shot listener. It vibrates, unregisters and drops the detector so the next getController
     * builds a fresh one, then shows the bubble.
     */
    final ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener() {
        @Override
        public void onShake() {
            Vibrator vibrator = getVibrator(FloatingWindow.this);
            // Duration in milliseconds.
            vibrator.vibrate(500);
            controller.unregister();
            controller = null;
            addWindowView();
        }
    };

    /**
     * Resolves the Vibrator once from the application context held by AppRuntime and caches it.
     */
    static Vibrator getVibrator(FloatingWindow window) {
        if (window.vibrator == null) {
            AppRuntime runtime = AppRuntime.getInstance();
            Context context = runtime.getAppContext();
            window.vibrator = context.getSystemService(Vibrator.class);
        }
        return window.vibrator;
    }

    /**
     * Resolved when the instance is created, so AppRuntime must hold a context before getInstance
     * is first called.
     */
    int highlightColor = ResourceUtils.getColor2(AppRuntime.getInstance().getAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Width used to restore the idle ring; createView draws the first ring at 2 dp through
     * applyDimension.
     */
    int strokeWidth = DimenUtil.dpToPx(AppRuntime.getInstance().getAppContext(), 2.0f);

    /**
     * Each field is built only when null, so repeat calls reuse existing views; only the listener
     * is replaced on every call.
     */
    public void createView(Activity activity, ProgressView.ProgressListener listener) {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // After removeWindowView nulls progressView, the next call rebuilds both the bubble and
        // the drop target.
        if (progressView == null) {
            progressView = new ProgressView(activity);
            progressView.setOnTouchListener(new TouchClickListener(this));
            if (windowManager != null && rootLayout == null) {
                rootLayout = new FrameLayout(activity);
                // Shades the strip darkest at the bottom, fading to transparent towards the top.
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x48000000, 0x18000000, 0x00000000});
                bg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                bg.setUseLevel(true);
                rootLayout.setBackground(bg);
                container = new LinearLayout(activity);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER_HORIZONTAL);
                // Padding in dp: 12 left and right, 20 top, 29 bottom.
                container.setPadding(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, activity.getResources().getDisplayMetrics()));
                iconView = new ImageView(activity);
                // 44 dp square; ScaleType.CENTER leaves the image unscaled inside it.
                ViewGroup.LayoutParams iconParams = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, activity.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, activity.getResources().getDisplayMetrics()));
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setLayoutParams(iconParams);
                iconView.setImageResource(ResourceUtils.getDrawableId(activity, StringDecoder.decode(new byte[]{}, new byte[]{})));
                GradientDrawable iconBg = new GradientDrawable();
                iconBg.setShape(GradientDrawable.OVAL);
                iconBg.setColor(Color.TRANSPARENT);
                // Same translucent white ring that resetStroke restores.
                iconBg.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics()), 0x99FFFFFF);
                iconView.setBackground(iconBg);
                label = new TextView(activity);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 12 dp gap between icon and label.
                int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
                labelParams.topMargin = gap;
                label.setLayoutParams(labelParams);
                label.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                label.setTextSize(14.0f);
                label.setShadowLayer(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()),
                        0f,
                        0f,
                        0x99000000);
                label.setTextColor(Color.WHITE);
                rootLayout.addView(container, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
                container.addView(iconView);
                container.addView(label);
                // Full width at the bottom centre; FLAG_NOT_FOCUSABLE keeps key input with the
                // activity.
                WindowManager.LayoutParams rootParams = new WindowManager.LayoutParams();
                rootParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                rootParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                rootParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                rootParams.format = PixelFormat.RGBA_8888;
                rootParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootParams.y = 0;
                rootParams.token = progressView.getWindowToken();
                rootLayout.setLayoutParams(rootParams);
            }
        }
        // Replaced on every call, even when the views already exist.
        progressView.setListener(listener);
    }

    /**
     * Holder idiom: InstanceHolder initializes on the first call, and the JVM makes that class
     * initialization thread-safe.
     */
    public static FloatingWindow getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Delegates to the view; createView must have run, since progressView is not checked.
     */
    public void hideProgress() {
        progressView.addWindowView();
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    /**
     * Passes state 4 to the view; does nothing before createView.
     */
    public void setProgressError() {
        if (progressView != null) {
            progressView.setState(4);
        }
    }

    /**
     * Only removes the bubble if it is attached, through a posted runnable.
     */
    public void showWindow() {
        if (isViewAttached()) {
            handler.post(new FloatingWindow$RemoveViewRunnable(this));
        }
    }

    /**
     * The first call for each new detector also registers lifecycle callbacks that register or
     * unregister the detector as the activity held by CoreData resumes or pauses. Every time the
     * detector is recreated after a shake, another pair of callbacks is added.
     */
    public ShakeDetector getController() {
        if (controller == null) {
            controller = new ShakeDetector(AppRuntime.getInstance().getAppContext());
            ((Application) AppRuntime.getInstance().getAppContext()).registerActivityLifecycleCallbacks(new AppRuntime.LifecycleAdapter() {
                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    if (activity == CoreData.getInstance().getActivity()) {
                        // The null check stops a callback from building a new detector through
                        // getController after a shake has cleared it.
                        if (FloatingWindow.this.controller != null) {
                            FloatingWindow.this.getController().register();
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    if (activity == CoreData.getInstance().getActivity()) {
                        if (FloatingWindow.this.controller != null) {
                            FloatingWindow.this.getController().unregister();
                        }
                    }
                }
            });
        }
        return controller;
    }

    /**
     * Needs the bubble attached and layoutParams set, for example after changing x or y.
     */
    public void updateLayout() {
        windowManager.updateViewLayout(progressView, layoutParams);
    }

    /**
     * Skipped once the host activity is finishing. The attached check is repeated inside the
     * posted runnable because state can change before it runs, and a second add would throw.
     */
    public void addWindowView() {
        if (progressView != null && !progressView.container.isFinishing()) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (progressView != null && !ViewExUtil.isViewAttached(progressView)) {
                        WindowManager windowManager = FloatingWindow.this.windowManager;
                        ProgressView progressView = FloatingWindow.this.progressView;
                        FloatingWindow floatingWindow = FloatingWindow.this;
                        Activity activity = floatingWindow.progressView.container;
                        WindowManager.LayoutParams layoutParams = floatingWindow.layoutParams;
                        if (layoutParams == null) {
                            layoutParams = new WindowManager.LayoutParams();
                            floatingWindow.layoutParams = layoutParams;
                            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                            layoutParams.gravity = Gravity.START | Gravity.TOP;
                            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                            layoutParams.format = PixelFormat.RGBA_8888;
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            int offset = (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    46,
                                    activity.getResources().getDisplayMetrics());
                            // Anchored top-left. Example: width 1080 px at density 3 gives an
                            // offset of 138, so x = 942; with height 2340, y = (2340 - 138) / 4 =
                            // 550.
                            layoutParams.x = activity.getResources().getDisplayMetrics().widthPixels - offset;
                            layoutParams.y = (activity.getResources().getDisplayMetrics().heightPixels - offset) / 4;

                            // The activity's decor-view token makes the bubble a child window of
                            // that activity.
                            layoutParams.token = activity.getWindow().getDecorView().getWindowToken();

                            // layoutInDisplayCutoutMode exists from API 28; copying it lets the
                            // bubble follow the activity's cutout handling.
                            if (Build.VERSION.SDK_INT >= 28) {
                                layoutParams.layoutInDisplayCutoutMode =
                                        activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                            }

                        }
                        windowManager.addView(progressView, layoutParams);
                        // Progress is reset before the view's own attach work is posted and run.
                        progressView.resetProgress();
                        progressView.post(new AttachRunnable(progressView));
                        progressView.addWindowView();
                    }
                }
            });
        }
    }

    /**
     * Acts only if the bubble is attached when called. Values are clamped: 150 shows 100 and hides
     * the progress, -5 shows 0, and 40 passes through; each band sets its own icon when
     * iconEnabled.
     */
    public void setProgress(int progress) {
        if (isViewAttached()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progress <= 0) {
                        progressView.setProgress(0);
                        if (iconEnabled) {
                            progressView.setIconDrawable(ResourceUtils.getDrawableId(progressView.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{107, 115})));
                        }
                    } else if (progress >= 100) {
                        progressView.setProgress(100);
                        if (iconEnabled) {
                            progressView.setIconDrawable(ResourceUtils.getDrawableId(progressView.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        progressView.hideProgress();
                    } else {
                        progressView.setProgress(progress);
                        if (iconEnabled) {
                            progressView.setIconDrawable(ResourceUtils.getDrawableId(progressView.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{-70, -98})));
                        }
                    }
                }
            });
        }
    }

    /**
     * Teardown order: dismiss the bubble, remove the drop target, then the bubble window.
     * Exceptions are only printed so the rest still runs, and fields are nulled so createView
     * rebuilds everything.
     */
    public void removeWindowView() {
        if (progressView != null) {
            progressView.dismiss();
        }
        if (windowManager != null && rootLayout != null) {
            try {
                // Immediate removal is synchronous, so the references can be cleared straight
                // after.
                windowManager.removeViewImmediate(rootLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rootLayout = null;
            iconView = null;
            label = null;
        }
        if (windowManager != null) {
            // Removal is attempted only while the bubble is attached to the WindowManager.
            if (isViewAttached()) {
                try {
                    windowManager.removeViewImmediate(progressView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressView = null;
            layoutParams = null;
            windowManager = null;
        }
    }

    /**
     * Posted to the main thread and skipped once the host activity is finishing.
     */
    public void setIconResource(int icon) {
        if (progressView != null && !this.progressView.container.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setIconDrawable(icon);
                }
            });
        }
    }

    /**
     * Same rules as setIconResource, but loads the icon from a path.
     */
    public void setIconPath(String path) {
        if (progressView != null && !this.progressView.container.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setIconDrawable(path);
                }
            });
        }
    }

    public void setIconEnabled(boolean enabled) {
        this.iconEnabled = enabled;
    }

    /**
     * False before createView or after removeWindowView, as well as when the view is detached.
     */
    public boolean isViewAttached() {
        return progressView != null && ViewExUtil.isViewAttached(progressView);
    }

    /**
     * Passes state 0 to the view; does nothing before createView.
     */
    public void resetProgress() {
        if (progressView != null) {
            progressView.setState(0);
        }
    }

    /**
     * Holds the shared instance returned by getInstance.
     */
    static final class InstanceHolder {
        static final FloatingWindow instance = new FloatingWindow();
    }
}
