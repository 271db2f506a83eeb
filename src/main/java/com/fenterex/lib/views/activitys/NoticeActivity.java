/*
 * Shows a full-screen web page whose URL comes from an intent extra. A close button sits at the
 * top right and a round hint button at the bottom right. Each way of leaving is reported to the
 * listener held by CoreData. A missing URL reports paySuccess(-1) and closes. The hint button,
 * back at the history root and an unexpected destroy report paySuccess(-2); back on one decoded
 * URL reports payCancel. Page script reaches the activity through a JS bridge, and the web view
 * calls back here to hide the close button or close the page.
 */
package com.fenterex.lib.views.activitys;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.ResourceHelper;
import com.fenterex.DeviceUtils;
import com.fenterex.WindowUtil;
import com.fenterex.ReferResolver;
import com.nativebridge.NativeBridge;

/**
 * 公告页面
 *
 */

public class NoticeActivity extends BaseActivity implements ProgressWebView.ViewVisibilityCallback {

    private ProgressWebView webView;
    private ImageView closeButton;
    private String url;
    TextView hintView;
    /**
     * Set only by finish(); lets onDestroy tell an explicit close from a destroy the system
     * started on its own.
     */
    private boolean finished;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setFullScreen(getWindow());
        String launchTimestamp = ReferResolver.launchTimestamp;
        url = getIntent().getStringExtra(NativeBridge.decodeString(
                new byte[]{},
                new byte[]{}));
        webView = new ProgressWebView(this, null);

        this.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With no URL, finish only schedules closing; the rest of onCreate still builds the views.
        if (!TextUtils.isEmpty(url)) {
            webView.setActivity(this);
            if (webView != null) {
                webView.loadPageWithBridge(url, 0, false);
            }
        } else {
            ToastUtil.toast(this, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            finish();
        }
        closeButton = new ImageView(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);  // 使用系统关闭图标
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish(); // 关闭页面
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END // 右上对齐
        );
        // 添加 24dp 边距
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        layoutParams.setMargins(margin, margin, margin, margin);
        // android.R.id.content is the FrameLayout holding the web view, so the button is drawn
        // over the page.
        FrameLayout rootLayout = findViewById(android.R.id.content);
        rootLayout.addView(closeButton, layoutParams);

        // Registers this activity for the web view's setGone and closeWeb callbacks.
        webView.setViewVisibilty(this);
        // Page JavaScript reaches the bridge under a decoded name; the bridge gets this activity,
        // the web view and a NoticeCallback.
        webView.addJavascriptInterface(new JsVisibilityBridge(this, webView, new NoticeCallback(this)), NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        hintView = new TextView(this);
        hintView.setText(ResourceHelper.getStringId(this, NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        hintView.setTextSize(15);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL); // 圆形
        drawable.setColor(ResourceHelper.getColor2(this, NativeBridge.decodeString(new byte[]{}, new byte[]{}))); // 背景颜色
        // An alpha of 204 out of 255 gives about 80% opacity.
        drawable.setAlpha(204);
        hintView.setBackground(drawable);
        hintView.setTextColor(Color.WHITE);
        // INVISIBLE, unlike GONE, still takes part in layout, so a measured width exists for the
        // post below.
        hintView.setVisibility(View.INVISIBLE);
        hintView.setGravity(Gravity.CENTER);
        int dp4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        hintView.setPadding(dp4, dp4, dp4, dp4);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END // 右下对齐
        );
        // Margins are 8dp on each side.
        layoutParams2.setMargins(dp4 * 2, dp4 * 2, dp4 * 2, dp4 * 2);

        hintView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the hint reports the same -2 code as leaving with back.
                CoreData.getInstance().getListener().paySuccess(-2, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                finish();
            }
        });

        // 高度与宽度一致，使背景成为圆形
        hintView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout, when the measured width is known; an equal height
                // turns the oval into a circle.
                hintView.setHeight(hintView.getMeasuredWidth());
            }
        });
        // addContentView places the hint in the same content frame, above the web view.
        addContentView(hintView, layoutParams2);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Zero animations make leaving the activity instant.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through web history unless the current page is one decoded URL; at that URL
        // or at the history root, the activity reports and closes.
        String webViewUrl = webView.getUrl();
        if (webView != null && webView.canGoBack() && !NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(webViewUrl)) {
            webView.goBack();
        } else {
            // With no listener nothing is reported, but the activity still closes.
            if (CoreData.getInstance().getListener() != null) {
                if (webView != null && !NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(webViewUrl)) {
                    // Leaving from any page other than the decoded URL counts as -2; leaving from
                    // that URL counts as a cancel.
                    CoreData.getInstance().getListener().paySuccess(-2, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                } else {
                    CoreData.getInstance().getListener().payCancel();
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void getWebTitle(String title) {

    }

    @Override
    public final void setGone() {
        if (closeButton != null) {
            // Only the close button is hidden; the hint button is left as it is.
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setVisible() {

    }

    @Override
    public final void backToHome() {

    }

    @Override
    public final void closeWeb() {
        // Goes through the finish override, so onDestroy treats this as an explicit close.
        finish();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        String launchTimestamp = ReferResolver.launchTimestamp;
        // Reports -2 only when the destroy was not started by finish and the launcher activity
        // uses singleTask.
        if (!finished) {
            ActivityInfo info = DeviceUtils.getLauncherActivityInfo(NoticeActivity.this);
            if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                CoreData.getInstance().getListener().paySuccess(-2, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public final void finish() {
        // Set before super.finish so that onDestroy sees it.
        finished = true;
        super.finish();
    }
}
