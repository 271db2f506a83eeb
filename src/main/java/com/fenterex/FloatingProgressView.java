/*
 * Draws a draggable floating bubble that sits in a window overlay: an icon under a progress ring,
 * a small highlight dot and an optional arrow image. Position lives in the window layout params
 * held by FloatingProgressWindow.Holder.INSTANCE. Each drag step, snap animation or auto-hide
 * slide writes x and y there and then calls updateLayout. On release the bubble animates to the
 * nearer horizontal edge, and five seconds later it slides half off that edge and fades to 0.6
 * alpha; show() or a new touch brings it back. The visible display frame and each orientation's
 * first right edge are recorded so the edge choice stays right across rotations.
 */
package com.fenterex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.common.com.bumptech.glide.Glide;
import com.fenterex.lib.common.com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.fenterex.lib.common.com.bumptech.glide.request.animation.GlideAnimation;
import com.fenterex.lib.common.com.bumptech.glide.request.target.ImageViewTarget;
import com.fenterex.lib.views.weidgets.ProgressView;
import com.nativebridge.NativeBridge;

public final class FloatingProgressView extends FrameLayout {
    private ImageView arrowView;
    private FrameLayout.LayoutParams arrowParams;
    private View highlightView;
    private FrameLayout.LayoutParams highlightParams;
    private ImageView iconView;
    private ProgressView progressView;
    @Nullable
    private FloatingListener listener;
    /**
     * Touch point inside the view at ACTION_DOWN, together with touchOffsetX; subtracting it while
     * dragging keeps the finger on the same spot of the bubble instead of jumping the view's
     * corner under it.
     */
    private float touchOffsetY;
    private float currentRawX;
    private float currentRawY;
    private long touchDownTime;
    private float downRawX;
    private float downRawY;
    private int orientation;
    /**
     * First right edge seen in each orientation; kept once set (only filled while null) and read
     * by isOnLeftEdge just after a rotation.
     */
    private Integer portraitRightX;
    private Integer landscapeRightX;
    /**
     * One-shot flag set on rotation and cleared by the next isOnLeftEdge call.
     */
    private boolean orientationChanged = false;
    /**
     * Created lazily by animateToEdge and reused; it runs 0 to 1 over 600 ms and
     * snapUpdateListener maps that fraction to window x and y.
     */
    private ValueAnimator moveAnimator;

    /**
     * Tension 3 makes the snap and hide moves run past their target before settling.
     */
    private final OvershootInterpolator overshooter = new OvershootInterpolator(3f);
    private final DecelerateInterpolator decelerator = new DecelerateInterpolator();

    /**
     * Visible display frame of the activity's decor view; its left and top convert raw touch
     * coordinates to window offsets, and its width and height bound the snap target.
     */
    final Rect screenRect = new Rect();
    private float touchOffsetX;

    /**
     * Built on the first attach and reused on every later attach.
     */
    private ObjectAnimator shakeAnimator;
    /**
     * Message 1 slides the bubble half off its edge and fades it; message 2 undoes that by
     * restoring alpha, re-docking and restarting the five-second timer.
     */
    private final Handler autoHideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    // Slide half of the view off the nearest edge and fade it out
                    if (getAlpha() == 1.0f) {
                        if (isAttachedToWindow()) {
                            final boolean onLeft = isOnLeftEdge();
                            // Half the measured width, negative on the left edge so the bubble
                            // moves outward; for a width of 134 and a window x of 0 on the left,
                            // the target x is 0 + (-67) = -67.
                            final float distance = 0.5f * (onLeft ? -getMeasuredWidth() : getMeasuredWidth());
                            final int windowX = getWindowLayoutParams().x;
                            // The alpha animation also drives the slide: its update listener moves
                            // the window by distance times the animated fraction, so fade and
                            // slide share one timeline and the overshoot interpolator.
                            animate().alpha(0.6f).setInterpolator(overshooter).setDuration(500).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public final void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        getWindowLayoutParams().x = Math.round(windowX + distance * (float) animation.getAnimatedValue());
                                        FloatingProgressWindow.Holder.INSTANCE.updateLayout();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (msg.what == 2){
                // Acts only when the view is faded, so repeated show() calls on a visible bubble
                // do nothing.
                if (getAlpha() != 1.0f && isAttachedToWindow()) {
                    setAlpha(1f);
                    animateToEdge(overshooter);
                    scheduleAutoHide();
                }
            }
        }
    };
    private final EdgeFloatView.SnapUpdateListener snapUpdateListener = new EdgeFloatView.SnapUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            final float animValue = (float) animation.getAnimatedValue();
            // Linear blend from the start to the target position set by setPositions; at fraction
            // 0.5, with startX 300 and targetX 0, x becomes 300 - 300 × 0.5 = 150.
            getWindowLayoutParams().x = Math.round(startX - (startX - targetX) * animValue);
            getWindowLayoutParams().y = Math.round(startY - (startY - targetY) * animValue);
            FloatingProgressWindow.Holder.INSTANCE.updateLayout();
        }
    };
    public final Activity activity;

    /**
     * Single shared source of the overlay's position; every move in this class writes here and
     * then asks the window holder to apply it.
     */
    final WindowManager.LayoutParams getWindowLayoutParams() {
        return FloatingProgressWindow.Holder.INSTANCE.layoutParams;
    }

    private void initViews(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        // Converts 45 dp to pixels with rounding; at density 3 this is 135 + 0.5, truncated to 135
        // px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (getContext().getResources().getDisplayMetrics().density * 45.0f + 0.5f), (int) (getContext().getResources().getDisplayMetrics().density * 45.0f + 0.5f));
        addView(iconView, layoutParams);
        progressView = new ProgressView(context);
        // The ring is 46 dp, one dp larger than the icon, so it frames it.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (getContext().getResources().getDisplayMetrics().density * 46.0f + 0.5f), (int) (getContext().getResources().getDisplayMetrics().density * 46.0f + 0.5f));
        addView(progressView, layoutParams2);

        // Red 9 dp dot with a white 1 dp outline, hidden until setHighlightVisibility shows it;
        // its side is switched in updateArrowDirection.
        highlightView = new View(context);
        GradientDrawable highlightDrawable = new GradientDrawable();
        highlightDrawable.setColor(0xfff76666);
        highlightDrawable.setShape(GradientDrawable.OVAL);
        highlightDrawable.setStroke(DensityUtil.dpToPx(getContext(), 1.0f), 0xffffffff);
        highlightView.setBackground(highlightDrawable);
        highlightView.setVisibility(INVISIBLE);
        int size = DensityUtil.dpToPx(getContext(), 9f);
        highlightParams = new LayoutParams(size, size);
        int paddingPx = DensityUtil.dpToPx(getContext(), 1f);
        highlightParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        addView(highlightView, highlightParams);

        arrowView = new ImageView(context);
        // Mirrored horizontally while on the left gravity; updateArrowDirection flips both gravity
        // and mirror when the bubble docks left.
        arrowView.setScaleX(-1f);
        arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
        addView(arrowView, arrowParams);

        // Records the display frame and the first right edge of the current orientation so edge
        // checks work before any touch.
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeRightX == null) {
                    landscapeRightX = screenRect.right;
                }
            } else {
                if (portraitRightX == null) {
                    portraitRightX = screenRect.right;
                }
            }
        }
        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Stops every pending hide message and running animation, straightens any shake, restores full
     * alpha and refreshes the display frame; called on each ACTION_DOWN and after configuration
     * changes.
     */
    public final void reset() {
        autoHideHandler.removeCallbacksAndMessages(null);
        animate().cancel();
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.cancel();
            setRotation(0);
        }
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        setAlpha(1.0f);

        // On Android P and later the overlay copies the activity's cutout mode, and the layout is
        // pushed only when the value differs.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int displayCutout = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            if (getWindowLayoutParams() != null && getWindowLayoutParams().layoutInDisplayCutoutMode != displayCutout) {
                getWindowLayoutParams().layoutInDisplayCutoutMode = displayCutout;
                FloatingProgressWindow.Holder.INSTANCE.updateLayout();
            }
        }

        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (landscapeRightX == null) {
                    landscapeRightX = screenRect.right;
                }
            } else {
                if (portraitRightX == null) {
                    portraitRightX = screenRect.right;
                }
            }
        }
    }

    static void dockToEdge(FloatingProgressView floatingProgressView) {
        floatingProgressView.animateToEdge(floatingProgressView.decelerator);
    }

    /**
     * Moves the highlight and arrow to the side facing the screen's interior: when docked left
     * they go right and the arrow is un-mirrored, otherwise they go left and mirrored. Each view
     * changes only when shown and currently on the opposite side.
     */
    static void updateArrowDirection(FloatingProgressView floatingProgressView) {
        if (floatingProgressView.isOnLeftEdge()) {
            if (floatingProgressView.highlightView != null && floatingProgressView.highlightView.isShown()) {
                if (floatingProgressView.highlightParams != null && (floatingProgressView.highlightParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                    floatingProgressView.highlightParams.gravity = Gravity.RIGHT;
                    floatingProgressView.highlightView.setLayoutParams(floatingProgressView.highlightParams);
                }
            }
            if (floatingProgressView.arrowView != null && floatingProgressView.arrowView.isShown()) {
                if (floatingProgressView.arrowParams != null && (floatingProgressView.arrowParams.gravity & Gravity.LEFT) == Gravity.LEFT) {
                    floatingProgressView.arrowParams.gravity = Gravity.RIGHT;
                    floatingProgressView.arrowView.setScaleX(1f);
                }
            }
        } else {
            if (floatingProgressView.highlightView != null && floatingProgressView.highlightView.isShown()) {
                if (floatingProgressView.highlightParams != null && (floatingProgressView.highlightParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    floatingProgressView.highlightParams.gravity = Gravity.LEFT;
                    floatingProgressView.highlightView.setLayoutParams(floatingProgressView.highlightParams);
                }
            }
            if (floatingProgressView.arrowView != null && floatingProgressView.arrowView.isShown()) {
                if (floatingProgressView.arrowParams != null && (floatingProgressView.arrowParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    floatingProgressView.arrowParams.gravity = Gravity.LEFT;
                    floatingProgressView.arrowView.setScaleX(-1f);
                }
            }
        }
    }

    private void animateToEdge(TimeInterpolator timeInterpolator) {
        if (getWindowLayoutParams() == null) {
            return;
        }
        // Cancelling a running move first makes the new snap start from the window's current
        // position.
        if (moveAnimator == null) {
            moveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(600);
            moveAnimator.addUpdateListener(snapUpdateListener);
        } else if (moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        int startX = getWindowLayoutParams().x;
        int startY = getWindowLayoutParams().y;
        // Target x is 0 on the left, otherwise the frame width minus the view width; with a frame
        // 1080 wide and a view 135 wide, the right target is 945.
        int endX = isOnLeftEdge() ? 0 : screenRect.width() - getMeasuredWidth();
        // Clamps y between 0 and the frame height minus the view height; a start y of -20 becomes
        // 0, and 2000 on a 1920-high frame with a 135-high view becomes 1785.
        float clip = startY > 0 ? Math.min(startY, screenRect.height() - getMeasuredHeight()) : 0;
        snapUpdateListener.setPositions(startX, startY, endX, clip);
        moveAnimator.setInterpolator(timeInterpolator);
        // When the snap finishes, the arrow and highlight side is re-evaluated against the new
        // position.
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateArrowDirection(FloatingProgressView.this);
            }
        });
        moveAnimator.start();
    }

    public FloatingProgressView(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews(activity);
    }

    static void markOrientationChanged(FloatingProgressView floatingProgressView) {
        floatingProgressView.orientationChanged = true;
    }

    @SuppressLint("RtlHardcoded")
    public final void show() {
        if (autoHideHandler != null) {
            if (!autoHideHandler.hasMessages(2)) {
                autoHideHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation keyframes swing between -6 and 6 degrees and end at 0; with two repeats the 600
        // ms shake plays three times, 1800 ms in all.
        if (shakeAnimator == null) {
            shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofKeyframe(View.ROTATION,
                            Keyframe.ofFloat(0f, 0f),
                            Keyframe.ofFloat(0.1f, -6f),
                            Keyframe.ofFloat(0.2f, -6f),
                            Keyframe.ofFloat(0.3f, 6f),
                            Keyframe.ofFloat(0.4f, -6f),
                            Keyframe.ofFloat(0.5f, 6f),
                            Keyframe.ofFloat(0.6f, -6f),
                            Keyframe.ofFloat(0.7f, 6f),
                            Keyframe.ofFloat(0.8f, -6f),
                            Keyframe.ofFloat(0.9f, 6f),
                            Keyframe.ofFloat(1f, 0f))
            ).setDuration(600);
            shakeAnimator.setRepeatCount(2);
        }
        shakeAnimator.start();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        animate().cancel();
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down time and raw position feed the click test on ACTION_UP; reset() cancels the
                // auto-hide and any snap so the drag starts from a fully visible, still bubble.
                touchDownTime = System.currentTimeMillis();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                // Raw screen position minus the in-view touch offset and the frame's origin gives
                // the window offset.
                getWindowLayoutParams().x = Math.round(currentRawX - touchOffsetX - screenRect.left);
                getWindowLayoutParams().y = Math.round(currentRawY - touchOffsetY - screenRect.top);
                FloatingProgressWindow.Holder.INSTANCE.updateLayout();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A short touch that barely moved counts as a click
                int touchSlop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
                float deltaX = Math.abs(Math.abs(downRawX) - Math.abs(event.getRawX()));
                float slop = touchSlop;
                // Counts as a click only if both axes moved less than the window touch slop and
                // the press lasted under twice the tap timeout; a click still ends with the snap
                // and the hide timer.
                if (deltaX < slop && Math.abs(Math.abs(downRawY) - Math.abs(event.getRawY())) < slop
                        && System.currentTimeMillis() - touchDownTime < ViewConfiguration.getTapTimeout() * 2L) {
                    FloatingListener listener = this.listener;
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                animateToEdge(decelerator);
                scheduleAutoHide();
                break;
            }
        }
        return true;
    }

    /**
     * Decides which edge the bubble belongs to. With no recorded frame it falls back to whether x
     * is at or left of 0.
     */
    protected final boolean isOnLeftEdge() {
        if (screenRect.right == 0) {
            return getWindowLayoutParams().x <= 0;
        }
        // Right after a rotation the position still refers to the previous orientation's width
        if (orientationChanged) {
            orientationChanged = false;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Just after a rotation, x still refers to the old width, so it is compared with
                // half the previous orientation's right edge.
                return getWindowLayoutParams().x < portraitRightX / 2;
            } else {
                return getWindowLayoutParams().x < landscapeRightX / 2;
            }
        }
        // Compares the bubble's centre with the frame centre; x 400 and width 135 give 400 + 67 =
        // 467, under 540 for a 1080-wide frame, so left.
        return getWindowLayoutParams().x + getMeasuredWidth() / 2 < screenRect.centerX();
    }

    public void setIconDrawable(int icon) {
        // Skips loading once the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            Glide.with(getContext()).load(icon).into(iconView);
        }
    }

    public void setIconDrawable(String icon) {
        if (activity != null && !activity.isFinishing()) {
            Glide.with(getContext()).load(icon).into(iconView);
        }
    }

    public int getProgress() {
        return progressView.getProgress();
    }

    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setListener(@Nullable FloatingListener listener) {
        this.listener = listener;
    }

    public interface FloatingListener {
        void onClick();
        void onDestroy();
    }

    public final void setHighlightVisibility(final int visibility) {
        if (highlightView != null) {
            highlightView.post(new Runnable() {
                public final void run() {
                    highlightView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Loads the arrow image; an empty url hides the arrow instead.
     */
    public final void setIconUrl(final String url) {
        if (arrowView != null) {
            if (TextUtils.isEmpty(url)) {
                arrowView.setVisibility(View.INVISIBLE);
            } else if (url.endsWith(NativeBridge.decrypt(new byte[]{}, new byte[]{}))) {
                Glide.with(arrowView.getContext()).load(url).asGif().override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(arrowView);
            } else {
                Glide.with(arrowView.getContext()).load(url).into(new ImageViewTarget(arrowView) {
                    protected void setResource(Object resource) {
                        GlideDrawable drawable = (GlideDrawable) resource;
                        ((ImageView) view).setImageDrawable(drawable.getCurrent());
                    }

                    public void onResourceReady(Object resource, GlideAnimation animation) {
                        GlideDrawable drawable = (GlideDrawable) resource;
                        // Sizes the arrow's layout params to the image's intrinsic size before the
                        // drawable is handed on for display.
                        arrowParams.width = drawable.getIntrinsicWidth();
                        arrowParams.height = drawable.getIntrinsicHeight();

                        super.onResourceReady(drawable, animation);
                    }
                });
            }
        }
    }

    /**
     * Starts the five-second hide timer; if one is already pending it is not restarted, so only
     * reset() or destroy() push the hide further out.
     */
    @SuppressLint("RtlHardcoded")
    public final void scheduleAutoHide() {
        if (autoHideHandler != null) {
            if (!autoHideHandler.hasMessages(1)) {
                autoHideHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    /**
     * Clears pending messages, stops the snap and shake, and tells the listener the bubble is
     * gone.
     */
    public final void destroy() {
        if (autoHideHandler != null) {
            autoHideHandler.removeCallbacksAndMessages(null);
        }
        if (moveAnimator != null) {
            if (moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
        }
        clearAnimation();
        FloatingListener listener = this.listener;
        if (listener != null) {
            listener.onDestroy();
        }
        shakeAnimator.cancel();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Deferred with post so the checks run after the configuration change has been delivered;
        // a changed orientation sets the one-shot flag before reset, the new hide timer and a
        // decelerating snap to the edge.
        post(new Runnable() {
            @Override
            public final void run() {
                if (orientation != getResources().getConfiguration().orientation) {
                    markOrientationChanged(FloatingProgressView.this);
                    orientation = getResources().getConfiguration().orientation;
                }
                reset();
                scheduleAutoHide();
                dockToEdge(FloatingProgressView.this);
            }
        });
    }
}
