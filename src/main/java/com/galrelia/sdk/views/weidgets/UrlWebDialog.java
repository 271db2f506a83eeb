/*
 * Full-screen dialog that shows a ProgressWebView loading one URL, with a JavaScript bridge that
 * can show or hide the overlay. newInstance stores the URL before calling create, and onCreate
 * reads that URL to inflate the layout and start the load. Because create has already built the
 * window, newInstance can then size it to match the parent. Back moves through the web history
 * before closing, and every dismissal collapses the OverlayManager overlay.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrelia.sdk.OverlayManager;
import com.galrelia.sdk.ResourceUtils;
import com.xingpan.sdk.XpJni;

public final class UrlWebDialog extends Dialog {
    private View contentView;
    private ProgressWebView webView;
    private String url;

    public UrlWebDialog(Context context) {
        // The theme id is resolved at runtime from a resource name returned by XpJni.oOoOo00Oo0Oo.
        super(context, ResourceUtils.fetchResourceId(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
    }

    public static UrlWebDialog newInstance(Context context, String url) {
        // A null context returns null, so callers must check the result before showing it.
        if (context == null) {
            return null;
        }
        UrlWebDialog dialog = new UrlWebDialog(context);
        dialog.setCancelable(true);
        // url must be set before create(), because onCreate reads it to decide whether to build
        // and load the web view.
        dialog.url = url;
        dialog.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        super.dismiss();
        // Runs on every close, including a cancel from the back key, because Dialog.cancel ends in
        // dismiss.
        OverlayManager.getInstance().collapse();
    }

    @Override // android.app.Dialog
    public final void onBackPressed() {
        WebView current = this.webView;
        // Back first steps through the page history. Only when there is no history, or no web
        // view, does the dialog handle back and close.
        if (current != null && current.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        this.contentView = LayoutInflater.from(getContext()).inflate(ResourceUtils.lookupResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), null, false);
        setCanceledOnTouchOutside(false);
        // With a null or empty URL the web view is never looked up, so webView stays null and back
        // simply closes the dialog.
        if (!TextUtils.isEmpty(this.url)) {
            String idName = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            this.webView = (ProgressWebView) this.contentView.findViewById(ResourceUtils.getResourceId(getContext(), idName));
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The callback receives this dialog, so the web view's visibility callbacks can act on
            // it.
            this.webView.setViewVisibilty(new UrlDialogCallback(this));
            String targetUrl = this.url;
            ProgressWebView progressWebView = this.webView;
            if (progressWebView != null) {
                progressWebView.addJavascriptInterface(new RedPointJsBridge(progressWebView, new DialogContentController(this)), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                this.webView.loadUrl2(targetUrl, 50, false);
            }
        }
        // The inflated layout is attached even when no URL was given.
        setContentView(this.contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
