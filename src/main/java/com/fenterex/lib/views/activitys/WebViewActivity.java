/*
 * Builds a web screen entirely in code: a ProgressWebView on top and, unless the intent turns it
 * off, a divider and a bottom bar of back, forward, reload and close buttons, then loads the
 * address passed in the intent. onClick and onBackPressed both drive the web view's history.
 * WebViewActivityCallback reads the webView and button fields to dim back and forward when there
 * is nowhere to go, so those fields are package-visible. Turning to landscape switches the window
 * to full screen.
 */
package com.fenterex.lib.views.activitys;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.DrawableFactory;
import com.fenterex.ResourceHelper;
import com.fenterex.WindowUtil;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.nativebridge.NativeBridge;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys for the page address, the bottom-bar flag and the requested orientation,
     * each produced by NativeBridge.decode when the class loads.
     */
    public static final String URL_EXTRA = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static final String SHOW_BOTTOM_BAR_EXTRA = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static final String ORIENTATION_EXTRA = NativeBridge.decode(new byte[]{}, new byte[]{});
    ProgressWebView webView;
    /**
     * The four buttons stay null when the bottom bar is turned off, so the callbacks null-check
     * them before use.
     */
    @Nullable
    private ImageView reloadButton;
    @Nullable
    private ImageView closeButton;
    @Nullable
    ImageView backButton;
    @Nullable
    ImageView forwardButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to SCREEN_ORIENTATION_BEHIND, the orientation of the activity beneath, when
        // the caller passes none.
        setRequestedOrientation(getIntent().getIntExtra(ORIENTATION_EXTRA, ActivityInfo.SCREEN_ORIENTATION_BEHIND));
        webView = new ProgressWebView(this);
        webView.setViewVisibilty(new WebViewActivityCallback(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT height with weight 1 makes the web view take whatever height the divider
        // and bar leave.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (getIntent().getBooleanExtra(SHOW_BOTTOM_BAR_EXTRA, true)) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.WHITE);
            backButton = new ImageView(this);
            backButton.setBackground(DrawableFactory.createBarBackground());
            // Back and forward start dimmed at 0.3 alpha, and the callback raises each to 1.0 once
            // history allows that step.
            backButton.setAlpha(0.3f);
            backButton.setScaleType(ImageView.ScaleType.CENTER);
            backButton.setImageResource(ResourceHelper.getDrawableId(this, NativeBridge.decode(new byte[]{}, new byte[]{})));
            forwardButton = new ImageView(this);
            forwardButton.setBackground(DrawableFactory.createBarBackground());
            forwardButton.setAlpha(0.3f);
            forwardButton.setScaleType(ImageView.ScaleType.CENTER);
            forwardButton.setImageResource(ResourceHelper.getDrawableId(this, NativeBridge.decode(new byte[]{}, new byte[]{})));
            reloadButton = new ImageView(this);
            reloadButton.setBackground(DrawableFactory.createBarBackground());
            reloadButton.setScaleType(ImageView.ScaleType.CENTER);
            reloadButton.setImageResource(ResourceHelper.getDrawableId(this, NativeBridge.decode(new byte[]{}, new byte[]{})));
            closeButton = new ImageView(this);
            closeButton.setBackground(DrawableFactory.createBarBackground());
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
            closeButton.setImageResource(ResourceHelper.getDrawableId(this, NativeBridge.decode(new byte[]{}, new byte[]{})));
            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            reloadButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar into four equal columns, for example 90 dp each
            // on a 360 dp wide screen.
            linearLayout.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(forwardButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(reloadButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(closeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View bottomNavDivider = new View(this);
            bottomNavDivider.setBackgroundColor(0xfff1f1f1);
            // applyDimension converts dp to pixels and the cast truncates: at density 2.625 the 1
            // dp divider becomes 2 px, and the 42 dp bar is 110.25 px, stored as 110.
            layout.addView(bottomNavDivider, ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            layout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics())));
        }
        setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        String url = getIntent().getStringExtra(URL_EXTRA);
        webView.setWebViewLoadUrl(url);
    }

    @Override
    public final void onBackPressed() {
        // System back walks web history first and only leaves the activity when no earlier page
        // exists.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            if (webView.canGoBack()) {
                // When the current page equals a fixed address from NativeBridge.decode and
                // history holds at least two earlier entries, this jumps two entries back instead
                // of one; otherwise it takes a single step. A null from getUrl just fails the
                // equals test.
                if (NativeBridge.decode(new byte[]{}, new byte[]{}).equals(webView.getUrl()) && webView.canGoBackOrForward(-2)) {
                    webView.goBackOrForward(-2);
                } else {
                    webView.goBack();
                }
            }
        } else if (view == forwardButton) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (view == reloadButton) {
            webView.reload();
        } else if (view == closeButton) {
            finish();
        }
    }

    /**
     * 切换到横屏时进入全屏
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to landscape touches the window; other orientations change nothing here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            // Passing FLAG_FULLSCREEN as both value and mask sets that flag without touching other
            // window flags, before WindowUtil applies its own full-screen handling.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowUtil.setFullScreen(getWindow());
        }
    }
}
