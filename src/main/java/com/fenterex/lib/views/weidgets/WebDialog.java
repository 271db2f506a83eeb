/*
 * Full-screen dialog that inflates a layout. If a URL was set before creation, it finds a
 * ProgressWebView, sends downloads to an external activity, closes on closeWeb and loads the URL.
 * While the dialog has gained focus, a background thread invalidates the content view every 100
 * ms; each focus gain restarts it and onStop interrupts it. Back presses also schedule a delayed
 * dismissal through a handler.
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
import com.fenterex.ResourceHelper;
import com.fenterex.ViewUtils;
import com.nativebridge.NativeBridge;

public final class WebDialog extends Dialog {
    private ProgressWebView webView;
    /**
     * The context given to the constructor, used to look up resource and view ids.
     */
    private final Context context;
    /**
     * Read only in onCreate, so setting it after the dialog has been created has no effect.
     */
    private String url;
    /**
     * The current redraw thread, replaced on each focus gain.
     */
    private Thread mClearPendingThread;

    /**
     * Bound to the looper of the thread that constructs the dialog. Any message delivered here
     * dismisses the dialog; onBackPressed posts one with a 100 ms delay.
     */
    Handler closeHandler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            String tl = ReferResolver.launchTimestamp;
            dismiss();
        }
    };

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed cancels only a cancelable dialog, while the delayed message
        // dismisses it either way.
        closeHandler.sendEmptyMessageDelayed(0, 100);
    }

    View contentView;

    @SuppressLint("NewApi")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Decor padding is removed and the size is set to MATCH_PARENT before super.onCreate, so
        // the dialog covers the whole screen.
        Window window = getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);

        super.onCreate(savedInstanceState);

        // The service name and the layout name are both decoded through NativeBridge, and the
        // layout is inflated with no parent.
        contentView = ((LayoutInflater) getContext()
                .getSystemService(NativeBridge.decodeString(new byte[]{}, new byte[]{})))
                .inflate(ResourceHelper.getLayoutId(context,
                                NativeBridge.decodeString(new byte[]{}, new byte[]{})),
                        null);

        // With a null or empty URL, the layout is shown without any web-view setup.
        if (!TextUtils.isEmpty(url)) {
            webView = (ProgressWebView) ViewUtils.findView(new byte[]{}, new byte[]{},
                    context, contentView);

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Any failure, such as no activity matching the intent, is caught and only
                    // printed.
                    try {
                        Uri uri = Uri.parse(downloadUrl);
                        // The intent action is decoded at runtime, and the download URL becomes
                        // the intent data.
                        Intent intent = new Intent(NativeBridge.decodeString(new byte[]{}
                                , new byte[]{}), uri);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            webView.setDialog(this);
            webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {

                @Override
                public void backToHome() {
                }

                @Override
                public void closeWeb() {
                    dismiss();
                }

                @Override
                public void getWebTitle(String title) {
                }

                @Override
                public void setGone() {
                }

                @Override
                public void setVisible() {
                }

            });
            if (webView != null) webView.setWebViewLoadUrl(url);
            String tl = ReferResolver.launchTimestamp;
        }

        // 要添加的View
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs whether or not a URL was set.
        this.setContentView(contentView, lp);

    }

    public WebDialog(Context context) {
        // The dialog theme id is looked up by a decoded name through ResourceHelper.
        super(context, ResourceHelper.getStyleId(context,
                NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        this.context = context;
    }

    /**
     * Invalidates contentView every 100 ms until the thread is interrupted. postInvalidate queues
     * the redraw on the UI thread because this loop runs on another thread.
     */
    final class RedrawLoop implements Runnable {
        @Override
        public void run() {
            String tl = ReferResolver.launchTimestamp;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // An interrupt during sleep clears the flag, so it is set again. The loop then
                    // invalidates once more and exits at its next check.
                    Thread.sleep(100);  // 每100毫秒重绘一次
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();   // 中断了就跳出循环
                }
                contentView.postInvalidate(); // 重新绘制View
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus does not stop the thread; only a later focus gain or onStop interrupts it.
        if (hasFocus) {
            // 获得焦点后启动重绘线程，上一次的先停下
            if (mClearPendingThread != null) {
                mClearPendingThread.interrupt();
            }
            mClearPendingThread = new Thread(new RedrawLoop());
            mClearPendingThread.start();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // 关闭后停止重绘线程
        if (mClearPendingThread != null) {
            // The loop ends at its next check, and the field still points to the stopped thread.
            mClearPendingThread.interrupt();
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
    }

    public final void setUrl(String url) {
        // Must be called before the dialog is first shown for the URL to load.
        this.url = url;
    }
}
