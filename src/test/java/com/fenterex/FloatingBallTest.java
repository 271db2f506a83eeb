package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenterex.lib.app.LSApplication;
import com.galrelia.sdk.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The floating ball over the game, FloatingWindow2's: the other managers' balls stop at their hidden layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {
    final List<String> calls = new ArrayList<>();
    final StateListener listener = new StateListener() {
        public void onStateChanged(EdgeFloatView state) {
            calls.add("tap");
        }

        public void onReady() {
            calls.add("ready");
        }
    };

    /** Runs the main looper's clock until done (animations and delayed messages). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A fresh ball, and the highlight colour that the floating managers' holders read from the application under a
     * hidden name, answered by the application as the game's resources would: a holder whose start failed would stay
     * failed for every later test.
     */
    static void freshBall() throws Exception {
        Field instance = FloatingWindow2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        LSApplication withColour = new LSApplication() {
            {
                attachBaseContext(app);
            }

            @Override
            public Resources getResources() {
                return HostActivity.placeholders(getClassLoader(), app.getResources());
            }
        };
        Field application = LSApplication.class.getDeclaredField("sInstance");
        application.setAccessible(true);
        application.set(null, withColour);
    }

    @Before
    public void setUp() throws Exception {
        freshBall();
    }

    @After
    public void tearDown() {
        FloatingWindow2.getInstance().dismiss();
        HostActivity.hiddenService = null;
    }

    @Test
    public void theBallShowsDragsSnapsToTheNearerSideHalfHidesAnswersATapAndShowsItsRedPoint() {
        HostActivity.hiddenService = Context.WINDOW_SERVICE;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        FloatingWindow2 window = FloatingWindow2.getInstance();
        window.show(host, true, listener);
        ShadowWindowManagerImpl windows = Shadow.extract(host.getWindowManager());
        waitFor(() -> windows.getViews().get(windows.getViews().size() - 1) instanceof EdgeFloatView);
        EdgeFloatView ball = (EdgeFloatView) windows.getViews().get(windows.getViews().size() - 1);
        int width = ball.getMeasuredWidth();
        int right = host.getWindow().getDecorView().getWidth() - width;

        // dragged to the left half, it settles at x 0; to the right half, at the right edge
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, 40, 120);
        assertEquals(35, window.layoutParams.x);
        touch(ball, MotionEvent.ACTION_UP, 40, 120);
        waitFor(() -> window.layoutParams.x == 0);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, right - 10, 120);
        touch(ball, MotionEvent.ACTION_UP, right - 10, 120);
        waitFor(() -> window.layoutParams.x == right);
        // left alone, it fades and slides past the edge by 0.6 of its width
        View icon = ((ViewGroup) ball).getChildAt(0);
        waitFor(() -> icon.getAlpha() == 0.5f && window.layoutParams.x == right + Math.round(width * 0.6f));
        // a press without a move is a tap, and brings it back
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(1f, icon.getAlpha(), 0f);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("[tap]", calls.toString());

        View redPoint = ((ViewGroup) ball).getChildAt(1);
        window.makeVisible();
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
        window.hide();
        waitFor(() -> redPoint.getVisibility() == View.GONE);
        window.dismiss();
        assertFalse(ball.isAttachedToWindow());
        assertEquals("[tap, ready]", calls.toString());

        // dismissed before its posted add ran, the ball is built anew for the next activity
        window.show(host, true, listener);
        window.dismiss();
        HostActivity next = Robolectric.buildActivity(HostActivity.class).setup().get();
        window.show(next, true, listener);
        ShadowWindowManagerImpl nextWindows = Shadow.extract(next.getWindowManager());
        waitFor(() -> nextWindows.getViews().get(nextWindows.getViews().size() - 1) instanceof EdgeFloatView);
        assertEquals(next, nextWindows.getViews().get(nextWindows.getViews().size() - 1).getContext());
    }
}
