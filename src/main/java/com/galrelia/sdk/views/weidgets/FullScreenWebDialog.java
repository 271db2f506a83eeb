/*
 * Shows a ProgressWebView in a dialog that fills the screen, with a transparent, undimmed window
 * and the system bars hidden on show. Call setUrl before the dialog is first shown, because
 * onCreate loads that URL or dismisses at once when it is empty. The page calls back through a
 * WebJsBridge whose DialogControl wraps this dialog. Back presses walk the web history first, and
 * dismiss stops loading before closing. destroyWebView has to be called separately to release the
 * WebView.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galrelia.sdk.ImmersiveHelper;
import com.galrelia.sdk.WebJsBridge;
import com.xingpan.sdk.XpJni;

/**
 * 全屏网页弹窗
 */
public final class FullScreenWebDialog extends Dialog implements View.OnClickListener
{
    /**
     * Replaced only by non-empty values that differ from the current one, and read in onCreate for
     * the first load.
     */
    private String url;
    private ProgressWebView webView;
    private LinearLayout rootLayout;

    public FullScreenWebDialog (Context context)
    {
        // Device-default dialog theme without an action bar; the full-screen size comes from
        // setLayout at the end of onCreate.
        super (context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    protected final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        Window window = getWindow ();
        if (window != null)
        {
            //硬件加速，透明背景且不变暗
            window.addFlags (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            window.setDimAmount (0.0f);
            window.setBackgroundDrawableResource (android.R.color.transparent);
        }
        rootLayout = new LinearLayout (getContext ());
        rootLayout.setOrientation (LinearLayout.VERTICAL);
        {
            webView = new ProgressWebView (getContext ());
            rootLayout.addView (webView, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Default caching follows the HTTP cache headers; with the wide viewport off, pages
            // are laid out at the view's own width.
            webView.getSettings ().setCacheMode (WebSettings.LOAD_DEFAULT);
            webView.getSettings ().setUseWideViewPort (false);
            webView.addJavascriptInterface (
                    new WebJsBridge (
                            webView,
                            new DialogControl (this)
                    ),
                    XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    )
            );
            webView.setViewVisibilty (new WebDialogCallback (this));
        }
        // onCreate runs on the first show, so an empty URL there closes the dialog right away
        // instead of showing a blank page.
        if (!TextUtils.isEmpty (url))
        {
            webView.loadUrl2 (url, 0, false);
        }
        else
        {
            dismiss ();
        }
        setContentView (rootLayout, new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Runs after setContentView so the window is stretched to match the screen instead of
        // keeping the theme's dialog size.
        if (window != null) window.setLayout (WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void onBackPressed ()
    {
        if (webView != null && webView.canGoBack ())
        {
            webView.goBack ();
        }
        else
        {
            super.onBackPressed ();
        }
    }

    @Override
    public final void dismiss ()
    {
        // webView is null until onCreate has run, so dismissing before the first show skips
        // stopLoading.
        if (webView != null)
        {
            webView.stopLoading ();
        }
        // setUrl ignores empty values, so this changes the stored URL only when the returned
        // string is non-empty and differs from the current one.
        setUrl (
                XpJni.oOoOo00Oo0Oo (
                        new byte[] {},
                        new byte[] {}
                )
        );
        super.dismiss ();
    }

    public final void destroyWebView ()
    {
        // Needs onCreate to have created webView, and removes the bridge under the same name used
        // when it was added.
        webView.removeJavascriptInterface (
                XpJni.oOoOo00Oo0Oo (
                        new byte[] {},
                        new byte[] {}
                )
        );
        webView.destroy ();
    }

    public final void setUrl (String url)
    {
        // Empty or unchanged URLs are ignored. Before onCreate the URL is only stored; afterwards
        // the current load is stopped, history is marked for clearing, and the new page loads.
        if (!TextUtils.isEmpty (url) && !url.equals (this.url))
        {
            this.url = url;
            if (webView != null)
            {
                webView.stopLoading ();
                webView.setNeedClearHistory (true);
                webView.loadUrl2 (this.url, 0, false);
            }
        }
    }

    @Override
    public final void onClick (View v)
    {
        // Only a null view triggers the back handling; clicks carrying a real view are ignored.
        if (v == null)
        {
            onBackPressed ();
        }
    }

    @Override
    public final void show ()
    {
        super.show ();
        // Done after super.show, once the dialog's window and decor exist.
        ImmersiveHelper.hideSystemBars (getWindow ());
    }
}
