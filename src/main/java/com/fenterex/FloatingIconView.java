/*
 * Draws a draggable floating icon in its own window, whose layout parameters are held by
 * FloatingViewManager, with a small red dot indicator in one corner. Touch events move the window.
 * On release, the view reports a click to the listener if the finger barely moved, then snaps
 * horizontally to the nearest screen edge with a value animator, clamping it vertically. A delayed
 * handler message, queued again after each touch, can slide the window partly off screen and dim
 * the icon when half-hide is on. A touch or a showIcon call cancels that and restores full
 * opacity. Screen bounds from the activity's visible frame are shared by dragging, snapping and
 * the left/right decision, and are refreshed after configuration changes.
 */
package com.fenterex;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nativebridge.NativeBridge;

public final class FloatingIconView extends FrameLayout {
    public static final int defaultValue = 0;
    /**
     * Drag threshold in pixels, overwritten in initViews with 5dp; at a density of 3 that is 15px.
     */
    private static int touchSlop = 15;

    private final Activity activity;
    private ImageView icon;
    private View indicatorView;
    private FrameLayout.LayoutParams indicatorParams;

    private float downRawX;
    private float downRawY;
    private float rawTouchX;
    private float rawTouchY;
    /**
     * Position of the finger inside this view at touch-down, subtracted while dragging so the
     * touched point stays under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Visible display frame of the activity's decor view; a right edge of 0 means it has not been
     * filled yet.
     */
    private final Rect screenBounds = new Rect();
    /**
     * Right edge recorded for each orientation the first time it is seen, and null until then;
     * used after a rotation to judge the side against the old orientation's width.
     */
    private Integer portraitScreenRight;
    private Integer landscapeScreenRight;

    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3);
    /**
     * Created lazily on the first snap and reused afterwards, so its update listener is added only
     * once.
     */
    private ValueAnimator animator;

    public FloatingIconView(Activity activity, int iconResource) {
        super(activity, null, 0);
        this.activity = activity;
        initViews();
    }

    private WindowManager.LayoutParams getWindowLayoutParams() {
        return FloatingViewManager.getInstance().layoutParams;
    }

    private void initViews() {
        icon = new ImageView(getContext());
        icon.setImageResource(ResourceHelper.getDrawableId(getContext(), NativeBridge.decrypt(new byte[]{}, new byte[]{})));
        int iconSize = DensityUtil2.dp2px(getContext(), 46);

        addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));

        indicatorView = new View(getContext());
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setColor(0xFFF76666); // 设置填充颜色
        circleDrawable.setShape(GradientDrawable.OVAL); // 设置形状为椭圆（圆形）
        // Adds a 1dp white stroke around the dot.
        circleDrawable.setStroke(DensityUtil2.dp2px(getContext(), 1), 0xFFFFFFFF); // 设置描边宽度和颜色

        indicatorView.setBackground(circleDrawable);
        indicatorView.setVisibility(INVISIBLE);
        int indicatorSize = DensityUtil2.dp2px(getContext(), 9); // 设置小圆点大小
        // The dot starts at the top-right corner; the half-hide handler later flips it to the side
        // that stays on screen.
        indicatorParams = new LayoutParams(indicatorSize, indicatorSize, Gravity.RIGHT); // 使用LayoutParams来设置布局参数
        int margin = DensityUtil2.dp2px(getContext(), 1); // 计算1dp对应的像素值
        indicatorParams.setMargins(margin, margin, margin, margin); // 设置边距，使得小圆点四周留有1dp的间隙
        addView(indicatorView, indicatorParams);

        // Turning off clipping keeps the dot and its margin from being cut at the frame's edges.
        setClipChildren(false);
        setClipToPadding(false);

        setClickable(true);
        // Starts the first 2.5 second hide countdown as soon as the view is built.
        scheduleHide();
        touchSlop = DensityUtil2.dp2px(getContext(), 5);
        lastOrientation = getResources().getConfiguration().orientation;
        // Posted rather than called directly, so the bounds are read later on the UI thread
        // instead of during construction.
        post(new Runnable() {
            @Override
            public void run() {
                updateScreenBounds();
            }
        });
    }

    public void setListener(FloatViewListener floatViewListener) {
        listener = floatViewListener;
    }

    /**
     * Returns early when the manager has no layout parameters, because every position update
     * writes into them.
     */
    private void snapToEdge() {
        if (getWindowLayoutParams() == null) return;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);

            animator.setInterpolator(decelerateInterpolator);
            animator.addUpdateListener(positionListener);
        }
        int startX = getWindowLayoutParams().x;
        int startY = getWindowLayoutParams().y;
        // Horizontal target is 0 on the left, or the screen width minus the view width on the
        // right.
        int endX = isLeftSide() ? 0 : screenBounds.width() - getMeasuredWidth();
        float endY;

        // Clamps y into the range from 0 to height minus view height; for example, with height
        // 2000, view height 138 and y 1950, endY becomes 1862, while y 500 stays 500.
        if (startY < 0) {
            endY = 0;
        } else if (startY > screenBounds.height() - getMeasuredHeight()) {
            endY = screenBounds.height() - getMeasuredHeight();
        } else {
            endY = startY;
        }

        positionListener.setTarget(startX, startY, endX, endY);
        animator.start();
    }


    /**
     * Handles message 1, which scheduleHide posts on the main looper after 2.5 seconds.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("RtlHardcoded")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (!FloatingViewManager.isViewAttached(FloatingIconView.this)) return;
                    // Skips the hide when the icon is already dimmed, so repeated messages do not
                    // push a half-hidden window further out.
                    if (icon.getAlpha() != 1f) return;
                    if (halfHide) {
                        float endX;
                        if (isLeftSide()) {
                            // Shifts the window outward by 60% of its width; with a 138px view at
                            // x 0, the target x is round(-82.8), which is -83. The dot moves to
                            // the opposite side so it stays on the visible part.
                            endX = -getMeasuredWidth() * 0.6f;
                            if (indicatorView != null && indicatorParams != null) {
                                if ((indicatorParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                                    indicatorParams.gravity = Gravity.RIGHT;
                                    indicatorView.setLayoutParams(indicatorParams);
                                }
                            }
                        } else {
                            endX = getMeasuredWidth() * 0.6f;
                            if (indicatorView != null && indicatorParams != null) {
                                if ((indicatorParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                                    indicatorParams.gravity = Gravity.LEFT;
                                    indicatorView.setLayoutParams(indicatorParams);
                                }
                            }
                        }
                        final float distance = endX;
                        final int startX = getWindowLayoutParams().x;
                        // The alpha animation's interpolated fraction also drives the slide, and
                        // OvershootInterpolator pushes that fraction past 1 before it settles. The
                        // window therefore briefly moves beyond the 60% offset.
                        icon.animate().alpha(0.5f).setInterpolator(overshootInterpolator).setDuration(500).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                try {
                                    getWindowLayoutParams().x = Math.round(startX + distance * (float) animation.getAnimatedValue());
                                    FloatingViewManager.getInstance().updateLayout();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private final SnapUpdateListener positionListener = new SnapUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // Linear blend from start to end, with the timing shaped by the decelerate
            // interpolator set on the animator.
            getWindowLayoutParams().x = Math.round(startX - (startX - endX) * value);
            getWindowLayoutParams().y = Math.round(startY - (startY - endY) * value);
            FloatingViewManager.getInstance().updateLayout();
        }
    };

    /**
     * 是否是左边
     *
     * @return 是否是左边
     */
    protected final boolean isLeftSide() {
        // Reports left when the bounds have not been measured yet.
        if (screenBounds.right == 0) return true;
        boolean left;
        // The flag is consumed by the first check after a rotation: the current x was set under
        // the previous orientation, so it is compared with half of that orientation's recorded
        // right edge.
        if (orientationChanged) {
            orientationChanged = false;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                left = getWindowLayoutParams().x < portraitScreenRight / 2;
            } else {
                left = getWindowLayoutParams().x < landscapeScreenRight / 2;
            }
        } else {
            // Compares the view's center with the screen's center; for example, x 400 plus half of
            // 138 gives 469, which is below 540 on a 1080-wide screen, so the result is left.
            left = getWindowLayoutParams().x + getMeasuredWidth() / 2 < screenBounds.centerX();
        }
        return left;
    }

    protected final void updateScreenBounds() {
        if (activity == null) return;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenBounds);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeScreenRight == null) landscapeScreenRight = screenBounds.right;
        } else {
            if (portraitScreenRight == null) portraitScreenRight = screenBounds.right;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Stops a half-hide slide that is in progress, then cancels pending hides and the
                // snap.
                icon.animate().cancel();
                showIcon();
                break;
            case MotionEvent.ACTION_MOVE:
                rawTouchX = event.getRawX();
                rawTouchY = event.getRawY();
                // Window coordinates are relative to the visible frame, so its left and top are
                // subtracted from the raw position.
                getWindowLayoutParams().x = Math.round(rawTouchX - touchOffsetX - screenBounds.left);
                getWindowLayoutParams().y = Math.round(rawTouchY - touchOffsetY - screenBounds.top);
                FloatingViewManager.getInstance().updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Counts as a click only when the finger moved less than the slop on both axes;
                // the snap still runs afterwards.
                if (Math.abs(Math.abs(downRawX) - Math.abs(event.getRawX())) < touchSlop && Math.abs(Math.abs(downRawY) - Math.abs(event.getRawY())) <  touchSlop) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                }
                scheduleHide();
                snapToEdge();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean halfHide = false;
    private FloatViewListener listener;

    /**
     * 开启悬浮窗隐藏的一直延时消息
     */
    @SuppressLint("RtlHardcoded")
    public final void scheduleHide() {
        // Posts only when no hide is pending, so repeated calls do not push the 2.5 second
        // deadline back.
        if (hideHandler != null && !hideHandler.hasMessages(1)) {
            hideHandler.sendEmptyMessageDelayed(1, 2500);
        }
    }

    /**
     * 显示悬浮窗
     */
    public final void showIcon() {
        // Clears every pending hide message and stops a running snap.
        if (hideHandler != null) hideHandler.removeCallbacksAndMessages(null);
        if (animator != null && animator.isRunning()) animator.cancel();
        // Restoring full opacity re-enables the half-hide handler, which only acts at alpha 1.
        icon.setAlpha(1f);
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getWindowLayoutParams() != null) {
                // On Android 9 and newer, copies the activity window's display cutout mode to the
                // floating window, and updates the layout only when the value differs.
                int layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                if (getWindowLayoutParams().layoutInDisplayCutoutMode != layoutInDisplayCutoutMode) {
                    getWindowLayoutParams().layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
                    FloatingViewManager.getInstance().updateLayout();
                }
            }
        }
        updateScreenBounds();
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Stops pending hides and the snap animation, then calls destroy on the listener if one is
        // set.
        if (hideHandler != null) hideHandler.removeCallbacksAndMessages(null);
        if (animator != null && animator.isRunning()) animator.cancel();
        clearAnimation();
        if (listener != null) {
            listener.destroy();
        }
    }

    /**
     * 设置是否半隐藏
     *
     * @param halfHide 是否半隐藏
     */
    public void setHalfHide(boolean halfHide) {
        this.halfHide = halfHide;
    }

    /**
     * Holds the start and end of one snap, written by setTarget right before each animator start.
     */
    public abstract static class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        protected int startX;
        protected int startY;
        protected int endX;
        protected float endY;

        public final void setTarget(int startX, int startY, int endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }

    private boolean orientationChanged = false;
    private int lastOrientation;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /* 延迟 300毫秒 处理数据*/
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastOrientation != getResources().getConfiguration().orientation) {
                    orientationChanged = true;
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                showIcon();
                scheduleHide();
                snapToEdge();
            }
        }, 300);
    }


    public void setIndicatorVisibility(final int visibility) {
        if (indicatorView != null) {
            // Posted to the dot's queue so this can be called off the UI thread; the value is a
            // View visibility constant.
            indicatorView.post(new Runnable() {
                @Override
                public void run() {
                    indicatorView.setVisibility(visibility);
                }
            });
        }
    }
}
