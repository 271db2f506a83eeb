/*
 * Shows a web page named by an intent extra in a full-screen ProgressWebView, with a close icon at
 * the top end and a round tip badge at the bottom end. It reports how it ended through the
 * listener's onPay. Code 3002 is sent when no URL is given. Code -2 comes from a badge tap, from a
 * back press once history is used up on any other page, or from a destroy without finish() in
 * singleTask mode. Code 3003 comes from a back press on one fixed page. The web view calls back
 * through ViewVisibilityCallback, and a PayJsBridge is added as a JavaScript interface.
 */
package com.galrelia.sdk.views.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.ImmersiveHelper;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.DeviceInfo2;
import com.xingpan.sdk.XpJni;

public class NoticeActivity extends BaseActivity implements ProgressWebView.ViewVisibilityCallback {

    private ProgressWebView webView;
    private String url;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveHelper.hideSystemBars(getWindow());

        boolean referEnabled = SdkReferHelper.enabled;

        Intent intent = getIntent();
        url = intent.getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        webView = new ProgressWebView(this, null);
        WebSettings settings = webView.getSettings();

        // 通过反射按需修改 WebSettings，类或方法不存在时忽略
        try {
            // Looks up a class and a static method taking a String by reflection. Only if that
            // call returns true is a second static method applied to these settings with true. Any
            // failure, such as a missing class or method or a null result, is swallowed and the
            // settings stay as they were.
            if ((Boolean) Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                    .getMethod(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), String.class)
                    .invoke(null, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                Class.forName(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                        .getMethod(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), WebSettings.class, boolean.class)
                        .invoke(null, settings, Boolean.TRUE);
            }
        } catch (Exception ignored) {
        }
        // The web view fills the content FrameLayout; the close icon and tip badge are stacked on
        // top of it later.
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!TextUtils.isEmpty(this.url)) {
            webView.setActivity(this);
            if (webView != null) {
                webView.loadUrl2(this.url, 0, false);
            }
        } else {
            // With no URL, the activity shows the tip, reports 3002 and finishes. finish() does
            // not end onCreate, so the overlay views below are still built.
            String tip = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            ToastUtil.toast(this, tip);
            CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3002, tip));
            this.finish();
        }

        closeImage = new ImageView(NoticeActivity.this);
        closeImage.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeImage.setOnClickListener(view -> finish());
        // Placed at the top end with 24 dp margins on all sides; at a density of 2.0 each margin
        // is 48 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
        layoutParams.setMargins(margin, margin, margin, margin);
        FrameLayout frameLayout = findViewById(android.R.id.content);
        frameLayout.addView(closeImage, layoutParams);

        webView.setViewVisibilty(this);
        // The bridge receives this activity, the web view and a NoticeDialogListener, and page
        // scripts reach it under the given name.
        webView.addJavascriptInterface(new PayJsBridge(this, webView, new NoticeDialogListener(this)), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));

        tipView = new TextView(this);
        tipView.setText(ResourceUtils.findResourceId(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));

        tipView.setTextSize(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(ResourceUtils.getColorByName(this, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // An alpha of 0xCC is 204 of 255, about 80% opaque.
        gradientDrawable.setAlpha(0xCC);
        tipView.setBackground(gradientDrawable);
        tipView.setTextColor(Color.WHITE);
        tipView.setVisibility(View.INVISIBLE);
        tipView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        tipView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        tipLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        // Margins are twice the 4 dp padding, that is 8 dp; at a density of 3.0 that gives 12 px
        // of padding and 24 px of margin.
        tipLayoutParams.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        // A tap reports -2 and finishes. finish() sets finished, so onDestroy does not send a
        // second -2.
        tipView.setOnClickListener(view -> {
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(-2, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                    this.finish();
                }
        );
        // 保持圆形：高度与测量宽度一致
        tipView.post(() -> tipView.setHeight(tipView.getMeasuredWidth()));
        addContentView(tipView, tipLayoutParams);
    }

    @Override
    public final void finish() {
        // Set before super.finish() so onDestroy can detect a destroy that did not come through
        // finish().
        finished = true;
        super.finish();
    }

    private boolean finished;

    @Override
    public final void backToHome() {
    }

    @Override
    public final void closeWeb() {
        finish();
    }

    @Override
    public final void getWebTitle(String title) {
    }

    @Override
    public final void onBackPressed() {
        //获取浏览器当前加载的url
        String currentUrl = webView.getUrl();
        //判断webView是否可以返回，true执行正常返回，false反之
        if (webView != null && webView.canGoBack() && !XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(currentUrl)) {
            webView.goBack();
        } else {
            // Sends -2 on any other page, or 3003 with an empty message on the fixed page, then
            // lets super close the activity.
            if (CoreData.getInstance().getListener() != null) {
                if (webView != null && !XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(currentUrl)) {
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(-2, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                } else {
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3003, ""));
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Runs on every destroy path, after super.onDestroy.
            webView.destroy();
        }

        boolean referEnabled = SdkReferHelper.enabled;

        // Sends -2 only when the destroy did not come through finish() and the activity was
        // launched singleTask.
        if (!finished) {
            ActivityInfo activityInfo = DeviceInfo2.getOwnActivityInfo(this);
            if (activityInfo != null && activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(-2, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            }
        }
    }

    private ImageView closeImage;
    TextView tipView;

    @Override
    public final void setVisible() {
    }

    /**
     * Makes the close icon INVISIBLE, so it keeps its space. setVisible does nothing, so the icon
     * stays hidden afterwards.
     */
    @Override
    public final void setGone() {
        if (closeImage != null) {
            closeImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Removes the transition animation each time the activity pauses.
        overridePendingTransition(0, 0);
    }
}
