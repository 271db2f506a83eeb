/*
 * A draggable floating button shown in the OverlayManager window, which it moves by writing
 * layoutParams x and y and calling updateLayout. A touch cancels running motion and restores full
 * opacity, and each move follows the finger. On release, a tap within TOUCH_SLOP is reported to
 * the listener, and a WindowSlideTask is queued on the executor. After 2.5 s without a touch, the
 * body fades to half opacity and the window slides 60% of its width toward the nearer edge.
 * screenRect, refreshed by updateScreenRect, is the frame used for side checks, clamping and drag
 * offsets.
 */
package com.galrelia.sdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.views.weidgets.FloatingBallView;
import com.xingpan.sdk.XpJni;

import java.util.concurrent.ThreadPoolExecutor;

public final class FloatView extends FrameLayout {
    public static final int NO_ANCHOR = 0;

    final Activity activity;
    /**
     * Touch-down cancels this while it runs, so it does not fight the drag.
     */
    ValueAnimator settleAnimator;
    final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * A tension of 3 makes the half-hide slide overshoot its end point before it settles.
     */
    private final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(3.0f);
    private View bodyView;
    private View anchorView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Right edge of the visible frame as first read in each orientation. Right after a rotation,
     * isOnLeftSide uses the value from the other orientation.
     */
    private Integer landscapeRightEdge;
    private Integer portraitRightEdge;
    final Rect screenRect = new Rect();
    /**
     * The finger's position inside the view at touch-down, subtracted while dragging so the same
     * point stays under the finger.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float downRawX;
    private float downRawY;
    /**
     * Stays 0 until the first move event.
     */
    private float currentRawX;
    private float currentRawY;
    private boolean halfHide = false;
    private int lastOrientation;
    /**
     * Set when onConfigurationChanged sees a new orientation, and cleared by the next isOnLeftSide
     * call.
     */
    private boolean pendingReposition = false;
    /**
     * Tap threshold in pixels. It is static, is 15 until a view is built, and each construction
     * resets it to 5 dp.
     */
    private static int TOUCH_SLOP = 15;
    private ThreadPoolExecutor executor = FloatingBallView.createExecutor();
    final Object lock = new Object();
    private ResultListener listener;
    private final Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Half-hide runs only while the view is attached, the body is fully opaque and
            // halfHide is on.
            if (msg.what == 1) {
                try {
                    if (OverlayManager.isAttached(FloatView.this)) {
                        if (bodyView.getAlpha() == 1) {
                            if (halfHide) {
                                float endX;
                                if (isOnLeftSide()) {
                                    final int originX = OverlayManager.getInstance().layoutParams.x;
                                    // A 100 px wide view at x 0 ends at x -60, leaving 40 px
                                    // inside the frame.
                                    endX = getMeasuredWidth() * 0.6f;
                                    bodyView.animate()
                                            .alpha(0.5f)
                                            .setInterpolator(overshootInterpolator)
                                            .setDuration(500)
                                            .setUpdateListener(new EdgeSlideOutListener(originX, endX));
                                    // Only an anchor with left gravity is switched, and it moves
                                    // to the right, the side that stays in view.
                                    if (anchorView != null && layoutParams != null && (layoutParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                                        layoutParams.gravity = Gravity.RIGHT;
                                        anchorView.setLayoutParams(layoutParams);
                                    }
                                } else {
                                    final int originX = OverlayManager.getInstance().layoutParams.x;
                                    // On the right side the same 60% is added instead, so a 100 px
                                    // view at x 980 ends at x 1040.
                                    endX = getMeasuredWidth() * 0.6f;
                                    bodyView.animate()
                                            .alpha(0.5f)
                                            .setInterpolator(overshootInterpolator)
                                            .setDuration(500)
                                            .setUpdateListener(new EdgeSlideInListener(originX, endX));
                                    if (anchorView != null && layoutParams != null && (layoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                                        layoutParams.gravity = Gravity.LEFT;
                                        anchorView.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    public FloatView(Activity activity, int anchorViewId) {
        super(activity, null, 0);
        this.activity = activity;
        // initViews starts the hide timer at once, so an untouched view half-hides 2.5 s after
        // construction.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), this);
        bodyView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        anchorView = findViewById(ResourceUtils.getResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // This throws if anchorView is not found or its params are not FrameLayout params.
        layoutParams = (FrameLayout.LayoutParams) anchorView.getLayoutParams();
        // With clipping off, children drawn outside the view's bounds stay visible.
        setClipChildren(false);
        setClipToPadding(false);
        setClickable(true);
        scheduleHide();
        TOUCH_SLOP = DisplayUtils.dpToPx(getContext(), 5.0f);
        lastOrientation = getResources().getConfiguration().orientation;
        // Posted so the visible frame is read on a later main-thread pass rather than during
        // construction.
        post(new Runnable() {
            @Override
            public final void run() {
                updateScreenRect();
            }
        });
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The 300 ms delay lets the new configuration settle before restoreState re-reads the
        // frame.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                int newOrientation = getResources().getConfiguration().orientation;
                if (lastOrientation != newOrientation) {
                    pendingReposition = true;
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                restoreState();
                scheduleHide();
                executeSettle(FloatView.this);
            }
        }, 300);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Stopping the settle, the fade and the pending hide gives the finger sole
                // control. restoreState then brings a half-hidden view back to full opacity.
                if (settleAnimator != null && settleAnimator.isRunning()) settleAnimator.cancel();
                bodyView.animate().cancel();
                if (hideHandler != null)
                    hideHandler.removeCallbacksAndMessages(null);
                restoreState();
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                // Raw x 500, touched 20 px into the view, with a frame left of 0, gives x 480.
                OverlayManager.getInstance().layoutParams.x = Math.round(currentRawX - touchOffsetX - screenRect.left);
                OverlayManager.getInstance().layoutParams.y = Math.round(currentRawY - touchOffsetY - screenRect.top);
                OverlayManager.getInstance().updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Down at 300 and up at 306 is 6 px of movement, which counts as a tap while
                // TOUCH_SLOP is above 6 on both axes.
                final float movedX = Math.abs(downRawX) - Math.abs(event.getRawX());
                final float movedY = Math.abs(downRawY) - Math.abs(event.getRawY());
                if (Math.abs(movedX) < TOUCH_SLOP && Math.abs(movedY) < TOUCH_SLOP) {
                    if (listener != null) listener.onResult(this);
                }
                // Taps and drags both re-arm the hide timer and queue the settle task.
                scheduleHide();
                executor.execute(new WindowSlideTask(this));
                break;
        }
        // Consuming every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setHalfHide(boolean halfHide) {
        this.halfHide = halfHide;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    protected final void updateScreenRect() {
        if (activity == null) return;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only the first reading per orientation is stored, and later reads leave it
            // unchanged.
            if (landscapeRightEdge == null) landscapeRightEdge = screenRect.right;
        } else {
            if (portraitRightEdge == null) portraitRightEdge = screenRect.right;
        }
    }

    protected final boolean isOnLeftSide() {
        // A right edge of 0 means the frame has not been read yet, so the view counts as on the
        // left.
        if (screenRect.right == 0) return true;
        if (pendingReposition) {
            // Clearing the flag means only the first call after a rotation uses the old edges.
            // With a portrait edge of 1080, a landscape x of 600 is compared with 540 and counts
            // as right.
            pendingReposition = false;
            // Right after a rotation, compare against the width recorded for the previous orientation
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? !(OverlayManager.getInstance().layoutParams.x >= (portraitRightEdge / 2)) : !(OverlayManager.getInstance().layoutParams.x >= (landscapeRightEdge / 2));
        }
        if (currentRawX == 0) {
            return !((OverlayManager.getInstance().layoutParams.x + (getMeasuredWidth() / 2)) >= screenRect.centerX());
        }
        // The view's center is compared with the frame's center. For a frame spanning 0 to 1080
        // the center is 540, so a 100 px view at x 480 has its center at 530 and is on the left.
        return !((OverlayManager.getInstance().layoutParams.x + (getMeasuredWidth() / 2)) >= screenRect.centerX());
    }

    static void executeSettle(FloatView floatingView) {
        // Runs WindowSlideTask on the view's own executor rather than on the calling thread.
        floatingView.executor.execute(new WindowSlideTask(floatingView));
    }

    /**
     * Keeps y between 0 and the frame height minus the view height. With a frame of 2000 and a
     * view of 150, 1900 becomes 1850 and -10 becomes 0. If the view is taller than the frame, any
     * positive y returns the negative bound.
     */
    static float clampY(FloatView floatingView, final float y) {
        if (y < 0) {
            return 0;
        }
        else if (y > (floatingView.screenRect.height() - floatingView.getMeasuredHeight())) {
            return floatingView.screenRect.height() - floatingView.getMeasuredHeight();
        }
        return y;
    }

    public final void scheduleHide() {
        if (hideHandler != null) {
            // A pending hide is left as it is, so repeated calls neither postpone nor duplicate
            // it.
            if (!hideHandler.hasMessages(1)) {
                hideHandler.sendEmptyMessageDelayed(1, 2500);
            }
        }
    }

    public final void setContentVisibility(final int visibility) {
        if (anchorView != null) {
            // Posted so the change runs on anchorView's UI thread, whatever thread the caller
            // uses.
            anchorView.post(new Runnable() {
                @Override
                public final void run() {
                    anchorView.setVisibility(visibility);
                }
            });
        }
    }

    public final void restoreState() {
        // Cancels the pending half-hide before making the body fully opaque.
        if (hideHandler != null) hideHandler.removeCallbacksAndMessages(null);
        bodyView.setAlpha(1f);
        if (activity != null) {
            // Cutout modes exist from API 28. The overlay window copies the activity window's mode
            // whenever the two differ.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                if (OverlayManager.getInstance().layoutParams != null) {
                    int displayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                    if (OverlayManager.getInstance().layoutParams.layoutInDisplayCutoutMode != displayCutoutMode) {
                        DisplayCutoutHelper.setLayoutInDisplayCutoutMode(OverlayManager.getInstance().layoutParams, displayCutoutMode);
                        OverlayManager.getInstance().updateLayout();
                    }
                }
            }
        }
        // Re-reads the frame, so later side checks and clamping use the current bounds.
        updateScreenRect();
    }
}
