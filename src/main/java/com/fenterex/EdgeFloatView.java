/*
 * A draggable floating icon that moves a window held by FloatingWindow2: each touch move rewrites
 * that window's layout params x/y, and a release animates the window to the left or right edge of
 * the activity's visible frame. After 2.5 s idle, a handler message fades the icon and, when
 * half-hide is on, slides it 60% of its width past that edge. A touch or a configuration change
 * cancels pending hides and snaps, restores full opacity and re-reads screenRect, which dragging,
 * snapping and side detection all share. A tap notifies the StateListener, and dismiss stops
 * timers and animation before calling its onReady.
 */
package com.fenterex;

import android.animation.TimeInterpolator;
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
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.strings.StringDecoder;

public class EdgeFloatView extends FrameLayout {
    private final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final TimeInterpolator overshootInterpolator = new OvershootInterpolator(3);
    private final Rect screenRect = new Rect();
    private final Activity activity;
    private ImageView iconView;
    private StateListener listener;

    private float touchOffsetX;
    private float touchOffsetY;
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    private boolean halfHide = false;
    private boolean orientationChanged = false;
    private Integer portraitWidth, landscapeWidth;
    private int orientation;

    private ValueAnimator animator;
    private View snapHint;
    private FrameLayout.LayoutParams snapHintParams;

    public EdgeFloatView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        this.activity = activity;
        initViews();
    }

    // After an idle delay, fades the icon and slides it partly past the nearest edge
    private final Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("RtlHardcoded")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message code 1, which scheduleHide sends, is handled.
            if (msg.what != 1) {
                return;
            }
            try {
                if (!FloatingWindow2.isViewAttached(EdgeFloatView.this)) {
                    return;
                }
                // An alpha other than 1 means the icon is already faded or fading, so the hide is
                // not repeated.
                if (iconView.getAlpha() != 1) {
                    return;
                }
                // Without half-hide nothing happens here at all, not even the fade, because the
                // animate call sits inside this branch.
                if (halfHide) {
                    float delta;
                    if (isLeftSide()) {
                        // Moves the window outward by 60% of its width: a width of 138 px gives a
                        // delta of -82.8, so a window at x=0 ends near x=-83 with 55 px still on
                        // screen.
                        delta = -getMeasuredWidth() * 0.6f;
                        // The dot is moved to the inward side so it stays in view while the icon
                        // is tucked past the edge.
                        if (snapHint != null && snapHintParams != null && (snapHintParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                            snapHintParams.gravity = Gravity.RIGHT;
                            snapHint.setLayoutParams(snapHintParams);
                        }
                    } else {
                        delta = getMeasuredWidth() * 0.6f;
                        if (snapHint != null && snapHintParams != null && (snapHintParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                            snapHintParams.gravity = Gravity.LEFT;
                            snapHint.setLayoutParams(snapHintParams);
                        }
                    }
                    // The start x is captured once, so every frame offsets from the same origin
                    // instead of compounding.
                    final int windowX = getWindowLayoutParams().x;
                    iconView.animate()
                            .alpha(0.5f)
                            .setInterpolator(overshootInterpolator)
                            .setDuration(500)
                            .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        // This is the interpolated fraction, which the overshoot
                                        // interpolator carries past 1 before it settles, so the
                                        // window briefly goes beyond windowX+delta.
                                        float fraction = (Float) animation.getAnimatedValue();
                                        getWindowLayoutParams().x = Math.round(windowX + delta * fraction);
                                        FloatingWindow2.getInstance().updateLayout();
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
    };

    /**
     * Moves x and y linearly from start to target: with start 300, target 0 and fraction 0.25, x =
     * 300 - 300*0.25 = 225.
     */
    private final SnapUpdateListener moveListener = new SnapUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = (Float) animation.getAnimatedValue();
            getWindowLayoutParams().x = Math.round(startX - (startX - targetX) * fraction);
            getWindowLayoutParams().y = Math.round(startY - (startY - targetY) * fraction);
            FloatingWindow2.getInstance().updateLayout();
        }
    };

    /**
     * Holds the start and end coordinates of one snap; setPositions must run before the animator
     * starts, because each update frame reads these fields.
     */
    public static abstract class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        protected int startX, startY, targetX;
        protected float targetY;

        public void setPositions(int startX, int startY, int targetX, float targetY) {
            this.startX = startX;
            this.startY = startY;
            this.targetX = targetX;
            this.targetY = targetY;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset inside the view keeps the grab point under the finger while dragging,
                // and the raw press position is kept to tell a tap from a drag.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Stops any fade or slide and, through revealFully, any pending hide and snap, so
                // dragging starts from a fully visible icon.
                iconView.animate().cancel();
                revealFully();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // Converts raw screen coordinates into window coordinates by removing the grab
                // offset and the visible frame's origin.
                getWindowLayoutParams().x = Math.round(rawX - touchOffsetX - screenRect.left);
                getWindowLayoutParams().y = Math.round(rawY - touchOffsetY - screenRect.top);
                FloatingWindow2.getInstance().updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs both axes under touchSlop: with a slop of 10, a press at (100,200)
                // and a release at (106,203) counts as a tap.
                if (Math.abs(Math.abs(downRawX) - Math.abs(event.getRawX())) < touchSlop && Math.abs(Math.abs(downRawY) - Math.abs(event.getRawY())) < touchSlop) {
                    if (listener != null) {
                        listener.onStateChanged(this);
                    }
                }
                // The hide is queued before the snap; the 600 ms snap ends long before the 2500 ms
                // hide, so the slide starts from the edge.
                scheduleHide();
                snapToEdge();
                break;
        }
        return true;
    }

    /**
     * All positioning writes into the singleton's params, then asks FloatingWindow2 to
     * updateLayout.
     */
    private WindowManager.LayoutParams getWindowLayoutParams() {
        return FloatingWindow2.getInstance().layoutParams;
    }

    /**
     * This initial pixel value holds until initViews sets it to 5 dp; the field is static, so
     * every instance shares the last value set.
     */
    private static int touchSlop = 15;

    private void initViews() {
        iconView = new ImageView(getContext());
        iconView.setImageResource(ResourceUtils.getDrawableId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // A 46 dp icon, with a 9 dp red dot set in its top-right corner behind a 1 dp margin.
        final int size = DensityUtil.dpToPx(getContext(), 46);
        addView(iconView, new FrameLayout.LayoutParams(size, size));
        snapHint = new View(getContext());
        GradientDrawable dr = new GradientDrawable();
        dr.setColor(0xFFF76666);
        dr.setShape(GradientDrawable.OVAL);
        dr.setStroke(DensityUtil.dpToPx(getContext(), 1), 0xFFFFFFFF);
        snapHint.setBackground(dr);
        // The dot starts hidden and is shown only through setHintVisibility.
        snapHint.setVisibility(View.INVISIBLE);
        final int minSize = DensityUtil.dpToPx(getContext(), 9);
        snapHintParams = new FrameLayout.LayoutParams(minSize, minSize, Gravity.RIGHT);
        final int padding = DensityUtil.dpToPx(getContext(), 1);
        snapHintParams.setMargins(padding, padding, padding, padding);
        addView(snapHint, snapHintParams);
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(true);
        // The first hide check is queued at construction, before any touch.
        scheduleHide();
        touchSlop = DensityUtil.dpToPx(getContext(), 5);

        // Kept so that onConfigurationChanged can detect a rotation.
        orientation = getResources().getConfiguration().orientation;

        // Posting defers the bounds read until after the view is attached and laid out.
        post(new Runnable() {
            @Override
            public void run() {
                updateScreenBounds();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The 300 ms delay lets the new configuration settle; revealFully refreshes screenRect
        // before snapToEdge reads it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (orientation != getResources().getConfiguration().orientation) {
                    // The next isLeftSide call consumes this flag, so the side is judged against
                    // the previous orientation's width.
                    orientationChanged = true;
                    orientation = getResources().getConfiguration().orientation;
                }
                revealFully();
                scheduleHide();
                snapToEdge();
            }
        }, 300);
    }

    public void setHalfHide(boolean halfHide) {
        this.halfHide = halfHide;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Animates the window to x=0 or to screen width minus view width, and clamps y: on a 1080x2000
     * frame with a 138 px view, y=-40 becomes 0 and y=1950 becomes 1862.
     */
    private void snapToEdge() {
        if (getWindowLayoutParams() == null) {
            return;
        }
        // The animator is created once and reused; each call only refreshes the positions on
        // moveListener and restarts it.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
            animator.setInterpolator(decelerateInterpolator);
            animator.addUpdateListener(moveListener);
        }
        final int fromX = getWindowLayoutParams().x;
        final int fromY = getWindowLayoutParams().y;
        final int toX = isLeftSide() ? 0 : screenRect.width() - getMeasuredWidth();
        float viewTop = fromY;
        if (viewTop < 0) {
            viewTop = 0;
        } else if (viewTop > screenRect.height() - getMeasuredHeight()) {
            viewTop = screenRect.height() - getMeasuredHeight();
        }
        moveListener.setPositions(fromX, fromY, toX, viewTop);
        animator.start();
    }

    protected boolean isLeftSide() {
        // A right edge of zero means the bounds were never read, so the left side is assumed.
        if (screenRect.right == zero) {
            return true;
        }
        // Just after a rotation, x still belongs to the old orientation, so it is compared with
        // half of that orientation's width: a portrait width of 1080 and x=600 give the right
        // side.
        if (orientationChanged) {
            orientationChanged = false;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return getWindowLayoutParams().x < portraitWidth / 2;
            } else {
                return getWindowLayoutParams().x < landscapeWidth / 2;
            }
        }
        // Otherwise, the view's centre is compared with the visible frame's centre.
        return getWindowLayoutParams().x + getMeasuredWidth() / 2 < screenRect.centerX();
    }

    /**
     * Fills screenRect with the activity's visible display frame, and records its right edge as
     * the width of the current orientation the first time that orientation is seen.
     */
    protected void updateScreenBounds() {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeWidth == null) {
                landscapeWidth = screenRect.right;
            }
        } else {
            if (portraitWidth == null) {
                portraitWidth = screenRect.right;
            }
        }
    }

    public static final int zero;

    static {
        zero = 0;
    }

    /**
     * Cancels pending hides and running snaps and restores opacity. On API 28 and above it copies
     * the activity window's cutout mode to the floating window so both lay out alike, then
     * re-reads the bounds.
     */
    public void revealFully() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        iconView.setAlpha(1.0f);
        if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && getWindowLayoutParams() != null) {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            final int cutoutMode = attrs.layoutInDisplayCutoutMode;
            if (getWindowLayoutParams().layoutInDisplayCutoutMode != cutoutMode) {
                getWindowLayoutParams().layoutInDisplayCutoutMode = cutoutMode;
                FloatingWindow2.getInstance().updateLayout();

            }
        }
        updateScreenBounds();
    }

    @SuppressLint("RtlHardcoded")
    public void scheduleHide() {
        // The delay is not restarted while a hide is pending, so repeated calls keep the earliest
        // deadline.
        if (hideHandler != null && !hideHandler.hasMessages(1)) {
            hideHandler.sendEmptyMessageDelayed(1, 2500);
        }
    }


    /**
     * Stops timers and animation, then tells the listener through onReady; the view itself is not
     * removed here.
     */
    public void dismiss() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        clearAnimation();
        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * The change is posted to the dot's queue, so it can be called from any thread.
     */
    public void setHintVisibility(int visibility) {
        if (snapHint != null) {
            snapHint.post(new Runnable() {
                @Override
                public void run() {
                    snapHint.setVisibility(visibility);
                }
            });
        }
    }
}
