/*
 * Keeps one draggable floating view in the host activity's window, plus a bottom drop area that
 * sits behind it while it is dragged. setup must run first: it gets the window manager, builds the
 * floating view once with a drag touch listener and builds the drop area, and later calls only
 * swap the listener. The public setters post their view changes to the main thread and do nothing
 * before setup or once the activity is finishing. Drag points go to updateTouchState, which
 * highlights the drop icon, and checkPermissionAndShow takes the view off screen until a dialog
 * choice or a shake adds it back. destroy releases both windows and clears the references so that
 * setup can rebuild them.
 */
package com.fenterex;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloatingWindowManager {
    private FloatingView floatingView;
    private TextView titleView;
    private ImageView iconView;
    @Nullable
    private FrameLayout rootLayout;
    /**
     * Window parameters of the floating view, built lazily by createLayoutParams and reused on
     * every add and updateLayout; setting it to null makes the next add recompute the default
     * position.
     */
    public WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private LinearLayout contentLayout;
    /**
     * Handler on the main looper, so the public setters can be called from any thread while the
     * view changes still run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shake detector created lazily by getPermissionHelper and set back to null after a shake
     * restores the view.
     */
    ShakeDetector permissionHelper;
    /**
     * Whether the last drag point fell inside the drop area's content; updateTouchState repaints
     * the icon only when this flips.
     */
    boolean touchInside = false;
    @Nullable
    private Vibrator vibrator;

    public final void setIcon(final int iconRes) {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    floatingView.setIconDrawable(iconRes);
                }
            });
        }
    }

    public final void showText(final String text) {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            // Goes through the view's own queue rather than mainHandler, so the text is applied on
            // the view's thread once the view is attached.
            floatingView.post(() -> applyText(text));
        }
    }

    public final void refreshFloatingView() {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            floatingView.replayHintAnimation();
        }
    }

    public final void setup(Activity activity, final FloatingView.FloatingViewListener callback)
    {
        // The window manager is looked up only once; later setup calls made with another activity
        // keep the first one.
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(NativeBridge.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }
        // The floating view and the drop area are built only on the first call; repeated calls
        // just replace the listener at the end.
        if (floatingView == null) {
            floatingView = new FloatingView(activity);
            floatingView.setOnTouchListener(new DragTouchListener2(this));
            // Bottom drop area shown while the floating view is dragged
            if (windowManager != null && rootLayout == null) {
                rootLayout = new FrameLayout(activity);
                // Gradient from darkest at the bottom to fully transparent at the top, so the drop
                // area fades into the screen above it.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                        0x48000000,
                        0x18000000,
                        0x00000000
                });
                gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
                gradientDrawable.setUseLevel(true);
                rootLayout.setBackground(gradientDrawable);

                contentLayout = new LinearLayout(activity);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // The bottom padding (29dp against 20dp at the top) lifts the icon and caption
                // further off the screen edge.
                contentLayout.setPadding((int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0F), (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0F), (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0F), (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 29.0F));

                iconView = new ImageView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 44.0F), (int)DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 44.0F));
                iconView.setScaleType(ImageView.ScaleType.CENTER);
                iconView.setLayoutParams(layoutParams);
                iconView.setImageResource(ResourceHelper.getDrawableId(activity, NativeBridge.decode(
                        new byte[]{},
                        new byte[]{}
                )));
                // Transparent circle with a 2dp semi-transparent white ring; updateTouchState and
                // resetBackground switch this same drawable between this look and the highlighted
                // fill, so it must stay a GradientDrawable.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(Color.TRANSPARENT);
                drawable.setStroke((int)DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 2.0F), 0x99ffffff);
                iconView.setBackground(drawable);

                titleView = new TextView(activity);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams2.topMargin = (int)DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                titleView.setLayoutParams(layoutParams2);
                titleView.setText(NativeBridge.decode(
                        new byte[]{},
                        new byte[]{}
                ));
                titleView.setTextSize(14);
                titleView.setShadowLayer((int)DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 1.0F), 0, 0, 0x99000000);
                titleView.setTextColor(Color.WHITE);

                rootLayout.addView(contentLayout, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
                contentLayout.addView(iconView);
                contentLayout.addView(titleView);

                // Full-width, content-height panel pinned to the bottom centre and not focusable,
                // so key input stays with the activity; attachRootView adds it to the window
                // later.
                WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams();
                layoutParams3.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                layoutParams3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams3.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams3.format = PixelFormat.RGBA_8888;
                layoutParams3.width = MATCH_PARENT;
                layoutParams3.height = WRAP_CONTENT;
                layoutParams3.y = 0;
                layoutParams3.token = floatingView.getWindowToken();
                rootLayout.setLayoutParams(layoutParams3);
            }
        }
        floatingView.setListener(callback);
    }

    private void applyText(String text) {
        floatingView.setArrowImage(text);
    }

    public static FloatingWindowManager getInstance() {
        return Holder.INSTANCE;
    }

    public final void setFloatingText(final String text) {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    floatingView.setFloatingView3Text(text);
                }
            });
        }
    }

    public final void setFloatingViewIdle() {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    floatingView.stopLightFlow();
                }
            });
        }
    }

    public final void setFloatingViewDrag() {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    floatingView.startLightFlow();
                }
            });
        }
    }

    public final void addFloatingView() {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Checked again inside the runnable because the view may have been attached or
                    // cleared between posting and running, and adding an attached view a second
                    // time makes addView throw.
                    if (floatingView != null && !FloatingWindow2.isViewAttached(floatingView)) {
                        // createLayoutParams returns the cached parameters, so a re-add restores
                        // the last position unless checkPermissionAndShow cleared them.
                        windowManager.addView(floatingView, createLayoutParams(FloatingWindowManager.this, floatingView.activity));
                        floatingView.reset();
                        // Posted so that PositionUpdater runs on a later pass of the view's queue,
                        // after the add has taken place.
                        floatingView.post(new PositionUpdater(floatingView));
                    }
                }
            });
        }
    }

    /**
     * Removes in place rather than posting, so it must run on the main thread; removal failures
     * are printed and ignored so the references are still cleared.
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
            titleView = null;
        }

        if (windowManager != null) {
            // The floating view is removed only while attached; its reference, the cached
            // parameters and the window manager are cleared only when a window manager exists.
            if (isFloatingShowing()) {
                try {
                    windowManager.removeViewImmediate(floatingView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            floatingView = null;
            layoutParams = null;
            windowManager = null;
        }
    }

    /**
     * Builds the floating view's parameters once and caches them in ref.layoutParams, with
     * top-left gravity so that x and y are absolute offsets. If 46dp comes to 138px on a 1080×2340
     * screen, x = 1080 − 138 = 942 and y = (2340 − 138/6 − 138) / 2 = (2340 − 23 − 138) / 2 = 1089
     * with integer division, which puts the view at the right edge near mid-height.
     */
    static WindowManager.LayoutParams createLayoutParams(FloatingWindowManager ref, @NonNull Activity activity) {
        if (ref.layoutParams == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            ref.layoutParams = params;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            params.gravity = Gravity.START | Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.format = PixelFormat.RGBA_8888;
            params.width = WRAP_CONTENT;
            params.height = WRAP_CONTENT;
            params.x = (activity.getResources().getDisplayMetrics().widthPixels - (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 46.0F));
            params.y = (activity.getResources().getDisplayMetrics().heightPixels - (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 46.0F) / 6 - (int) DensityUtil.applyDimension(activity, TypedValue.COMPLEX_UNIT_DIP, 46.0F)) / 2;

            // The attached-dialog window type needs the parent window's token, so the activity's
            // decor view must already be attached when this runs.
            params.token = activity.getWindow().getDecorView().getWindowToken();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Copies the activity's cutout mode on API 28 and above, so the floating view can
                // use the same screen area as the activity.
                params.layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            }
        }
        return ref.layoutParams;
    }

    public final boolean isFloatingShowing() {
        return floatingView != null && FloatingWindow2.isViewAttached(floatingView);
    }

    public final void refreshIfVisible() {
        if (windowManager != null && isFloatingShowing()) {
        }
    }

    public final void resetState() {
        if (floatingView != null) {
            // Undoes hideFloatingView; INVISIBLE there keeps the dot's layout space, so switching
            // between the two does not shift the view.
            floatingView.setDotVisibility(View.VISIBLE);
        }
    }

    /**
     * Hit-tests a raw screen point against the drop area's content. rect[0] is the horizontal and
     * rect[1] the vertical screen coordinate, so x is compared with the first pair of bounds and y
     * with the second; with the content at (400, 2000) and sized 280×200, the point (500, 2100) is
     * inside. The icon drawable changes only when the result changes, and iconView is expected
     * wherever contentLayout exists, because setup creates the two together.
     */
    static void updateTouchState(FloatingWindowManager ref, float x, float y) {
        if (ref.contentLayout != null) {
            final int[] rect = new int[2];
            ref.contentLayout.getLocationOnScreen(rect);
            int top = rect[0];
            int left = rect[1];
            final int right = top + ref.contentLayout.getWidth();
            int bottom = left + ref.contentLayout.getHeight();
            boolean inside = x >= (float)top && x <= (float)right && y >= (float)left && y <= (float)bottom;
            if (inside != ref.touchInside) {
                ref.touchInside = inside;
                GradientDrawable gradientDrawable = (GradientDrawable) ref.iconView.getBackground();
                if (inside) {
                    // Inside: solid highlight fill with no ring. Outside: the default ring built
                    // in setup comes back.
                    gradientDrawable.setColor(ref.highlightColor);
                    gradientDrawable.setStroke(0, Color.TRANSPARENT);
                } else {
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    gradientDrawable.setStroke(ref.strokeWidth, 0x99ffffff);
                }
            }
        }
    }

    /**
     * Takes the floating view off screen and clears the cached parameters, so the next add
     * recomputes the default position. The removal goes through mainHandler, as do the adds from
     * the dialog and the shake listener, so it is queued ahead of any later add. A stored boolean
     * preference picks the path: when it is unset a dialog is shown whose confirm button adds the
     * view back, and when it is set the shake detector is armed.
     */
    static void checkPermissionAndShow(FloatingWindowManager ref) {
        ref.removeFloatingViewLater();
        ref.layoutParams = null;
        // Requires setup to have run, since floatingView is used here without a null check.
        Context context = ref.floatingView.getContext();
        if (!PreferenceStore.getBoolean(context, NativeBridge.decode(new byte[]{}, new byte[]{}), false)) {
            new ScaleAnimDialog(context, new OnCancelClickListener(ref), (dialog, which) -> ref.addFloatingView()).show();
        } else {
            // getPermissionHelper creates the detector on first use, so permissionHelper is
            // non-null for the next line.
            ref.getPermissionHelper().register();
            ref.permissionHelper.setListener(ref.permissionCallback);
        }
    }
    /**
     * Holds the single instance, created on the first getInstance call through class
     * initialization, which the JVM runs once; the field initializers below then need
     * ActivityCallbackHost to already have a context.
     */
    static final class Holder {
        static final FloatingWindowManager INSTANCE = new FloatingWindowManager();
    }

    /**
     * Each shake vibrates for 500 ms, stops and drops the detector so that the next
     * checkPermissionAndShow builds a new one, then adds the view back.
     */
    final ShakeDetector.OnShakeListener permissionCallback = new ShakeDetector.OnShakeListener() {
        @Override
        public final void onShake() {
            getVibrator(FloatingWindowManager.this).vibrate(500L);
            permissionHelper.unregister();
            FloatingWindowManager ref = FloatingWindowManager.this;
            ref.permissionHelper = null;
            ref.addFloatingView();
        }
    };
    /**
     * Evaluated when the instance is constructed, so the highlight colour and the ring width stay
     * fixed from then on.
     */
    int highlightColor = ResourceHelper.getColor2(ActivityCallbackHost.getInstance().getContext(),
            NativeBridge.decode(new byte[]{},
            new byte[]{}));
    int strokeWidth = DensityUtil.dpToPx(ActivityCallbackHost.getInstance().getContext(), 2.0F);

    /**
     * Looked up from the host context on first use and cached for later calls.
     */
    static Vibrator getVibrator(FloatingWindowManager ref) {
        if (ref.vibrator == null) {
            ref.vibrator = ActivityCallbackHost.getInstance().getContext().getSystemService(Vibrator.class);
        }
        return ref.vibrator;
    }

    /**
     * Puts the icon back to its default ring and clears touchInside, so the next point inside the
     * area counts as a change and paints the highlight again.
     */
    static void resetBackground(FloatingWindowManager ref) {
        ref.touchInside = false;
        if (ref.iconView != null) {
            GradientDrawable drawable = (GradientDrawable) ref.iconView.getBackground();
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(ref.strokeWidth, 0x99ffffff);
        }
    }

    /**
     * Creates the detector on first use and registers lifecycle callbacks with it; these stop
     * listening while the activity that CoreData reports is paused and start it again on resume,
     * but only while a detector exists. The host context must be the Application, or the cast
     * throws.
     */
    public final ShakeDetector getPermissionHelper() {
        if (this.permissionHelper == null) {
            this.permissionHelper = new ShakeDetector(ActivityCallbackHost.getInstance().getContext());
            ((Application) ActivityCallbackHost.getInstance().getContext()).registerActivityLifecycleCallbacks(new ActivityCallbackHost.ActivityLifecycleAdapter() {
                @Override
                public final void onActivityPaused(@NonNull Activity activity) {
                    if (activity == CoreData.getInstance().getActivity() && FloatingWindowManager.this.permissionHelper != null) {
                        FloatingWindowManager.this.getPermissionHelper().unregister();
                    }
                }

                @Override
                public final void onActivityResumed(@NonNull Activity activity) {
                    if (activity == CoreData.getInstance().getActivity() && FloatingWindowManager.this.permissionHelper != null) {
                        FloatingWindowManager.this.getPermissionHelper().register();
                    }
                }
            });
        }

        return this.permissionHelper;
    }

    /**
     * Both guards make these calls idempotent: detaching an absent drop area or attaching one that
     * is already present does nothing.
     */
    static void detachRootView(FloatingWindowManager ref) {
        if (ref.windowManager != null && ref.rootLayout != null && FloatingWindow2.isViewAttached(ref.rootLayout)) {
            ref.windowManager.removeView(ref.rootLayout);
        }
    }

    static void attachRootView(FloatingWindowManager ref) {
        if (ref.windowManager != null && ref.rootLayout != null && !FloatingWindow2.isViewAttached(ref.rootLayout)) {
            ref.windowManager.addView(ref.rootLayout, ref.rootLayout.getLayoutParams());
        }
    }

    /**
     * Same pattern as setIcon, but the drawable is resolved by name; the icon value from
     * applyJsonConfig arrives here.
     */
    public final void setIconName(final String iconName) {
        if (floatingView != null && !floatingView.activity.isFinishing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    floatingView.setIconDrawable(iconName);
                }
            });
        }
    }

    /** The page's settings for the ball in one object: its icon and its text. */
    public final void applyJsonConfig(String json) throws JSONException {
        // Malformed JSON throws before anything changes; each key is optional, and a missing key
        // leaves that part of the view as it is.
        JSONObject config = new JSONObject(json);
        if (config.has("icon")) {
            setIconName(config.getString("icon"));
        }
        if (config.has("text")) {
            showText(config.getString("text"));
        }
    }

    /**
     * Checked before posting and again when the post runs, because the view may already be gone by
     * then; when both checks pass the view leaves the window, but floatingView is kept for a later
     * add.
     */
    public final void removeFloatingViewLater() {
        if (isFloatingShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (isFloatingShowing()) {
                        windowManager.removeView(floatingView);
                    }
                }
            });
        }
    }

    public final void updateLayout() {
        if (windowManager != null && isFloatingShowing()) {
            // Pushes the current contents of the shared layoutParams to the attached view; does
            // nothing while the view is detached.
            windowManager.updateViewLayout(floatingView, layoutParams);
        }
    }

    public final void hideFloatingView() {
        if (floatingView != null) {
            floatingView.setDotVisibility(View.INVISIBLE);
        }
    }
}
