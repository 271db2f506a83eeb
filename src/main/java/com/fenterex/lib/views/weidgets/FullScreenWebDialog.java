/*
 * A full-screen dialog whose only content is a ProgressWebView built in onCreate. The web view
 * gets a JavaScript bridge that lets the page dismiss or show the dialog or change whether it can
 * be cancelled, and it loads the router's base path. Back presses walk the page history first and
 * close the dialog only when there is nothing left to go back to.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.fenterex.UrlRouter;
import com.fenterex.WebJsBridge;
import com.codec.StringDecoder;

public class FullScreenWebDialog extends Dialog {

    /**
     * Stays null until onCreate runs, so every use checks it first.
     */
    private  ProgressWebView webView;

    public FullScreenWebDialog(Activity activity) {
        super(activity, android.R.style.Animation_Dialog);
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before onCreate has built the web view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ProgressWebView(getContext(), null);
        setContentView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The window itself is also set to match parent so the dialog covers the screen, not only
        // its content view.
        if (getWindow() != null) {
            getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }

        //设置是否可缓存，默认是会缓存的
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The page's commands act on this dialog; setCancelable2 with mode 1 disables cancelling,
        // and any other mode enables it.
        webView.addJavascriptInterface(new WebJsBridge(webView, new WebJsBridge.ContentViewCallback() {
            @Override
            public void dismiss() {
                FullScreenWebDialog.this.dismiss();
            }

            @Override
            public void show() {
                FullScreenWebDialog.this.show();
            }

            @Override
            public void setCancelable2(int mode) {
                setCancelable(mode != 1);
            }
        }), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Only closeWeb does anything, by dismissing the dialog; the other callbacks are left
        // empty.
        webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setGone() {

            }

            @Override
            public void setVisible() {

            }

            @Override
            public void closeWeb() {
                FullScreenWebDialog.this.dismiss();
            }

            @Override
            public void backToHome() {

            }

            @Override
            public void getWebTitle(String webTitle) {

            }
        });
        // The page loads once, when the dialog is first created.
        webView.loadPageWithBridge(UrlRouter.Paths.getBasePath(), 0, false);
    }
}
