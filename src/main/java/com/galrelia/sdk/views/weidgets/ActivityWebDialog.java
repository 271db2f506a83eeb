/*
 * Builds a full-screen dialog that hosts a ProgressWebView for an activity and a URL.
 * showWebDialog sets cancelability and the URL before calling create(), because onCreate reads the
 * url field once to decide whether to register the JavaScript bridge and load the page. The
 * returned dialog is created but not yet shown; showing is left to the caller or to
 * ActivityDialogControl.show. Back presses step through the web history first, and every dismissal
 * also hides the floating window.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.fenterex.lib.views.activitys.DisplayCutoutHelper;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.WebJsBridge;
import com.xingpan.sdk.XpJni;

/**
 * WebView弹窗
 */
public final class ActivityWebDialog extends Dialog {
    /**
     * Host activity: its window supplies the display-cutout mode, and ActivityDialogControl checks
     * its lifecycle before showing.
     */
    final Activity activity;
    /**
     * Assigned in onCreate, so it is null until the dialog is created; onBackPressed checks for
     * that.
     */
    ProgressWebView webView;
    private String url;

    public ActivityWebDialog(Activity activity) {
        // The dialog theme is a resource id looked up by name at runtime.
        super(activity, ResourceUtils.fetchResourceId(activity,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        this.activity = activity;
    }

    /**
     * Returns null for a null activity. cancelable must be non-null, because it is unboxed when
     * passed to setCancelable.
     */
    public static ActivityWebDialog showWebDialog(Activity activity, Boolean cancelable, String url) {
        if (activity == null) {
            return null;
        }
        ActivityWebDialog dialog = new ActivityWebDialog(activity);
        dialog.setCancelable(cancelable);
        dialog.url = url;
        // create() runs onCreate immediately, after url is set, so the web view exists and the
        // page starts loading before the dialog is shown.
        dialog.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }


    @Override
    public final void onBackPressed() {
        // Back walks the web history first. Only when there is no earlier page does it fall
        // through to the default, which cancels the dialog if it is cancelable.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //隐藏背景
        getWindow().setDimAmount(0);
        //适配刘海屏，跟随Activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The activity's display-cutout mode is copied onto the dialog window, so the content
            // sits under a notch exactly as the activity's does; attributes are written back only
            // when the two modes differ.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            if (attributes.layoutInDisplayCutoutMode != activity.getWindow().getAttributes().layoutInDisplayCutoutMode) {
                DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attributes, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
                getWindow().setAttributes(attributes);
            }
        }
        // Hardware acceleration serves the web view, and the no-limits flag lets the window extend
        // past the screen decorations.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);


        webView = new ProgressWebView(getContext(), null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setViewVisibilty(new ActivityDialogCallback(this));
        setContentView(webView);
        //处理网页
        if (!TextUtils.isEmpty(url) && webView != null) {
            // Bridge requests to show, lock or dismiss are routed back to this dialog through
            // ActivityDialogControl; JsBridgeHandler is installed as the bridge's fallback
            // handler.
            WebJsBridge bridge = new WebJsBridge(webView, new ActivityDialogControl(this));
            bridge.setFallbackHandler(new JsBridgeHandler());
            //注册JS接口
            webView.addJavascriptInterface(bridge,
                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            webView.loadUrl2(url, 0, false);
        }

    }

    @Override
    public final void dismiss() {
        // Hides the floating window held by the FloatWindow singleton whichever path triggers the
        // dismissal: back-press cancel, the bridge, or the closeWeb callback.
        super.dismiss();
        FloatWindow.SingletonHolder.instance.hideFloat();
    }

}
