/*
 * Keeps one process-wide floating ball overlay tied to the current Activity, and most of its
 * public calls post their view work to the main looper. init must run first. It drops the view,
 * window manager and layout params when the previous Activity is finishing or destroyed, then
 * recreates whatever is null and attaches the tap listener. showFloat adds the view to the window
 * the first time it is shown, building the layout params lazily from the Activity's display
 * metrics and window token; later calls only reset visibility and restart the fade. setProgress
 * and the icon setters change what the ball shows, and removeFromWindow detaches it.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.OverlayManager;
import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

/**
 * 悬浮球窗口单例，所有界面操作都投递到主线程执行
 */
public final class FloatWindow
{
    /**
     * Loaded only on the first getInstance call, so the single FloatWindow is created lazily and
     * only once, through class initialization.
     */
    static final class SingletonHolder
    {
        static final FloatWindow instance = new FloatWindow();
    }

    public static FloatWindow getInstance ()
    {
        return SingletonHolder.instance;
    }

    /**
     * Fetched in init from the Activity passed there; null before the first init and after a reset
     * for a finished Activity.
     */
    private WindowManager windowManager;
    private FloatingBallView floatView;  //at a time only one window
    /**
     * Shared state: createLayoutParams fills it once, and updateLayout pushes its current values
     * to the window, so callers can move the ball by changing x or y and then calling
     * updateLayout.
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * Bound to the main looper, so posted runnables touch the view and WindowManager on the UI
     * thread whichever thread calls in.
     */
    private final Handler handler = new Handler (Looper.getMainLooper ());
    /**
     * Cleared by disableIcon and never set back here; while false, setProgress changes only the
     * progress and leaves the icon as it is.
     */
    private boolean iconEnabled = true;

    /**
     * Builds the params only while the field is null, so the position computed here applies to the
     * first addView; later calls reuse the same object along with any changes made to it.
     */
    static WindowManager.LayoutParams createLayoutParams (FloatWindow window, Activity activity)
    {
        if (window.layoutParams == null)
        {
            window.layoutParams = new WindowManager.LayoutParams ();
            // The attached-dialog type makes the ball a sub-window of the Activity's window, which
            // is why the Activity's window token is set below.
            window.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.layoutParams.gravity = Gravity.TOP | Gravity.START;
            // Not focusable, so key and input focus stay with the Activity; no-limits lets the
            // ball be placed partly past the screen edges.
            window.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            ;
            window.layoutParams.format = PixelFormat.RGBA_8888;
            window.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Leaves a 46dp strip at the right edge, for example a 1080px-wide screen at density 3
            // gives 46dp = 138px and x = 942.
            window.layoutParams.x = activity.getResources ().getDisplayMetrics ().widthPixels - (int) TypedValue.applyDimension (
                    TypedValue.COMPLEX_UNIT_DIP,
                    46,
                    activity.getResources ().getDisplayMetrics ()
            );
            // Centres a 46dp band vertically, for example (2340 - 138) / 2 = 1101 on a 2340px-high
            // screen at density 3.
            window.layoutParams.y = (activity.getResources ().getDisplayMetrics ().heightPixels - (int) TypedValue.applyDimension (
                    TypedValue.COMPLEX_UNIT_DIP,
                    46,
                    activity.getResources ().getDisplayMetrics ()
            )) / 2;
            // The decor view must already be attached to its window, because getWindowToken
            // returns null until then.
            window.layoutParams.token = activity.getWindow ().getDecorView ().getWindowToken ();
            // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the default
            // cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                //沿用 Activity 窗口的刘海屏显示模式
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode (
                        window.layoutParams,
                        activity.getWindow ().getAttributes ().layoutInDisplayCutoutMode
                );
            }
        }
        return window.layoutParams;
    }

    public final void init (Activity activity, FloatingBallView.TapListener listener)
    {
        // A finished Activity's window can no longer host the ball, so all three pieces are
        // cleared and rebuilt below from the new Activity.
        if (floatView != null && (floatView.activity.isFinishing () || floatView.activity.isDestroyed ()))
        {
            //上一个 Activity 已结束：浮窗、窗口管理器与窗口令牌都随新的 Activity 重建
            floatView = null;
            windowManager = null;
            layoutParams = null;
        }
        if (windowManager == null)
        {
            windowManager = (WindowManager) activity.getSystemService (
                    XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    )
            );
        }
        // A view that already exists keeps the Activity it was created with, and only its listener
        // is replaced. As a result, calling init with a different, still-live Activity leaves the
        // ball on the first one.
        if (floatView == null) floatView = new FloatingBallView (activity);
        floatView.setListener (listener);
    }

    /**
     * 显示浮窗，尚未添加到窗口时按需创建布局参数并添加
     */
    public final void showFloat ()
    {
        // Checked on the caller's thread: before init, or once the Activity is finishing or
        // destroyed, nothing is posted at all.
        if (floatView != null &&
                !floatView.activity.isFinishing () &&
                !floatView.activity.isDestroyed ()
        )
        {
            handler.post (new Runnable () {
                @Override
                public void run ()
                {
                    floatView.resetVisibility ();
                    FloatingBallView view = floatView;
                    // isShown is true only when the view and all its parents are attached and
                    // visible; posting to the view defers the scroll until its pending layout has
                    // run.
                    if (view.isShown ())
                    {
                        view.post (new ScrollRunnable (view));
                    }
                    floatView.scheduleFadeOut ();
                    // Prevents a second addView of the same view on repeated showFloat calls,
                    // since WindowManager throws when a view is already added.
                    if (!OverlayManager.isAttached (floatView))
                    {
                        windowManager.addView (floatView, FloatWindow.createLayoutParams (FloatWindow.this, floatView.activity));
                    }
                }
            });
        }
    }

    /**
     * The view stays attached here; only its fade timer is restarted, and nothing is posted to the
     * handler.
     */
    public final void hideFloat ()
    {
        if ((floatView != null && OverlayManager.isAttached (floatView)))
        {
            floatView.scheduleFadeOut ();
        }
    }

    /**
     * Clamps the value before applying it, for example -5 becomes 0, 150 becomes 100 and also
     * calls requestSnap, and 42 passes through. Each branch also swaps the icon to a resource
     * looked up by name, unless disableIcon was called.
     */
    public final void setProgress (final int progress)
    {
        if (floatView != null &&
                !floatView.activity.isFinishing () &&
                !floatView.activity.isDestroyed ()
        )
        {
            handler.post (new Runnable () {
                @Override
                public void run ()
                {
                    if (progress <= 0)
                    {
                        floatView.setProgress (0);
                        if (iconEnabled)
                        {
                            floatView.setIconDrawable (
                                    ResourceUtils.queryResourceId (
                                            floatView.getContext (),
                                            XpJni.oOoOo00Oo0Oo (
                                                    new byte[] {},
                                                    new byte[] {}
                                            )
                                    )
                            );
                        }
                    }
                    else if (progress >= 100)
                    {
                        floatView.setProgress (100);
                        if (iconEnabled)
                        {
                            floatView.setIconDrawable (
                                    ResourceUtils.queryResourceId (
                                            floatView.getContext (),
                                            XpJni.oOoOo00Oo0Oo (
                                                    new byte[] {},
                                                    new byte[] {}
                                            )
                                    )
                            );
                        }
                        // Only reached when progress is 100 or more, so snapping happens at
                        // completion and not on intermediate values.
                        floatView.requestSnap ();
                    }
                    else
                    {
                        floatView.setProgress (progress);
                        if (iconEnabled)
                        {
                            floatView.setIconDrawable (
                                    ResourceUtils.queryResourceId (
                                            floatView.getContext (),
                                            XpJni.oOoOo00Oo0Oo (
                                                    new byte[] {},
                                                    new byte[] {}
                                            )
                                    )
                            );
                        }
                    }

                }
            });
        }
    }

    /**
     * Applies the icon whatever iconEnabled says; the flag only gates the automatic swaps in
     * setProgress.
     */
    public final void setIconResource (final int resId)
    {
        if (floatView != null &&
                !floatView.activity.isFinishing () &&
                !floatView.activity.isDestroyed ()
        )
        {
            handler.post (new Runnable () {
                @Override
                public void run ()
                {
                    floatView.setIconDrawable (resId);
                }
            });
        }
    }

    public final void setIconUrl (final String url)
    {
        if (floatView != null &&
                !floatView.activity.isFinishing () &&
                !floatView.activity.isDestroyed ()
        )
        {
            handler.post (new Runnable () {
                @Override
                public void run ()
                {
                    floatView.setIconDrawable (url);
                }
            });
        }
    }

    /**
     * After this, setProgress no longer replaces the icon, so an icon set from a URL or resource
     * stays in place.
     */
    public final void disableIcon ()
    {
        this.iconEnabled = false;
    }

    /**
     * 按当前布局参数更新浮窗
     */
    public final void updateLayout ()
    {
        // Not posted: the update runs on the caller's thread, and nothing happens while the view
        // is not attached.
        if (floatView != null && OverlayManager.isAttached (floatView))
        {
            windowManager.updateViewLayout (floatView, layoutParams);
        }
    }

    /**
     * 在主线程中将浮窗从窗口移除
     */
    public final void removeFromWindow ()
    {
        // Attachment is checked before posting and again inside the runnable, because another
        // queued call may detach the view in between and removeView throws for a view that is not
        // attached. The runnable also re-reads the floatView field, which init may have replaced
        // by then.
        if (floatView != null && OverlayManager.isAttached (floatView))
        {
            handler.post (new Runnable () {
                @Override
                public void run ()
                {
                    if (floatView != null && OverlayManager.isAttached (floatView))
                    {
                        windowManager.removeView (floatView);
                    }
                }
            });
        }
    }
}
