/*
 * A full-screen dialog that shows a single URL in a ProgressWebView inflated from a layout found
 * by name. setUrl must be called before the dialog is first created. Downloads started by the page
 * go to an activity through an Intent carrying the download URI, and the page's close request
 * dismisses the dialog. While the window has focus, a background thread invalidates the content
 * view about every 100 ms; the thread is replaced on each focus gain and interrupted in onStop.
 */
package com.fenterex.lib.views.weidgets;

import android.annotation.SuppressLint;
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

import com.fenterex.ReferResolver;
import com.fenterex.ResourceUtils;
import com.fenterex.lib.utils.Logger;
import com.codec.StringDecoder;

public class UrlWebDialog extends Dialog {

    /**
     * The constructor's context, used to look up the layout and view ids by name.
     */
    private  final Context context;

    View contentView;
    private ProgressWebView webView;
    private String url;
    private Thread updateUIThread;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. Any
     * message delivered to it dismisses the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            String sessionId = ReferResolver.launchTimestamp;
            dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed cancels only when the dialog is cancelable. The delayed message
        // dismisses it 100 ms later in every case, so Back closes even a non-cancelable dialog.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window attributes are applied before super.onCreate. Decor padding is removed and both
        // dimensions match the parent, so the dialog fills the screen.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrib = getWindow().getAttributes();
        attrib.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrib.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrib);
        super.onCreate(savedInstanceState);
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentView = factory.inflate(ResourceUtils.getLayoutId(context, StringDecoder.decode(new byte[]{}, new byte[]{})), null);
        // With an empty or null url the web view is never looked up or set up, and the bare layout
        // is shown.
        if (!TextUtils.isEmpty(url)) {
            webView = contentView.findViewById(ResourceUtils.getViewId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
            webView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    //指定下载地址
                    try {
                        // The download URI goes to whichever activity answers the intent.
                        // startActivity throws when none does, and that exception is printed and
                        // ignored here.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
           webView.setDialog(this);
            webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
                @Override
                public void setGone() {

                }

                @Override
                public void setVisible() {

                }

                @Override
                public void closeWeb() {
                    UrlWebDialog.this.dismiss();
                }

                @Override
                public void backToHome() {

                }

                @Override
                public void getWebTitle(String webTitle) {

                }
            });
            if (webView != null) {
                webView.setWebViewLoadUrl(url);
            }
            String content = ReferResolver.launchTimestamp;
        }
        // The content view is set only after the web view is configured, so the page starts
        // loading before the layout is shown.
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain interrupts the previous loop thread before starting a new one, so the
        // old loop stops at its next interrupt check.
        if (hasFocus) {
            if (updateUIThread != null) {
                updateUIThread.interrupt();
            }
            updateUIThread = new Thread(new InvalidateLoop());
            updateUIThread.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the invalidate loop while the dialog is not visible; the next focus gain starts a
        // fresh thread.
        if (updateUIThread != null) {
            updateUIThread.interrupt();
        }
    }


    public UrlWebDialog(Context context) {
        // The dialog theme is a style resource looked up by name through the constructor's
        // context.
        super(context, ResourceUtils.getStyleId(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.context = context;
        int content = Logger.LEVEL;
    }
    /**
     * Does nothing, so titles passed to this dialog are ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
    }


    /**
     * url is read only in onCreate, so a later call does not change a dialog that has already been
     * created.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Runs off the UI thread. postInvalidate queues the redraw on the UI thread, so it can be
     * called from here.
     */
    class InvalidateLoop implements Runnable {
        @Override
        public void run() {
            String content = ReferResolver.launchTimestamp;
            while (true) {
                boolean stopWork = Thread.currentThread().isInterrupted();
                if (stopWork) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag. Setting it again
                    // lets the check at the top of the loop see it, so the loop ends after one
                    // more invalidate.
                    Thread.currentThread().interrupt();
                }
                contentView.postInvalidate();
            }
        }
    }
}
