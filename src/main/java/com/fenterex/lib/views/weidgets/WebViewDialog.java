/*
 * A full-screen dialog that holds a ProgressWebView inflated from a layout found by name. Through
 * DialogControlBridge, the web view gets a JavaScript bridge that lets the page dismiss or show
 * the dialog or change whether it can be cancelled. A URL given with setUrl before creation is
 * loaded in onCreate, and loadUrl loads later pages with a new bridge each time. lockCancel and
 * setAccepted set the flags that DialogControlBridge checks on dismissal. release removes the
 * bridge and destroys the web view.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.fenterex.DensityUtil;
import com.fenterex.ResourceUtils;
import com.fenterex.WebJsBridge;
import com.codec.StringDecoder;

public class WebViewDialog extends Dialog {
    private ProgressWebView webView;
    private String url;

    private View contentView;

    /**
     * Set only by lockCancel; read with accepted when the page asks for dismissal.
     */
    boolean cancelLocked = false;
    boolean accepted = false;

    /**
     * Resizes the window only when its width or height differs from the screen size reported by
     * DensityUtil. For example, on a 1080x2340 screen a width attribute of -1 (MATCH_PARENT)
     * differs, so setLayout(1080, 2340) runs; once the sizes match, no further layout call is
     * made.
     */
    static void fitWindow(WebViewDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            int screenWidth = DensityUtil.getScreenWidth(dialog.getContext());
            int screenHeight = DensityUtil.getScreenHeight(dialog.getContext());
            if (screenWidth != window.getAttributes().width ||
                    screenHeight != window.getAttributes().height) {
                window.setLayout(screenWidth, screenHeight);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // The hardware acceleration flag is added before the content view is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        contentView = LayoutInflater.from(getContext()).inflate
                (ResourceUtils.getLayoutId(
                        getContext(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                ), null, false);
        webView = contentView.findViewById(ResourceUtils.getViewId(
                getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        // When the layout has no matching web view, no bridge or callbacks are attached. The
        // dialog then shows the layout alone, and loadUrl does nothing.
        if (webView != null) {
            webView.addOnLayoutChangeListener(new FullScreenLayoutListener(this));
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.addJavascriptInterface(new WebJsBridge(webView, new DialogControlBridge(this)),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.setViewVisibilty(new DismissOnCloseCallback(this));
        }

        // Loads a URL supplied through setUrl before the dialog was created.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
        // A posted runnable is queued until the view is attached, so it runs after the content
        // view is in the window.
        contentView.post(new ScreenSizeUpdater(this));
        setContentView(contentView);
        // A touch outside the dialog never closes it, whatever its cancelable state.
        setCanceledOnTouchOutside(false);
    }


    public WebViewDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context,
                StringDecoder.decode(new byte[]{}, new byte[]{})));

    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Does nothing when the web view is missing, as before onCreate, or when pageUrl is empty. url
     * is stored only when a load actually starts.
     */
    public void loadUrl(String pageUrl) {
        if (webView != null && !TextUtils.isEmpty(pageUrl)) {
            this.url = pageUrl;
            webView.setNeedClearHistory(true);
            WebJsBridge webJsBridge = new WebJsBridge(webView, new WebJsBridge.ContentViewCallback() {
                @Override
                public void dismiss() {
                    WebViewDialog.this.dismiss();
                }

                @Override
                public void show() {
                    WebViewDialog.this.show();
                }

                @Override
                public void setCancelable2(int mode) {
                    // Mode 1 disables cancelling and any other mode enables it. cancelLocked is
                    // left as it is.
                    setCancelable(mode != 1);
                }
            });
            webView.addJavascriptInterface(webJsBridge, StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.loadPageWithBridge(pageUrl, 0, false);
        }
    }

    /**
     * After this call the web view is destroyed, and the dialog must not load pages again.
     */
    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.destroy();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * The page can later make the dialog cancelable again through setCancelable2, but cancelLocked
     * stays true.
     */
    public void lockCancel() {
        cancelLocked = true;
        setCancelable(false);
    }

}
