/*
 * Shows a URL in a full-screen dialog with a ProgressWebView and a JavaScript bridge. show()
 * builds the dialog and sizes its window to fill the screen. On API 21 and up it only creates the
 * dialog; on older versions it shows the dialog at zero size, posts a DialogDismissTask on the
 * content view and then enlarges the window. onCreate inflates the layout and, when a URL is set,
 * configures the web view, adds the bridge and loads the page. Back walks the page history before
 * closing, dismiss also detaches FloatingWindow2, and release takes down the web view.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.nativebridge.NativeBridge;

public final class WebDialog2 extends Dialog {
    private String url;
    private ProgressWebView webView;
    private View contentView;

    @Nullable
    public static WebDialog2 show(Context context, String url) {
        if (context == null) {
            // A null context gives null instead of a dialog, so callers must check the result.
            return null;
        }
        WebDialog2 dialog = new WebDialog2(context);
        dialog.setCancelable(true);
        // The URL must be set before create or show, because onCreate reads it to decide whether
        // to load a page.
        dialog.url = url;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Dialog.create runs onCreate without showing the dialog, so on these versions the
            // caller still has to show it.
            dialog.create();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            // 先以零尺寸显示，再铺满窗口
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(0, 0);
            }
            dialog.show();
            // contentView is set by onCreate, which show() has just run, so it is not null here.
            dialog.contentView.post(new DialogDismissTask(dialog));

            // 重置大小
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        return dialog;
    }

    public WebDialog2(Context context) {
        super(context,
            ResourceHelper.getStyleId(context, NativeBridge.decryptString(new byte[]{}, new byte[]{})
            ));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // getWindow is checked because onCreate can run before a window is available to
            // change.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        View root = LayoutInflater.from(getContext()).inflate(
            ResourceHelper.getLayoutId(getContext(),
                NativeBridge.decryptString(new byte[]{}, new byte[]{})
            ), null, false
        );
        this.contentView = root;
        setCanceledOnTouchOutside(false);  //设置点击屏幕Dialog不消失

        // With an empty URL no page is loaded and webView stays null, so back closes the dialog
        // directly.
        if (!TextUtils.isEmpty(url)) {
            ProgressWebView pageView = (ProgressWebView) root.findViewById(
                ResourceHelper.getViewId(getContext(),
                    NativeBridge.decryptString(new byte[]{}, new byte[]{})
                )
            );
            webView = pageView;
            pageView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setViewVisibilty(new WebViewCallback(this));

            String url = this.url;//获取当前url

            ProgressWebView openPreLoadView = this.webView;
            if (openPreLoadView != null) {
                //添加javascript交互
                openPreLoadView.addJavascriptInterface(new WebJsBridge(webView, new DialogControllerAdapter(this)), NativeBridge.decryptString(
                    new byte[]{}, new byte[]{}
                ));
                // The page loads through the view that carries the bridge, so the interface added
                // above exists before the page runs.
                openPreLoadView.loadPageWithBridge(url, 50, false);
            }
        }

        setContentView(root);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Every dismissal, including one from back, also detaches the FloatingWindow2 singleton.
        FloatingWindow2.getInstance().detach();
    }

    @Override
    public final void onBackPressed() {
        //返回上一页，没有上一页时关闭
        WebView webView = this.webView;
        // Back steps through the web view's history first and only closes the dialog when there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs the web view found in onCreate, which exists only when a non-empty URL was set. The
     * view cannot be used after destroy, so this must come last.
     */
    public final void release() {
        // 移除javascript接口
        webView.removeJavascriptInterface(NativeBridge.decryptString(new byte[]{}, new byte[]{}));
        // 销毁webview
        webView.destroy();
    }


}
