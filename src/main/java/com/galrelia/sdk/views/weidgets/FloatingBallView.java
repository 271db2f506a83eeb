/*
 * A draggable icon with a progress view over it, living in the FloatWindow singleton's window,
 * whose layout params the touch code edits directly. Each release hands a SnapTask to a
 * single-thread executor and starts a five-second timer. When the timer fires, the ball fades to
 * half alpha and slides half its width outward. A main-looper handler carries message 1 for that
 * fade and message 2 for restoring and re-running animateToEdge, and resetVisibility clears both.
 * visibleFrame and the per-orientation edges come from the host activity's decor view and feed
 * isLeftSide.
 */
package com.galrelia.sdk.views.weidgets;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.common.com.bumptech.glide.Glide;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FloatingBallView extends FrameLayout {
    public final Activity activity;
    private ImageView iconView;
    private ProgressView progressView;
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted while dragging so the spot grabbed
     * stays under the finger.
     */
    private float touchX;
    private float touchY;
    /**
     * Last screen coordinates seen in ACTION_MOVE; rawX stays 0 until the first drag.
     */
    private float rawX;
    private float rawY;
    private ValueAnimator edgeAnimator;
    private TapListener listener;

    /**
     * ACTION_DOWN time and screen position, compared at ACTION_UP to tell a tap from a drag.
     */
    private long touchDownTime;
    private float downRawX, downRawY;
    private int orientation;
    /**
     * Right edge of the visible frame recorded once per orientation, null until that orientation
     * is first seen; isLeftSide reads the other orientation's value right after a rotation.
     */
    private Integer portraitEdge, landscapeEdge;

    /**
     * Set when a posted configuration change finds a new orientation; the next isLeftSide call
     * consumes and clears it.
     */
    private boolean orientationChanged = false;

    private final OvershootInterpolator overshootInterpolator;
    final DecelerateInterpolator decelerateInterpolator;
    /**
     * Visible display area of the host activity, refreshed by initView and resetVisibility; drag
     * positions are made relative to its origin.
     */
    final Rect visibleFrame;

    /**
     * Created lazily and shut down on detach; with one thread, SnapTasks run one at a time in
     * submission order.
     */
    private ThreadPoolExecutor executor = null;
    final Object lock = new Object();


    public interface TapListener {
        void onTap();
    }

    public FloatingBallView(Activity activity) {
        super(activity);
        this.overshootInterpolator = new OvershootInterpolator(3f);
        this.decelerateInterpolator = new DecelerateInterpolator();
        this.visibleFrame = new Rect();
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {

        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));

        iconView = new ImageView(context);
        // 45 dp in pixels with rounding, e.g. density 3 gives 135 px; the progress view gets 46 dp
        // (138 px) and, added second, draws over the icon.
        LayoutParams params = new LayoutParams(
                (int)(0.5f + 45 * getContext().getResources().getDisplayMetrics().density),
                (int)(0.5f + 45 * getContext().getResources().getDisplayMetrics().density));
        addView(iconView, params);


        progressView = new ProgressView(context);
        LayoutParams layoutParams = new LayoutParams(
                (int)(0.5f + 46 * getContext().getResources().getDisplayMetrics().density),
                (int)(0.5f + 46 * getContext().getResources().getDisplayMetrics().density));
        addView(progressView, layoutParams);

        // 获取屏幕尺寸
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (landscapeEdge == null) {
                    landscapeEdge = visibleFrame.right;
                }
            } else {
                //竖屏
                if (portraitEdge == null) {
                    portraitEdge = visibleFrame.right;
                }
            }
        }


        // Baseline that onConfigurationChanged compares against to detect a rotation.
        orientation = getResources().getConfiguration().orientation;
    }

    public int getProgress() {
        return progressView.getProgress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted so the work runs on a later pass of the main loop: it records a rotation,
        // refreshes the frame, restarts the fade timer and queues a SnapTask.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (orientation != getResources().getConfiguration().orientation) {
                    //方向发生变化
                    orientationChanged = true;
                    orientation = getResources().getConfiguration().orientation;
                }
                resetVisibility();  // 重置可见性

                scheduleFadeOut(); // 重置定时器
                executeTask(FloatingBallView.this);
            }
        });
    }
    /**
     * Moves the window from its current params to x 0 or to frame width minus view width over 600
     * ms; PositionUpdater gets start and target coordinates and WaitNotifyListener gets this view.
     */
    static void animateToEdge(FloatingBallView floatingBallView, TimeInterpolator timeInterpolator) {
        FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
        final WindowManager.LayoutParams params = floatWindow.layoutParams;
        final int startX = params.x;
        final int startY = params.y;

        // 计算目标位置
        int targetX;
        if (floatingBallView.isLeftSide()) {
            targetX = 0;
        } else {
            targetX = floatingBallView.visibleFrame.width() - floatingBallView.getMeasuredWidth();
        }

        // Clamps y into the frame: frame height 2000, view height 120 and startY 2100 give 1880,
        // while any startY of 0 or below becomes 0.
        int targetY = startY > 0 ? Math.min(startY, floatingBallView.visibleFrame.height() - floatingBallView.getMeasuredHeight()) : 0;

        floatingBallView.edgeAnimator = ValueAnimator.ofFloat(0f, 1f);
        floatingBallView.edgeAnimator.setDuration(600);
        floatingBallView.edgeAnimator.setInterpolator(timeInterpolator);
        floatingBallView.edgeAnimator.addUpdateListener(new PositionUpdater(startX, targetX, startY, targetY));
        floatingBallView.edgeAnimator.addListener(new WaitNotifyListener(floatingBallView));
        floatingBallView.edgeAnimator.start();
    }
    /**
     * With no frame yet (right is 0) it falls back to x <= 0, so a window at x 0 counts as left.
     */
    protected boolean isLeftSide() {
        if (visibleFrame.right == 0) {
            return FloatWindow.SingletonHolder.instance.layoutParams.x <= 0;
        }
        // Clearing the flag here means only the first call after a rotation uses the earlier edge,
        // halved by integer division: an edge of 1080 makes any x below 540 count as left.
        if (orientationChanged) {
            orientationChanged = false;
            // 方向刚变化时，窗口坐标仍属于上一个方向，用上一个方向的边界判断
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                return FloatWindow.SingletonHolder.instance.layoutParams.x < portraitEdge / 2;
            } else {
                // 竖屏
                return FloatWindow.SingletonHolder.instance.layoutParams.x < landscapeEdge / 2;
            }
        } else {
            // The window centre is compared with the frame centre: x 300 and width 120 give 360,
            // left of a 1080-wide frame's centre 540.
            if (rawX == 0) { // 初始化场景
                // 通过窗口中心x坐标判断
                int windowCenterX = FloatWindow.SingletonHolder.instance.layoutParams.x + getMeasuredWidth()/2;
                return windowCenterX < visibleFrame.centerX();
            }
            // 触摸场景
            int windowCenterX = FloatWindow.SingletonHolder.instance.layoutParams.x + getMeasuredWidth()/2;
            return windowCenterX < visibleFrame.centerX();
        }
    }
    /**
     * Recreates the executor when onDetachedFromWindow has nulled it.
     */
    static void executeTask(FloatingBallView floatingBallView) {
        if (floatingBallView.executor == null) {
            floatingBallView.executor = createExecutor();
        }

        floatingBallView.executor.execute(new SnapTask(floatingBallView));
    }

    public static ThreadPoolExecutor createExecutor() {
        ThreadNameFactory threadNameFactory = new ThreadNameFactory();
        // One thread, no keep-alive and a FIFO queue of 1024; with AbortPolicy, execute throws
        // RejectedExecutionException once the queue is full.
        return new ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(1024), threadNameFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released on detach; executeTask and ACTION_UP create a new one when needed.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchX = event.getX();
                touchY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // A new touch stops any edge animation and drops pending fade and snap messages,
                // so the ball stays opaque while held.
                if (edgeAnimator != null && edgeAnimator.isRunning()) {
                    edgeAnimator.cancel();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                resetVisibility();

                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();

                final FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
                final WindowManager.LayoutParams paramsMove = floatWindow.layoutParams;
                // Screen position minus grab offset minus frame origin: rawX 500, touchX 20 and
                // left 0 give x 480.
                paramsMove.x = Math.round(rawX - touchX - visibleFrame.left);
                paramsMove.y = Math.round(rawY - touchY - visibleFrame.top);
                floatWindow.updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                final int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
                // A tap needs movement under the window touch slop on both axes and a press
                // shorter than twice the tap timeout, plus a listener.
                if (Math.abs(Math.abs(downRawX) - Math.abs(event.getRawX())) < slop
                        && Math.abs(Math.abs(downRawY) - Math.abs(event.getRawY())) < slop
                        && (System.currentTimeMillis() - touchDownTime) < (ViewConfiguration.getTapTimeout() * 2L)
                        && listener != null) {
                    listener.onTap();
                }
                // SnapTask and the fade timer run after every release, tap or drag alike.
                if (executor == null) {
                    executor = createExecutor();
                }
                executor.execute(new SnapTask(FloatingBallView.this));

                scheduleFadeOut();
                break;
        }
        // Every action returns true, so the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }


    public void setIconDrawable(int resId) {

        // Loads are skipped while the host activity is finishing or destroyed, leaving the current
        // icon in place.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(getContext()).load(resId).into(iconView);
        }

    }
    public void setIconDrawable(String url) {

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(getContext()).load(url).into(iconView);
        }

    }

    public void setListener(TapListener listener) {
        this.listener = listener;
    }


    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    /**
     * Both schedulers skip sending when the same message is already queued, so repeated calls
     * never stack fades or snaps.
     */
    public final void requestSnap() {
        if (handler != null) {
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    public final void scheduleFadeOut() {
        if (handler != null) {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    // 重置UI状态
    public final void resetVisibility() {
        // 取消已有动画和回调
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Stops a running fade first; otherwise the half-alpha animation would override the
        // opacity set next.
        animate().cancel();
        setAlpha(1f);

        //设置刘海屏  横竖屏模式
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the float window's cutout mode follows the activity's, and the window is
            // updated only when the two differ.
            final int layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
            WindowManager.LayoutParams layoutParams = floatWindow.layoutParams;

            if (layoutParams!= null && layoutParams.layoutInDisplayCutoutMode != layoutInDisplayCutoutMode) {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams, layoutInDisplayCutoutMode);
                floatWindow.updateLayout();
            }
        }
        // Edges are recorded only while still null, so later frame changes in the same orientation
        // leave them as they were.
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (landscapeEdge == null) {
                    landscapeEdge = visibleFrame.right;
                }
            } else {
                //竖屏
                if (portraitEdge == null) {
                    portraitEdge = visibleFrame.right;
                }
            }
        }
    }


    /**
     * Bound to the main looper, so both messages change the view and window on the UI thread.
     */
    private final Handler handler =  new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                try {
                    // Only a fully opaque, attached view fades, which keeps message 1 from
                    // restarting a fade already under way or done.
                    boolean alphaMax = getAlpha() == 1f;
                    if (alphaMax && isAttachedToWindow()) {
                        FloatWindow floatWindow = FloatWindow.SingletonHolder.instance;
                        int windowX = floatWindow.layoutParams.x;

                        // 计算目标x坐标（部分隐藏在屏幕外）
                        float translationX = isLeftSide()
                                ? -getMeasuredWidth() * 0.5f  // 左侧隐藏一半宽度
                                : getMeasuredWidth() * 0.50f; // 右侧隐藏一半宽度

                        // The view animator starts by itself; its fraction drives
                        // MoveAnimationUpdater, which moves x from windowX by that share of
                        // translationX while alpha goes to 0.5.
                        animate().alpha(0.5f).setInterpolator(overshootInterpolator).setDuration(500).setUpdateListener(new MoveAnimationUpdater(windowX, translationX));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (message.what == 2) {
                // Message 2 acts only on a faded view: it restores opacity, re-runs animateToEdge
                // with overshoot and restarts the five-second timer.
                boolean faded = getAlpha() != 1f;
                if (faded && isAttachedToWindow()) {
                    setAlpha(1f);
                    animateToEdge(FloatingBallView.this, overshootInterpolator);
                    scheduleFadeOut();
                }
            }
        }
    };



}
