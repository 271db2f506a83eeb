/*
 * Full-screen dialog hosting a ProgressWebView that loads the login page. onCreate builds the web
 * view, attaches a JS bridge whose callbacks show, dismiss or change the cancelability of this
 * dialog, and registers a close callback before loading the URL. Back presses step through the web
 * history before closing the dialog.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.fenterex.WebJsBridge;
import com.fenterex.UrlRouter;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.nativebridge.NativeBridge;

public final class LoginWebDialog extends Dialog {
    /**
     * Created in onCreate, so it stays null until the dialog is first created.
     */
    private ProgressWebView webView;

    public LoginWebDialog(LoginRegisterActivity context) {
        super(context, android.R.style.Animation_Dialog);
    }

    @Override
    public final void onBackPressed() {
        // The null check covers a back press before onCreate has run. Once the history is used up,
        // the default back handling cancels the dialog if it is cancelable.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ProgressWebView(this.getContext(), null);

        setContentView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );

        // The window is sized after setContentView so the dialog fills the screen in both
        // directions.
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // The interface name is decoded at runtime by NativeBridge. Page scripts reach the
        // callbacks below through that name.
        webView.addJavascriptInterface(new WebJsBridge(webView,
                new WebJsBridge.ContentViewCallback() {

                    @Override
                    public void dismiss() {
                        LoginWebDialog.this.dismiss();
                    }

                    @Override
                    public void show() {
                        LoginWebDialog.this.show();
                    }

                    @Override
                    public void setCancelable2(int shouldHideClose) {
                        // 1 disables cancelling; any other value allows it.
                        LoginWebDialog.this.setCancelable(shouldHideClose != 1);
                    }

                }), NativeBridge.decodeString(new byte[]{}, new byte[]{}));

        webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {

            @Override
            public void setVisible() {
            }

            @Override
            public void setGone() {
            }

            @Override
            public void getWebTitle(String title) {
            }

            @Override
            public void backToHome() {
            }

            @Override
            public void closeWeb() {
                LoginWebDialog.this.dismiss();
            }

        });

        // Loading comes last so the JS interface and the close callback are registered before the
        // page's scripts run.
        webView.loadPageWithBridge(UrlRouter.PrivacyText.getLoginUrl(), 0, false);
    }
}
