/*
 * A draggable floating button for an Android activity's window, whose window position lives in a
 * layout params object shared through FloatingWindowManager's singleton. Each drag, snap and slide
 * writes new x/y into those params and then asks that singleton to update the layout. Touch
 * handling drags the button, detects taps for the listener, and on release animates it back inside
 * the activity's visible display frame. A main-looper handler either tucks the button half off its
 * nearest side at reduced opacity or restores it. A red dot and an arrow image sit inside the view
 * and are moved to whichever side the button rests on.
 */
package com.fenterex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.common.com.bumptech.glide.Glide;
import com.fenterex.lib.common.com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.fenterex.lib.common.com.bumptech.glide.request.animation.GlideAnimation;
import com.fenterex.lib.common.com.bumptech.glide.request.target.ImageViewTarget;
import com.fenterex.lib.views.weidgets.drawable.LightFlowView;
import com.nativebridge.NativeBridge;

/**
 * Must be created with an Activity, because the visible frame and display cutout mode are read
 * from that activity's window.
 */
public final class FloatingView extends FrameLayout {
    private View contentView;

    @Nullable
    private FloatingViewListener listener;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
     */
    private long touchDownTime;
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from raw screen coordinates while
     * dragging so the view keeps the same offset under the finger.
     */
    private float touchX;
    private float touchY;
    /**
     * Set when a posted configuration change finds a new orientation, and cleared by the next
     * isOnLeftSide call, which then measures against the other orientation's saved right edge.
     */
    private boolean orientationChanged = false;
    private int orientation;
    private ImageView iconView;
    private LightFlowView lightFlowView;//流光view
    /**
     * Tension 3 gives a visible overshoot, used for the tuck slide and for restoring from the
     * tucked state.
     */
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3f);
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * The activity window's visible display frame in screen coordinates, refreshed by reset. Drag
     * and snap positions are clamped to its width and height, but only when that size is non-zero.
     */
    final Rect visibleFrame = new Rect();
    /**
     * Right edge of the visible frame, saved only the first time each orientation is seen and
     * never overwritten afterwards.
     */
    private Integer portraitRight, landscapeRight;
    /**
     * Created lazily and reused by every animateToEdge call, with a 600 ms run from 0 to 1.
     */
    private ValueAnimator animator;
    private View dotView;//红点view
    private FrameLayout.LayoutParams dotParams;//红点布局参数
    private ImageView arrowView;//箭头view
    private FrameLayout.LayoutParams arrowParams;//箭头布局参数
    /**
     * Raw screen coordinates at ACTION_DOWN, compared with those at ACTION_UP for tap detection.
     */
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    public final Activity activity;
    /**
     * Handles two message codes on the main thread. Any pending ones are dropped by reset and
     * destroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 tucks the button and only acts while it is fully opaque and attached.
                // Both fields are read on this thread, so the tuck never runs twice in a row.
                case 1: {
                    try {
                        WindowManager.LayoutParams params = getWindowLayoutParams();
                        if (params == null) {
                            Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
                            return;
                        }
                        if (getAlpha() != 1f || !isAttachedToWindow()) {
                            return;
                        }
                        // Example: a 150 px wide view on the left gives end = -150, so offsetX =
                        // -75 and the button slides half its width past the left edge while fading
                        // to 0.6.
                        int end = FloatingView.this.isOnLeftSide() ?
                                -FloatingView.this.getMeasuredWidth() :
                                FloatingView.this.getMeasuredWidth();
                        final float offsetX = end * (1f - 0.5f);
                        final int startX = params.x;
                        animate().alpha(0.6f).setInterpolator(overshootInterpolator).setDuration(500)
                                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator animation) {
                                        try {
                                            // The animation's value runs from 0 to 1 and briefly
                                            // overshoots with this interpolator, so x moves from
                                            // startX by up to offsetX, slightly beyond and then
                                            // back.
                                            int x = Math.round(startX + offsetX * (Float) animation.getAnimatedValue());
                                            params.x = x;
                                            FloatingWindowManager.Holder.INSTANCE.updateLayout();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Code 2 undoes the tuck: it acts only when alpha is below 1, then restores full
                // opacity and animates the position back inside the frame.
                case 2: {
                    try {
                        if (getAlpha() == 1f || !isAttachedToWindow()) {
                            return;
                        }
                        setAlpha(1f);
                        animateToEdge(overshootInterpolator);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Keeps the activity for later window and frame lookups and builds the child views at once.
     */
    public FloatingView(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews(activity);
    }

    /**
     * Inflates the content layout into this view and looks up the icon and light-flow views. It
     * then adds a dot and an arrow as direct children, on top of the inflated content because they
     * are added later.
     */
    private void initViews(Context context) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentView = inflate(context, ResourceHelper.getLayoutId(context, NativeBridge.decode(new byte[]{}, new byte[]{})), this);
        iconView = (ImageView) ViewUtils.findView(new byte[]{}, new byte[]{}, context, contentView);
        lightFlowView = (LightFlowView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), contentView);

        /*红点dotView*/
        dotView = new View(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0XFFF76666);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(DensityUtil.dpToPx(getContext(), 1), Color.WHITE);
        dotView.setBackground(drawable);
        dotView.setVisibility(INVISIBLE);
        // Gives a 9 dp square, so the oval is a circle with a 1 dp white ring, inset 1 dp from the
        // corner.
        int w=DensityUtil.dpToPx(getContext(), 9);
        dotParams = new FrameLayout.LayoutParams(w, w);
        int dpToPx = DensityUtil.dpToPx(getContext(), 1);
        dotParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
        addView(dotView, dotParams);

        /*箭头arrowView*/
        arrowView = new ImageView(context);
        // Starts mirrored with LEFT gravity, which is the left-side state that
        // updateArrowDirection later keeps or flips.
        arrowView.setScaleX(-1);
        arrowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        addView(arrowView, arrowParams);

        // Takes the first visible-frame reading, so clamping works before the first touch calls
        // reset.
        final Activity act = this.activity;
        if (act != null) {
            /*可视区域*/
            act.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            /*按设备方向分别记录可视区域的右边界*/
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeRight == null) {
                    landscapeRight = visibleFrame.right;
                }
            } else {
                if (portraitRight == null) {
                    portraitRight = visibleFrame.right;
                }
            }
        }

        // Baseline for the orientation comparison in onConfigurationChanged.
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Each call adds a new indicator image and runs fade-in then fade-out three times, 1 s each.
     * After the third fade-out the indicator is removed again. Runs on every attach and on
     * replayHintAnimation.
     */
    private void playHintAnimation() {
        /*淡入淡出提示动画,共执行3次*/
        /*获取容器*/
        LinearLayout layout = (LinearLayout) findViewById(ResourceHelper.getViewId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        /*创建提示效果图*/
        final ImageView ivIndicator = new ImageView(getContext());
        ivIndicator.setImageResource(ResourceHelper.getDrawableId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = margin;
        ivIndicator.setLayoutParams(params);
        // Starts invisible so the first fade-in begins from nothing.
        ivIndicator.setAlpha(0f);
        /*contentView为FrameLayout时加入其中,否则加入容器*/
        if (contentView instanceof FrameLayout) {
            ((FrameLayout) contentView).addView(ivIndicator);
        } else {
            layout.addView(ivIndicator);
        }
        /*动画*/
        final int[] count = new int[]{0};
        // The two animators chain through their end listeners: fade-in ends by starting fade-out,
        // and fade-out either restarts fade-in or ends the cycle.
        final ObjectAnimator oaFadein = ObjectAnimator
                .ofFloat(ivIndicator, NativeBridge.decode(new byte[]{}, new byte[]{}), 0f, 1f);
        oaFadein.setDuration(1000);
        oaFadein.setInterpolator(new DecelerateInterpolator());
        final ObjectAnimator oaFadeout = ObjectAnimator
                .ofFloat(ivIndicator, NativeBridge.decode(new byte[]{}, new byte[]{}), 1f, 0f);
        oaFadeout.setDuration(1000);
        oaFadeout.setInterpolator(new AccelerateInterpolator());

        oaFadein.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oaFadeout.start();
            }
        });
        oaFadeout.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A one-element array lets the anonymous listener change the counter. On the third
                // completed fade-out the count reaches 3 and the cycle stops.
                count[0] += 1;
                if (count[0] < 3) {
                    oaFadein.start();
                } else {
                    if (contentView instanceof FrameLayout) {
                        ((FrameLayout) contentView).removeView(ivIndicator);
                    } else {
                        FloatingView.this.removeView(ivIndicator);
                    }
                }
            }
        });

        oaFadein.start();
    }

    /**
     * Plays the hint each time the view joins a window.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        playHintAnimation();
    }

    /**
     * Stops both the property animation and the snap animator, so neither keeps writing into the
     * shared layout params after detach.
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animate().cancel();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Consumes every event by returning true, so a tap is detected here and not through a click
     * listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int actionMasked = event.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                touchX = event.getX();
                touchY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Reset cancels any pending tuck or restore, returns alpha to 1 and refreshes the
                // visible frame before the drag starts.
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                rawX = event.getRawX();
                rawY = event.getRawY();
                WindowManager.LayoutParams windowLayoutParams = getWindowLayoutParams();
                if (windowLayoutParams == null) {
                    Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
                } else {
                    // Converts the raw finger position to window coordinates relative to the
                    // visible frame. Example: rawX 1100, touchX 20, left 0 gives 1080. With a 1080
                    // px frame and a 150 px view that is clamped to 930.
                    int x = Math.round(rawX - touchX - visibleFrame.left);
                    if (visibleFrame.width() != 0) {
                        final int viewWidth = getMeasuredWidth();
                        final int frameWidth = visibleFrame.width();
                        x = x < 0 ? 0 : x > frameWidth - viewWidth ? frameWidth - viewWidth : x;
                    }
                    windowLayoutParams.x = x;
                    int y = Math.round(rawY - touchY - visibleFrame.top);
                    if (visibleFrame.height() != 0) {
                        final int viewHeight = getMeasuredHeight();
                        final int frameHeight = visibleFrame.height();
                        // Same clamp vertically: negative y becomes 0, and anything past
                        // frameHeight - viewHeight is pinned there.
                        y = y < 0 ? 0 : y <= frameHeight - viewHeight ? y : frameHeight - viewHeight;
                    }
                    windowLayoutParams.y = y;
                    FloatingWindowManager.Holder.INSTANCE.updateLayout();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only when both axes moved less than the window touch
                // slop and less than twice the system tap timeout has passed. Any release then
                // snaps the button back inside the frame.
                int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
                if (Math.abs(Math.abs(downRawX) - Math.abs(event.getRawX())) < scaledTouchSlop &&
                        Math.abs(Math.abs(downRawY) - Math.abs(event.getRawY())) < scaledTouchSlop
                        && System.currentTimeMillis() - touchDownTime < ViewConfiguration.getTapTimeout() * 2L) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                animateToEdge(decelerateInterpolator);
                break;
        }
        return true;
    }

    /**
     * Posts the work so the orientation check, reset and snap run after the current configuration
     * dispatch has returned.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(new Runnable() {
            @Override
            public final void run() {
                if (orientation != getResources().getConfiguration().orientation) {
                    orientationChanged = true;/*设备方向被改变*/
                    orientation = getResources().getConfiguration().orientation;
                }
                reset();
                slideToEdge(FloatingView.this);
            }
        });
    }

    /**
     * Static helper that snaps with the decelerate interpolator, as after a configuration change.
     */
    static void slideToEdge(FloatingView fv) {
        fv.animateToEdge(fv.decelerateInterpolator);
    }

    /**
     * Despite the name, the target is the current position clamped into the visible frame, not the
     * nearer side. Example: x = -40 targets 0, and x = 1000 with a 1080 px frame and a 150 px view
     * targets 930. A position already inside stays put. Any running snap is cancelled first, so it
     * restarts from the live position.
     */
    private void animateToEdge(TimeInterpolator interpolator) {
        WindowManager.LayoutParams windowLayoutParams = getWindowLayoutParams();
        if (windowLayoutParams == null) {
            Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1).setDuration(600);
            animator.addUpdateListener(updateListener);
        } else if (animator.isRunning()) {
                animator.cancel();
        }
        int startX = windowLayoutParams.x;
        int startY = windowLayoutParams.y;
        int endX = startX;
        int endY = startY;
        // A zero-size frame skips clamping, so the end position equals the start and the animation
        // only re-applies the same params.
        if (visibleFrame.width() != 0) {
            final int viewWidth = getMeasuredWidth();
            final int frameWidth = visibleFrame.width();
            endX = startX < 0 ? 0 :
                    startX > frameWidth - viewWidth ? frameWidth - viewWidth : startX;
        }
        if (visibleFrame.height() != 0) {
            final int viewHeight = getMeasuredHeight();
            final int frameHeight = visibleFrame.height();
            endY = startY < 0 ? 0 : startY <= frameHeight - viewHeight ? startY : frameHeight - viewHeight;
        }
        updateListener.setPositions(startX, startY, endX, (float) endY);
        animator.setInterpolator(interpolator);
        // Each call adds another end listener to the reused animator. Once the snap finishes, the
        // dot and arrow are moved to the side the button now rests on.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateArrowDirection(FloatingView.this);
            }
        });
        animator.start();
    }

    /**
     * Returns true when the button's centre is left of the visible frame's centre. It also returns
     * true when the params are missing or an exception occurs.
     */
    protected final boolean isOnLeftSide() {
        final int leftSideStartX, frameCenterX, halfViewWidth;
        try {
            WindowManager.LayoutParams windowLayoutParams = getWindowLayoutParams();
            if (windowLayoutParams == null) {
                Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            leftSideStartX = windowLayoutParams.x;
            final int frameWidth = visibleFrame.right;
            final int viewWidth = getMeasuredWidth();
            frameCenterX = visibleFrame.centerX();/*可视区域中心点坐标X*/

            // The frame's right edge stands in for its width. When it is 0, only a position at or
            // left of x = 0 counts as the left side.
            if (frameWidth == 0) {
                return leftSideStartX <= 0;
            }

            // Just after a rotation, the edge saved for the other orientation is used. Example:
            // now landscape with portraitRight 1080 and x 600, 600 < 540 is false, so it counts as
            // the right side. The flag is consumed here, so only the first call after a rotation
            // takes this path.
            if (orientationChanged) {
                orientationChanged = false;
                /*设备方向刚改变时,以另一方向记录的可视区域右边界作为参考*/
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    final int relativeRight = portraitRight != null ? portraitRight : frameWidth;
                    return leftSideStartX < relativeRight / 2;
                } else {
                    final int relativeRight = landscapeRight != null ? landscapeRight : frameWidth;
                    return leftSideStartX < relativeRight / 2;
                }
            }

            // Example: x 200 and width 150 give a centre of 275. Against a frame centre of 540
            // that is the left side.
            halfViewWidth = viewWidth / 2;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        /*以中心点作为参考坐标*/
        return leftSideStartX + halfViewWidth < frameCenterX;
    }

    /**
     * Both light-flow calls do nothing when the view was not found in the inflated layout.
     */
    public final void stopLightFlow() {
        if (lightFlowView != null) {
            lightFlowView.stopFlow();
        }
    }

    public final void startLightFlow() {
        if (lightFlowView != null) {
            lightFlowView.startFlow();
        }
    }

    public void setListener(@Nullable FloatingViewListener listener) {
        this.listener = listener;
    }

    public final void replayHintAnimation() {
        playHintAnimation();
    }

    /**
     * Loads the icon only while the activity is not finishing. The string overload applies the
     * same check to URL loading.
     */
    public void setIconDrawable(int resId) {
        Activity temp = activity;
        if (temp != null && !temp.isFinishing()) {
            /*加载所需图标*/
            Glide.with(iconView.getContext()).load(Integer.valueOf(resId)).into(iconView);
        }
    }

    public void setIconDrawable(String url) {
        Activity temp = activity;
        if (temp != null && !temp.isFinishing()) {
            /*加载所需图标*/
            Glide.with(iconView.getContext()).load(url).into(iconView);
        }
    }

    /**
     * Looks up the text view in the content on every call and ignores a layout that lacks it.
     */
    public void setFloatingView3Text(String content) {
        final TextView textView = (TextView) ViewUtils.findView(new byte[]{}, new byte[]{}, getContext(), contentView);
        if (textView != null) {
            textView.setText(content);
        }
    }

    /**
     * Cancels pending handler messages and running animations and restores full opacity. It copies
     * the activity window's display cutout mode onto the floating window on Android P and above,
     * pushing an update only when it differs. Finally it re-reads the visible frame and saves the
     * per-orientation right edge if that orientation has none yet.
     */
    public final void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        animate().cancel();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setAlpha(1f);

        if (activity != null && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            final int curMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            WindowManager.LayoutParams windowLayoutParams = getWindowLayoutParams();
            if (windowLayoutParams != null && windowLayoutParams.layoutInDisplayCutoutMode != curMode) {
                windowLayoutParams.layoutInDisplayCutoutMode = curMode;
                FloatingWindowManager.Holder.INSTANCE.updateLayout();
            }
        }

        /*更新可视区域*/
        if (activity != null) {
            // The frame is refreshed on every touch down and configuration change, so later clamps
            // use current insets such as a shown or hidden system bar.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeRight == null) {
                    landscapeRight = visibleFrame.right;
                }
            } else {
                if (portraitRight == null) {
                    portraitRight = visibleFrame.right;
                }
            }
        }
    }

    /**
     * Stops the handler and the snap animator, then tells the listener, which is not cleared here.
     */
    public final void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        clearAnimation();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    /**
     * Posted to the dot view, so the change runs on the UI thread whatever thread calls this.
     */
    public final void setDotVisibility(final int visibility) {
        if (dotView != null) {
            dotView.post(new Runnable() {
                @Override
                public final void run() {
                    dotView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * All position code reads and writes this single shared object. A null result is logged here,
     * and every caller must still check for null itself.
     */
    final WindowManager.LayoutParams getWindowLayoutParams() {
        WindowManager.LayoutParams params =
                FloatingWindowManager.Holder.INSTANCE.layoutParams;
        if (params == null) {
            Log.w(NativeBridge.decode(new byte[]{}, new byte[]{}),
                    NativeBridge.decode(new byte[]{},
                            new byte[]{}));
        }
        return params;
    }

    /**
     * Linear blend from the start to the target stored by setPositions, driven by the shared
     * animator's value. Example: start 1000, target 930 and value 0.5 give x = 965.
     */
    private final EdgeFloatView.SnapUpdateListener updateListener = new EdgeFloatView.SnapUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            try {
                WindowManager.LayoutParams params = getWindowLayoutParams();
                if (params == null) {
                    Log.e(NativeBridge.decode(new byte[]{}, new byte[]{}),
                            NativeBridge.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                float animatedValue = (Float) animation.getAnimatedValue();
                int moveX = Math.round(startX - (startX - targetX) * animatedValue);
                int moveY = Math.round(startY - (startY - targetY) * animatedValue);
                params.x = moveX;
                params.y = moveY;
                FloatingWindowManager.Holder.INSTANCE.updateLayout();/*更新LayoutParam参数*/
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Moves the dot and the arrow to the button's current side. Each is changed only while shown
     * and only when its gravity has bits of the opposite side. The arrow is mirrored with scaleX
     * -1 on the left and 1 on the right.
     */
    static void updateArrowDirection(FloatingView fv) {
        if (fv.isOnLeftSide()) {
            if (fv.dotView != null && fv.dotView.isShown()) {
                // The dot's params start with the unspecified gravity -1, whose bits pass both the
                // LEFT and RIGHT tests, so the first call while the dot is shown always assigns it
                // a side.
                if (fv.dotParams != null && (fv.dotParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    fv.dotParams.gravity = Gravity.LEFT;
                    fv.dotView.setLayoutParams(fv.dotParams);
                }
            }
            if (fv.arrowView != null && fv.arrowView.isShown()) {
                if (fv.arrowParams != null && (fv.arrowParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    fv.arrowParams.gravity = Gravity.LEFT;
                    fv.arrowView.setScaleX(-1);
                }
            }
        } else {
            if (fv.dotView != null && fv.dotView.isShown()) {
                if (fv.dotParams != null && (fv.dotParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                    fv.dotParams.gravity = Gravity.RIGHT;
                    fv.dotView.setLayoutParams(fv.dotParams);
                }
            }
            if (fv.arrowView != null && fv.arrowView.isShown()) {
                if (fv.arrowParams != null && (fv.arrowParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                    fv.arrowParams.gravity = Gravity.RIGHT;
                    fv.arrowView.setScaleX(1);
                }
            }
        }
    }

    /**
     * An empty or null url hides the arrow. Otherwise one suffix is loaded as a GIF at its
     * original size (Integer.MIN_VALUE is the loader's original-size marker), and anything else
     * goes through a target that sizes the arrow to the image.
     */
    public final void setArrowImage(String url) {
        if (arrowView != null) {
            if (TextUtils.isEmpty(url)) {
                arrowView.setVisibility(View.INVISIBLE);
            } else {
                if (url.endsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    Glide.with(arrowView.getContext())
                            .load(url)
                            .asGif()
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .into(arrowView);
                } else {
                    Glide.with(arrowView.getContext())
                            .load(url)
                            .into(new ImageViewTarget<GlideDrawable>(arrowView) {
                                @Override
                                protected final void setResource(GlideDrawable resource) {
                                    ((ImageView) view).setImageDrawable(resource.getCurrent());
                                }

                                @Override
                                public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // The params are resized to the image's intrinsic size before
                                    // the drawable is set, so the arrow is laid out at the image's
                                    // own size and not the wrap size used for any earlier picture.
                                    arrowParams.width = resource.getIntrinsicWidth();
                                    arrowParams.height = resource.getIntrinsicHeight();
                                    super.onResourceReady(resource, glideAnimation);
                                }
                            });
                }
            }
        }
    }


    /**
     * Callbacks from onTouchEvent on a detected tap and from destroy.
     */
    public interface FloatingViewListener {
        void onClick();

        void onDestroy();
    }
}
