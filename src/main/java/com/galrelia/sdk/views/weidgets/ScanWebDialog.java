/*
 * Hosts a ProgressWebView in a themed dialog inflated from a layout resource. Its bridges let the
 * page dismiss, show or lock the dialog, open ScanResultActivity, and read the retry count. A URL
 * stored with setUrl before the first show is loaded in onCreate. loadUrl called later registers a
 * fresh bridge and loads at once, but only once the web view exists. WindowSizeUpdater adjusts the
 * window after layout, and outside touches never cancel the dialog.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.ViewFinder;
import com.galrelia.sdk.WebJsBridge;
import com.galrelia.sdk.views.activitys.ScanResultActivity;
import com.xingpan.sdk.XpJni;

public final class ScanWebDialog extends Dialog
{
    private String url;

    private View contentView;
    private ProgressWebView webView;

    /**
     * Package-visible and only set to true here, by setNonCancelable.
     */
    boolean keepOpen = false;  //是否不可取消
    /**
     * Package-visible and only set to true here, by enableLoad.
     */
    boolean loadPending = false; //加载开关

    public ScanWebDialog (Context context)
    {
        // The theme id is looked up by name through ResourceUtils, so it resolves against the host
        // app's resources.
        super (
                context,
                ResourceUtils.fetchResourceId (
                        context,
                        XpJni.oOoOo00Oo0Oo (
                                new byte[] {},
                                new byte[] {}
                        )
                )
        );
    }

    @Override
    protected final void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        if (getWindow () != null)
        {
            getWindow ().addFlags (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Inflated without a parent; setContentView below attaches it to the dialog.
        contentView = LayoutInflater.from (getContext ()).inflate (
                ResourceUtils.lookupResourceId (
                        getContext (),
                        XpJni.oOoOo00Oo0Oo (
                                new byte[] {},
                                new byte[] {}
                        )
                ),
                null,
                false
        );
        webView = (ProgressWebView) ViewFinder.findView (
                new byte[] {},
                new byte[] {},
                getContext (),
                contentView
        );
        // ViewFinder may find no matching view; everything web-related is then skipped and no page
        // is loaded.
        if (webView != null)
        {
            webView.addOnLayoutChangeListener (new ScanWebLayoutListener (this));
            webView.getSettings ().setCacheMode (WebSettings.LOAD_DEFAULT);
            webView.addJavascriptInterface (
                    new WebJsBridge (
                            webView,
                            new DialogCallback (this)
                    ),
                    XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    )
            );
            webView.setViewVisibilty (new ScanWebVisibility (this));
        }
        // Loads a URL stored by setUrl before the first show; loadUrl itself skips empty URLs and
        // a missing web view.
        if (!TextUtils.isEmpty (url)) loadUrl (url);
        // Posted so the size update runs after the content view is attached and laid out.
        contentView.post (new WindowSizeUpdater (this));
        setContentView (contentView);
        setCanceledOnTouchOutside (false);
    }

    @Override
    public final void onBackPressed ()
    {
        // Steps back through web history before letting the dialog handle back, which may cancel
        // it unless it was made non-cancelable.
        if (webView != null && webView.canGoBack ())
        {
            webView.goBack ();
        }
        else
        {
            super.onBackPressed ();
        }
    }

    public final void enableLoad ()
    {
        this.loadPending = true;
    }

    public final void destroyWebView ()
    {
        // Null-safe, unlike onCreate's callers, so it can be called even if the web view was never
        // found.
        if (webView != null)
        {
            webView.removeJavascriptInterface (
                    XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    )
            );
            webView.destroy ();
        }
    }

    public final View getContentView ()
    {
        return this.contentView;
    }

    /**
     * Does nothing before onCreate or for an empty URL. Each call adds another bridge under the
     * same interface name, replacing the one from onCreate for the page loaded at the end.
     */
    public final void loadUrl (String url)
    {
        if (webView != null && !TextUtils.isEmpty (url))
        {
            this.url = url;
            webView.setNeedClearHistory (true);
            WebJsBridge bridge = new WebJsBridge (
                    webView,
                    new WebJsBridge.ContentViewController () {
                        @Override
                        public void dismiss ()
                        {
                            ScanWebDialog.this.dismiss ();
                        }

                        @Override
                        public void show ()
                        {
                            ScanWebDialog.this.show ();
                        }

                        @Override
                        public void setNotice (int state)
                        {
                            // State 1 locks the dialog and any other value makes it cancelable
                            // again; keepOpen is not changed either way.
                            ScanWebDialog.this.setCancelable (state != 1);
                        }
                    }
            );
            bridge.setFallbackHandler (new WebJsBridge.ExecFallback () {
                @Override
                public String handle (String action, String json)
                {
                    if (XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    ).equals (action))
                    {
                        // Opens ScanResultActivity only while the dialog is visible, so a call
                        // arriving after dismiss is dropped.
                        if (isShowing ())
                        {
                            getContext ().startActivity (new Intent (getContext (), ScanResultActivity.class));
                        }
                    }
                    else if (XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    ).equals (action))
                    {
                        // Returns the retry count as a decimal string, for example 3 gives "3";
                        // any other action gets an empty string.
                        return "" + SdkReferHelper.retryCount;
                    }
                    return "";
                }
            });
            webView.addJavascriptInterface (
                    bridge,
                    XpJni.oOoOo00Oo0Oo (
                            new byte[] {},
                            new byte[] {}
                    )
            );
            webView.loadUrl2 (url, 0, false);
        }
    }

    /**
     * Only stores the URL for onCreate to load; once the dialog has been created, use loadUrl to
     * load a new page.
     */
    public final void setUrl (String url)
    {
        this.url = url;
    }

    public final void setNonCancelable ()
    {
        // Marks the dialog as kept open, although a later setNotice call with a value other than 1
        // can still make it cancelable.
        this.keepOpen = true;
        this.setCancelable (false);
    }
}
