/*
 * Hosts a full-screen, undimmed web view in a dialog over an activity and wires a JavaScript
 * bridge through which page code can show, dismiss or change the cancelability of the dialog.
 * create() sets cancelability and the URL before the window is built, because onCreate reads the
 * URL to decide whether to load anything. Dismissal refreshes a floating window manager before and
 * after the window goes away. destroy() removes the bridge interface, destroys the web view and
 * unregisters the callback; it dereferences webView, so onCreate must have run first.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.nativebridge.NativeBridge;

public final class WebViewDialog extends Dialog {
    final Activity activity;
    ProgressWebView webView;
    MediaImageWatcher jsCallback;
    private String url;

    /**
     * Returns null for a null activity; otherwise the dialog is already built when returned.
     */
    public static WebViewDialog create(Activity activity, Boolean isCancelable, String loadUrl) {
        if (activity == null) return null;
        WebViewDialog dialog = new WebViewDialog(activity);
        dialog.setCancelable(isCancelable);
        dialog.url = loadUrl;
        Window w;
        // From Lollipop on, Dialog.create() runs onCreate without showing the window, so the
        // dialog is built hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
            w = dialog.getWindow();
            if (w == null) return dialog;
        } else {
            // Older versions lack create(), so the dialog is shown at zero size to force onCreate,
            // a task is posted to its decor view, and the window is then stretched to full screen.
            Window w2 = dialog.getWindow();
            if (w2 != null) w2.setLayout(0, 0);
            dialog.show();
            dialog.getWindow().getDecorView().post(new DialogDismissTask(dialog));
            if (w2 == null) return dialog;
            w2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return dialog;
        }
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setDimAmount(0f);

        // From API 28 the dialog copies the activity's display-cutout mode so both lay out around
        // a notch the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            int mode = attributes.layoutInDisplayCutoutMode;
            int expectMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
            if (mode != expectMode) {
                attributes.layoutInDisplayCutoutMode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
                window.setAttributes(attributes);
            }
        }

        // No-limits lets the window extend outside the normal screen bounds, such as under system
        // bars.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView = new ProgressWebView(getContext(), null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setViewVisibilty(new DialogCloseCallback(this));
        setContentView(webView);

        // With an empty URL the web view stays blank and no bridge is attached.
        if (!TextUtils.isEmpty(this.url)) {
            String urlToLoad = this.url;
            if (webView != null) {
                // The bridge reaches the dialog through DialogControllerImpl, and calls it does
                // not handle fall back to JsCallHandler.
                WebJsBridge bridge = new RedPointBridge(
                        webView,
                        new DialogControllerImpl(this)
                );
                bridge.setFallbackHandler(new JsCallHandler(this));
                webView.addJavascriptInterface(bridge, NativeBridge.decode(new byte[]{}, new byte[]{}));
                webView.loadPageWithBridge(urlToLoad, 0, false);
            }
        }

    }

    public WebViewDialog(@NonNull Activity activity) {
        super(
                activity,
                ResourceHelper.getStyleId(
                        activity,
                        NativeBridge.decode(new byte[]{}, new byte[]{})
                )
        );
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        // refreshFloatingView runs before the window is removed and refreshIfVisible after, so the
        // floating view is updated on both sides of the dismissal.
        FloatingWindowManager floatingWindowManager = FloatingWindowManager.Holder.INSTANCE;
        floatingWindowManager.refreshFloatingView();
        super.dismiss();
        floatingWindowManager.refreshIfVisible();
    }

    final MediaImageWatcher createJsCallback() {
        // Routes each watched path to onJsCall, which opens an image popup whose result is fed
        // back into the page through evaluateJs.
        return new MediaImageWatcher(this::onJsCall);
    }

    private void evaluateJs(String js) {
        // The script is wrapped between two runtime-decoded fragments and its result is discarded.
        webView.evaluateJavascript(NativeBridge.decode(new byte[]{}, new byte[]{}) + js + NativeBridge.decode(new byte[]{}, new byte[]{}), null);
    }

    private boolean onJsCall(MediaImageWatcher watcher, String path) {
        return new ImagePopup().showImage(activity, path, this::evaluateJs);
    }

    @Override
    public final void onBackPressed() {
        // Back walks the web history first; only on the first page does the dialog handle it,
        // which cancels it when cancelable.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public final void destroy() {
        // The interface is removed before the web view is destroyed, using the same
        // runtime-decoded name it was added under.
        webView.removeJavascriptInterface(NativeBridge.decode(new byte[]{}, new byte[]{}));
        webView.destroy();
        if (jsCallback != null) {
            jsCallback.unregister();
        }
    }
}
