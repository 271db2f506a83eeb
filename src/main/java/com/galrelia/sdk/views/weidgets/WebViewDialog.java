/*
 * Shows a full-screen dialog whose layout is inflated from a resource and which, when a URL has
 * been set, hosts a ProgressWebView loading that URL. setUrl must be called before the dialog is
 * first created, since onCreate reads it only once. Downloads are handed to an external activity
 * through an intent, the page's close callback dismisses the dialog, and a back press dismisses it
 * via a message delayed by 100 ms. Each time the window gains focus, a background thread starts
 * invalidating the content every 100 ms until it is interrupted.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;

import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.ViewFinder;
import com.xingpan.sdk.XpJni;

public final class WebViewDialog extends Dialog {
    /**
     * Inflated in onCreate; RedrawTask invalidates it on every pass, so it has to exist before the
     * window gains focus.
     */
    View contentView;
    private ProgressWebView webView;

    private final Context context;
    private String url;
    /**
     * The current redraw thread; it is replaced on each focus gain and interrupted in onStop.
     */
    private Thread redrawThread;


    /**
     * Every message dispatched here dismisses the dialog, whatever its content; onBackPressed
     * posts what=0 with a 100 ms delay.
     */
    Handler handler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            boolean n = SdkReferHelper.enabled;
            WebViewDialog.this.dismiss();
        }
    };

    public WebViewDialog(Context context) {
        super(context, ResourceUtils.fetchResourceId(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        this.context = context;
    }

    @Override
    public final void setTitle(CharSequence title) {
    }


    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final void onBackPressed() {
        // super cancels only a cancelable dialog; the delayed message then dismisses the dialog
        // 100 ms later even when it is not cancelable.
        super.onBackPressed();
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The window is stretched to match its parent and its decor padding is cleared before
        // super.onCreate, so the content reaches the screen edges.
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getContext()
                .getSystemService(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        contentView = mLayoutInflater.inflate(ResourceUtils.lookupResourceId(this.context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), null);
        // For a null or empty URL no web view is looked up or configured, but the inflated layout
        // is still shown.
        if (!TextUtils.isEmpty(this.url)) {
            this.webView = (ProgressWebView) ViewFinder.findView(new byte[]{}, new byte[]{},
                    this.context, contentView);
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    try {
                        // Each download URL goes to an external activity through an intent built
                        // from it; any failure, such as having no matching activity, is only
                        // printed.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{},
                                new byte[]{}), uri);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // setDialog and the callback tie the web view back to this dialog, so closeWeb from
            // the page dismisses it.
            this.webView.setDialog(this);
            this.webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
                @Override
                public final void getWebTitle(String title) {
                }

                @Override
                public final void setVisible() {
                }

                @Override
                public final void setGone() {
                }

                @Override
                public final void closeWeb() {
                    WebViewDialog.this.dismiss();
                }

                @Override
                public final void backToHome() {
                }
            });
            String loadUrl = this.url;
            ProgressWebView progressWebView = this.webView;
            if (progressWebView != null) {
                progressWebView.setWebViewLoadUrl(loadUrl);
            }
            boolean n = SdkReferHelper.enabled;
        }


        // The inflated view becomes the content with match-parent layout params, whether or not a
        // web view was configured.
        this.setContentView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain interrupts the previous redraw thread and starts a new one, so repeated
        // focus changes do not pile up loops; losing focus leaves the current thread running.
        if (hasFocus) {
            if (redrawThread != null) {
                redrawThread.interrupt();
            }
            redrawThread = new Thread(new RedrawTask());
            redrawThread.start();
        }

    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Interrupting ends the redraw loop at its next flag check.
        if (redrawThread != null) {
            redrawThread.interrupt();
        }
    }

    final class RedrawTask implements Runnable {
        @Override
        public final void run() {
            boolean n = SdkReferHelper.enabled;

            // The interrupt flag is checked on every pass. An interrupt during sleep is caught and
            // the flag restored, so the loop posts one more invalidate and then exits at the next
            // check.
            while (true) {
                if (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }

                    // postInvalidate is used because this runs off the UI thread.
                    WebViewDialog.this.contentView.postInvalidate();
                    continue;
                }

                return;
            }
        }
    }
}
