/*
 * Hosts web pages in a WebView that shows a centered spinner while loading, starts each load after
 * a delay through its main-thread handler, and covers failed loads with an error panel that offers
 * a retry. Pages call native code through JsBridge, and through a WebJsBridge that loadUrl2 can
 * add. Those calls post messages to mainHandler, which closes the host, opens a nested
 * WebViewDialog or reports a payment result to the SDK listener. In the other direction, SDK
 * login, logout and pay callbacks, CallbackRegistry notifications and window visibility changes
 * become evaluateJavascript calls built by evaluateJs and buildCallbackScript. The constructor
 * registers the view with CallbackRegistry and VinSdk, and destroy() undoes both registrations and
 * drops pending messages.
 */
package com.galrelia.sdk.views.weidgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.views.activitys.BindInfoActivity;
import com.galrelia.sdk.DecodedStrings;
import com.galrelia.sdk.WebJsBridge;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.StringAppender;
import com.galrelia.sdk.MessageDialogView;
import com.galrelia.sdk.TaskDispatcher;
import com.galrelia.sdk.NetworkUtils2;
import com.galrelia.sdk.DisplayUtils;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.WebEventListener;
import com.galrelia.sdk.DeviceInfo2;
import com.galrelia.sdk.SegmentRotator;
import com.xingpan.sdk.XpJni;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements WebEventListener so that CallbackRegistry can pass error codes, messages and custom
 * events to every registered instance, and each instance forwards them to its page.
 */
public class ProgressWebView extends WebView implements WebEventListener {
    /**
     * Loaded underneath the error panel when showErrorLayout is called without a custom action.
     */
    public static final String ERROR_STATE_URL = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    /**
     * Event keys that sendEvent maps to page callback names; onErrorCode, onMessage and onEvent
     * each pass one of these three keys.
     */
    public static final String EVENT_ERROR_CODE = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static final String EVENT_MESSAGE = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static final String EVENT_CUSTOM = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    /**
     * Overlay that holds the spinner; it covers the whole view, and onProgressChanged shows or
     * hides it as loading progresses.
     */
    private final FrameLayout loadingContainer;
    /**
     * URL read when the what-0 message runs; loadUrl2 sets it, and an empty value makes that
     * message close the host instead of loading.
     */
    public String url;
    /**
     * Runs on the main looper. JavaScript interface methods are called on a WebView background
     * thread, so they post here and all view, dialog and activity work happens on the UI thread.
     * Codes: 0 load or retry, 2 open a WebViewDialog, 3 and 4 close, 5 report a payment result and
     * close, -1 load error.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ProgressWebView.this.setOnTouchListener(null);
                    // With no URL there is nothing to load, so a toast is shown and the host is
                    // closed through the callback, the dialog and the activity.
                    if (TextUtils.isEmpty(ProgressWebView.this.url)) {
                        Toast.makeText(ProgressWebView.this.context, ResourceUtils.getStringByName(ProgressWebView.this.context,
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), Toast.LENGTH_SHORT).show();
                        if (ProgressWebView.this.viewVisibilityCallback != null) {
                            ProgressWebView.this.viewVisibilityCallback.closeWeb();
                        }
                        ProgressWebView.this.closeDialog(ProgressWebView.this.dialog);
                    } else {
                        // When offline, the error panel is shown directly with code -6 instead of
                        // letting the WebView fail; the panel's retry button posts what 0 again.
                        if (!NetworkUtils2.isNetworkAvailable(ProgressWebView.this.context)) {
                            showError(ProgressWebView.this, -6, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        } else {
                            // The constructor sets LOAD_NO_CACHE, so by default the plain loadUrl
                            // branch runs. The URL is loaded with the single extra header only if
                            // a caller switches the cache mode to LOAD_DEFAULT or LOAD_NORMAL.
                            int cacheMode = ProgressWebView.this.getSettings().getCacheMode();
                            if (cacheMode != WebSettings.LOAD_DEFAULT && cacheMode != WebSettings.LOAD_NORMAL) {
                                loadUrl(ProgressWebView.this.url);
                            } else {
                                loadUrl(ProgressWebView.this.url, Collections.singletonMap(
                                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                            }
                        }
                    }
                    break;
                // What 1 and any unknown code are ignored.
                case 1:
                default:
                    break;
                // What 2 comes from JsBridge.showWebDialog with the URL in obj; a null or empty
                // URL opens nothing, and the dialog is made non-cancelable.
                case 2:
                    Context context = ProgressWebView.this.context;
                    String url = (String) msg.obj;
                    if (url != null && !"".equals(url)) {
                        WebViewDialog dialog = new WebViewDialog(context);
                        dialog.setCancelable(false);
                        dialog.setUrl(url);
                        dialog.show();
                    }
                    break;
                // Cases 3 and 4 fall through into case 5: they call closeWeb, skip the payment
                // block because what is not 5, and then close the dialog and finish the activity.
                case 3:
                case 4:
                    if (ProgressWebView.this.viewVisibilityCallback != null) {
                        ProgressWebView.this.viewVisibilityCallback.closeWeb();
                    }
                case 5:
                    // Only for what 5: the code defaults to -2 and the message to a fixed string
                    // when the Bundle filled by paycallback lacks them. The result goes to the
                    // SDK's global listener before the host closes.
                    if (msg.what == 5) {
                        int code = msg.getData().getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -2);
                        String message = msg.getData().getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(code, message));
                        if (ProgressWebView.this.viewVisibilityCallback != null) {
                            ProgressWebView.this.viewVisibilityCallback.closeWeb();
                        }
                    }
                    closeDialog(ProgressWebView.this.dialog);
                    break;
                // What -1 comes from ProgressWebViewClient with the error code in arg1 and the
                // description in obj. It is ignored once onLoadResource has set urlLoaded, so a
                // URL already handed to another activity does not bring up the panel.
                case -1:
                    ProgressWebView.this.setOnTouchListener(null);
                    if (!ProgressWebView.this.urlLoaded) {
                        ProgressWebView.showError(ProgressWebView.this, msg.arg1, (String) msg.obj);
                        break;
                    }
                    break;
            }
        }
    };
    /**
     * Registered with VinSdk in the constructor and removed in destroy. A successful login, every
     * logout and a successful payment each run a fixed script in the page, so the page tracks the
     * SDK state; init and exit are ignored.
     */
    private final SdkCallback sdkCallback = new SdkCallback() {
        @Override
        public final void onInit(SdkResult.InitResult result) {
        }

        @Override
        public final void onLogin(SdkResult.LoginResult result) {
            // Only code 0 counts as a successful login.
            if (result.code == 0) {
                ProgressWebView.this.evaluateJs(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public final void logout() {
            ProgressWebView.this.evaluateJs(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }

        @Override
        public final void onPay(SdkResult.PayResult result) {
            if (result.isSuccess()) {
                ProgressWebView.this.evaluateJs(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public final void exit() {
        }
    };
    /**
     * Created once by getErrorViewClickListener and reused for every retry button.
     */
    private View.OnClickListener errorViewClickListener;
    private ViewVisibilityCallback viewVisibilityCallback;
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the back history and resets it to
     * false.
     */
    private boolean needClearHistory = false;
    /**
     * Reset by loadUrl2 and set when onLoadResource hands a URL to another activity; while true,
     * load errors in what -1 are dropped.
     */
    private boolean urlLoaded = false;
    private FileChooserCallback fileChooserCallback;
    private final Context context;
    /**
     * Created once by getErrorLayout; showErrorLayout adds it as a child only while it has no
     * parent.
     */
    private MessageDialogView errorLayout;
    /**
     * Finished by closeDialog; while null, closing only dismisses the dialog.
     */
    private Activity activity;
    private Dialog dialog;
    /**
     * Set first thing in destroy so that later sendEvent, evaluateJs and onWindowVisibilityChanged
     * calls run no script on the torn-down view.
     */
    private boolean destroyed = false;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    /**
     * Builds the spinner overlay, installs the web and chrome clients, the settings and JsBridge,
     * then registers with CallbackRegistry and VinSdk. Every instance must later get destroy(), or
     * it stays in both registries.
     */
    public ProgressWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        ProgressBar refreshImage = new ProgressBar(context);
        refreshImage.setIndeterminateDrawable(ResourceUtils.getDrawableByName(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        refreshImage.setBackgroundResource(ResourceUtils.queryResourceId(context,
                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        // Converts 20 dp to pixels for the screen density, for example 60 px at density 3.0, and
        // uses it as the spinner padding on all sides.
        int px20 = DisplayUtils.dpToPx(getContext(), 20.0F);
        refreshImage.setPadding(px20, px20, px20, px20);

        this.loadingContainer = new FrameLayout(context);
        loadingContainer.addView(refreshImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // AbsoluteLayout params at 0,0 with MATCH_PARENT make the overlay cover the whole content
        // area of the WebView.
        addView(loadingContainer, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));

        setWebViewClient(new ProgressWebViewClient());
        setWebChromeClient(new ConsoleChromeClient() {
            @Override
            public final void onReceivedTitle(WebView view, String title) {
                if (ProgressWebView.this.viewVisibilityCallback != null) {
                    ProgressWebView.this.viewVisibilityCallback.getWebTitle(title);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (ProgressWebView.this.fileChooserCallback != null) {
                    ProgressWebView.this.fileChooserCallback.showFileChooser(filePathCallback, fileChooserParams);
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The spinner hides from 96 upward and comes back for
                // any lower value, for example when a new load restarts at 10.
                if (newProgress > 95) {
                    ProgressWebView.this.loadingContainer.setVisibility(GONE);
                } else {
                    if (ProgressWebView.this.loadingContainer.getVisibility() != VISIBLE) {
                        ProgressWebView.this.loadingContainer.setVisibility(VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // A transparent background lets the host window show through until the page paints.
        setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setAllowContentAccess(true);
        // This cache mode also decides which loadUrl branch the what-0 message takes.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setDownloadListener(new ProgressDownloadListener());
        settings.setAllowFileAccessFromFileURLs(true);
        // MIXED_CONTENT_NEVER_ALLOW blocks HTTP subresources on HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        setFadingEdgeLength(0);
        // Exposes JsBridge to page scripts under a fixed name; loadUrl2 can add a WebJsBridge
        // under another name.
        addJavascriptInterface(new JsBridge(getContext()), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        CallbackRegistry.getInstance().addListener(this);
        VinSdk.getInstance().registerSdkCallback(sdkCallback);
    }

    /**
     * Joins a fixed prefix, the event name and a fixed suffix from DecodedStrings.appendDecoded.
     * evaluateJs and onWindowVisibilityChanged use the result as the leading part of each script.
     */
    private static String buildCallbackScript(String eventName) {
        StringBuilder builder = new StringBuilder()
                .append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                .append(eventName);
        return DecodedStrings.appendDecoded(new byte[]{}, new byte[]{}, builder);
    }

    /**
     * Starts an activity for the URL in a new task, because context need not be an Activity. A
     * null context or an empty URL does nothing, and an exception from startActivity is not caught
     * here.
     */
    public static void openUri(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Maps an event key to its page function name and calls it through evaluateJs. A null key, an
     * unknown key or a destroyed view sends nothing. Each hash case also checks equals; on a
     * mismatch control falls through the later checks and ends at default, which returns.
     */
    private void sendEvent(String event, String... jsParams) {
        if (!this.destroyed) {
            if (event != null) {
                String callback;
                switch (event.hashCode()) {
                    case -1870514285:
                        if (event.equals(EVENT_CUSTOM)) {
                            callback = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            break;
                        }
                    case 1238031476:
                        if (event.equals(EVENT_ERROR_CODE)) {
                            callback = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            break;
                        }
                    case 1581879862:
                        if (event.equals(EVENT_MESSAGE)) {
                            callback = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            break;
                        }
                    default:
                        return;
                }

                // Forwards jsParams in order; for custom events they are the name, then the data.
                evaluateJs(callback, jsParams);
            }
        }
    }

    /**
     * Shows the error panel at most once: if it already has a parent, the call does nothing. With
     * no custom action it wires the retry button and loads ERROR_STATE_URL underneath; otherwise
     * it uses the caller's label and listener, as the SSL path does.
     */
    private void showErrorLayout(int errorCode, String errorMessage, String errorAction, OnClickListener onActionListener) {
        final MessageDialogView simpleErrorDialog = getErrorLayout();

        if (simpleErrorDialog.getParent() == null) {
            Context context = getContext();
            int resId = ResourceUtils.findResourceId(getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            Object[] formatArgs = new Object[1];
            StringBuilder builder = new StringBuilder();
            formatArgs[0] = StringAppender.append(new byte[]{45}, new byte[]{}, builder, errorCode)
                    .append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).append(errorMessage).toString();
            // The resource string is formatted with a single argument that combines the error code
            // and the message.
            simpleErrorDialog.setMessage(context.getString(resId, formatArgs));
            if (errorAction == null) {
                simpleErrorDialog.setHintAction
                        (ResourceUtils.getStringByName(getContext(),
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                        , getErrorViewClickListener());
                loadUrl(ERROR_STATE_URL);
            } else {
                simpleErrorDialog.setHintAction(errorAction, onActionListener);
            }
            // The close button posts what 3, which closes the host the same way the page's close
            // request does.
            simpleErrorDialog.setActionListener(this::onCloseClick);
            addView(simpleErrorDialog);
        }
    }

    /**
     * If a particular package is among the activities that resolve the view intent, the intent is
     * pinned to a package so that no chooser appears. Any exception, such as no matching activity,
     * falls back to openUri without the package restriction.
     */
    public static void openUriPreferApp(Context context, String url) {
        try {
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Uri.parse(url));
            String pkg = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
            boolean appInstalled = false;
            // MATCH_DEFAULT_ONLY limits results to activities that accept implicit intents, which
            // matches what startActivity would resolve.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.activityInfo.packageName.equals(pkg)) {
                    appInstalled = true;
                    break;
                }
            }
            if (appInstalled) {
                intent.setPackage(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUri(context, url);
        }
    }

    private void onCloseClick(View view) {
        mainHandler.sendEmptyMessage(3);
    }

    /**
     * Passes a null action so that showErrorLayout wires the default retry button and loads
     * ERROR_STATE_URL.
     */
    static void showError(ProgressWebView progressWebView, int errorCode, String errorMessage) {
        progressWebView.showErrorLayout(errorCode, errorMessage, null, null);
    }

    /**
     * Unlike openUri, this adds no NEW_TASK flag. Exceptions reach onLoadResource, which turns
     * them into a toast.
     */
    static void startUriActivity(ProgressWebView progressWebView, String url) {
        Intent intent = new Intent();
        intent.setAction(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(url));
        progressWebView.context.startActivity(intent);
    }

    /**
     * Builds one page call from the event name and each param wrapped in fixed delimiters, with a
     * null param sent as an empty string. Backslashes are doubled before quotes and line breaks
     * are escaped; the other order would double the backslashes just added. Example: it's becomes
     * it\'s.
     */
    private void evaluateJs(String event, String... params) {
        if (!this.destroyed) {
            StringBuilder jsParamsBuilder = new StringBuilder();
            for (String param : params) {
                if (param == null) {
                    param = ""; // null arguments are passed as empty strings
                }
                jsParamsBuilder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                jsParamsBuilder.append(param.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r"));
                jsParamsBuilder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                jsParamsBuilder.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            // Deletes one trailing character left by the last loop pass; with no params the
            // builder is empty and this step is skipped.
            if (jsParamsBuilder.length() > 0) {
                jsParamsBuilder.deleteCharAt(jsParamsBuilder.length() - 1);
            }
            // The result callback is null, so whatever the page returns is discarded.
            evaluateJavascript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                    + buildCallbackScript(event) + event
                    + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + jsParamsBuilder
                    + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    null);

        }
    }

    /**
     * Marks the view destroyed before teardown so that callbacks arriving during teardown run no
     * script. It then drops pending handler messages and unregisters from CallbackRegistry and
     * VinSdk, so neither keeps notifying this view.
     */
    @Override
    public final void destroy() {
        this.destroyed = true;
        super.destroy();
        getSettings().setJavaScriptEnabled(false);
        removeAllViews();
        final Handler handler = this.mainHandler;
        if (handler != null) {
            // A null token removes every pending message and callback, including a delayed what 0
            // queued by loadUrl2.
            handler.removeCallbacksAndMessages(null);
        }
        CallbackRegistry.getInstance().removeListener(this);
        VinSdk.getInstance().unregisterSdkCallback(this.sdkCallback);
    }

    /**
     * Creates the panel once, so every show, hide and isShown check acts on the same view.
     */
    public MessageDialogView getErrorLayout() {
        if (this.errorLayout == null) {
            this.errorLayout = new MessageDialogView(getContext());
        }
        return this.errorLayout;
    }

    public View.OnClickListener getErrorViewClickListener() {
        if (this.errorViewClickListener == null) {
            // Retry: removes the panel if it is visible and posts what 0, which reloads this.url
            // through the same URL, network and cache checks as the first load.
            this.errorViewClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MessageDialogView errorLayout = ProgressWebView.this.getErrorLayout();
                    if (errorLayout.isShown()) {
                        ((ViewGroup) errorLayout.getParent()).removeView(errorLayout);
                    }
                    ProgressWebView.this.mainHandler.sendEmptyMessage(0);
                }
            };
        }
        return this.errorViewClickListener;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!this.destroyed) {
            try {
                this.evaluateJavascript(String.format(Locale.CHINA,
                        XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        buildCallbackScript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                        visibility), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public void setViewVisibilty(ViewVisibilityCallback viewVisibility) {
        this.viewVisibilityCallback = viewVisibility;
    }

    /**
     * Same as loadUrl2 with a 200 ms delay and the WebJsBridge added.
     */
    public void setWebViewLoadUrl(String url) {
        loadUrl2(url, 200, true);
    }

    /**
     * Dismisses the given dialog when it is non-null, and finishes the stored activity unless it
     * is already finishing, so repeated close messages do not finish it twice.
     */
    public final void closeDialog(Dialog dialog) {
        boolean enabled = SdkReferHelper.enabled;
        if (dialog != null) {
            dialog.dismiss();
        }
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            this.activity.finish();
        }
    }

    @Override
    public final void onErrorCode(int code) {
        // Converts the int to a string param, for example 404 becomes "404".
        this.sendEvent(EVENT_ERROR_CODE, "" + code);
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onMessage(String message) {
        this.sendEvent(EVENT_MESSAGE, message);
    }

    /**
     * Stores the URL, resets urlLoaded, optionally adds WebJsBridge, and schedules what 0 after
     * delay milliseconds. The load itself, the empty-URL check and the offline check happen when
     * that message runs, so two calls within the delay queue two loads that both read the latest
     * url.
     */
    public final void loadUrl2(String url, int delay, boolean addJsBridge) {
        this.url = url;
        this.urlLoaded = false;
        if (addJsBridge) {
            WebJsBridge webJsBridge = new WebJsBridge(this, new WebJsBridge.ContentViewController() {

                @Override
                public final void show() {
                }

                @Override
                public final void dismiss() {
                    if (ProgressWebView.this.viewVisibilityCallback != null) {
                        ProgressWebView.this.viewVisibilityCallback.closeWeb();
                    }
                }

                @Override
                public final void setNotice(int notice) {
                    // A notice of 1 makes the dialog non-cancelable; any other value makes it
                    // cancelable.
                    if (ProgressWebView.this.dialog != null) {
                        ProgressWebView.this.dialog.setCancelable(notice != 1);
                    }
                }
            });
            addJavascriptInterface(webJsBridge, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        this.mainHandler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public final void onEvent(String name, String data) {
        this.sendEvent(EVENT_CUSTOM, name, data);
    }

    /**
     * The host receives the WebView's ValueCallback and, per the WebChromeClient contract, must
     * call it with the chosen URIs or null.
     */
    public interface FileChooserCallback {
        void showFileChooser(ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Host hooks: closeWeb when the page or native code closes the view, getWebTitle for each
     * title, setGone or setVisible from onPageFinished, and backToHome before a URL is handed to
     * another activity.
     */
    public interface ViewVisibilityCallback {
        void backToHome();

        void closeWeb();

        void getWebTitle(String title);

        void setGone();

        void setVisible();
    }

    /**
     * Turns main-frame load errors into handler messages, sends some URLs to other apps, and
     * toggles host visibility after each page finishes.
     */
    private final class ProgressWebViewClient extends WebViewClient {
        private ProgressWebViewClient() {
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // From M onward the WebResourceRequest overload posts errors, so this one posts only
            // on older versions and each error is reported once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mainHandler.obtainMessage(-1, errorCode, 0, description).sendToTarget();
            }
        }

        @Override
        public final void onLoadResource(WebView webView, String url) {
            // URLs with a fixed prefix are handed to another activity. urlLoaded is set first so
            // that a resulting load error does not show the panel, and a toast appears if no
            // activity can start.
            if (url.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                urlLoaded = true;
                if (ProgressWebView.this.viewVisibilityCallback != null) {
                    ProgressWebView.this.viewVisibilityCallback.backToHome();
                }
                try {
                    ProgressWebView.startUriActivity(ProgressWebView.this, url);
                } catch (Exception e) {
                    Toast.makeText(webView.getContext(), ResourceUtils.getStringByName(webView.getContext(),
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})), Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onLoadResource(webView, url);
            }
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Consumes the one-shot flag on the first history update after it is set.
            if (needClearHistory) {
                needClearHistory = false;
                clearHistory();
            }
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Objects.toString(request.getUrl());
            Objects.toString(error.getDescription());
            // Only main-frame errors post what -1; a failed image or script does not replace the
            // page.
            if (request.isForMainFrame()) {
                mainHandler.obtainMessage(-1, error.getErrorCode(), 0, error.getDescription().toString())
                        .sendToTarget();
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // With no back history the host is told setGone. Otherwise setVisible is called unless
            // the URL contains one of the SegmentRotator segment keys or equals its primary key. A
            // null URL or key makes contains throw, and the catch below absorbs that.
            if (!ProgressWebView.this.canGoBack()) {
                if (ProgressWebView.this.viewVisibilityCallback != null) {
                    ProgressWebView.this.viewVisibilityCallback.setGone();
                }
            } else {
                try {
                    if (ProgressWebView.this.viewVisibilityCallback != null
                            && !url.contains(SegmentRotator.segmentKeyY)
                            && !url.contains(SegmentRotator.segmentKeyW)
                            && !url.contains(SegmentRotator.segmentKeyO)
                            && !url.equals(SegmentRotator.primaryKey)) {
                        ProgressWebView.this.viewVisibilityCallback.setVisible();

                    } else if (ProgressWebView.this.viewVisibilityCallback != null) {
                        ProgressWebView.this.viewVisibilityCallback.setGone();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Removes the panel when a new page starts, except for one fixed URL, so loading that
            // page underneath keeps the panel in place.
            if (ProgressWebView.this.errorLayout != null && ProgressWebView.this.errorLayout.isShown()
                    && !XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(url)) {
                ((ViewGroup) ProgressWebView.this.errorLayout.getParent()).removeView(ProgressWebView.this.errorLayout);
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
            showErrorLayout(error.getPrimaryError(),
                    ResourceUtils.getStringByName(webView.getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                    ResourceUtils.getStringByName(webView.getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})),
                    new View.OnClickListener() {

                        @Override
                        public final void onClick(View view) {
                            MessageDialogView errorLayout = ProgressWebView.this.getErrorLayout();
                            if (errorLayout.isShown()) {
                                ((ViewGroup) errorLayout.getParent()).removeView(errorLayout);
                            }
                            sslErrorHandler.proceed();
                        }
                    });
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean result = false;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String scheme = uri.getScheme();
                    try {
                        if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(scheme)) {
                            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                            if (intent != null) {
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                Context context = webView.getContext();
                                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    context.startActivity(intent);
                                    result = true;
                                } else {
                                    String fallbackUrl = intent
                                            .getStringExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                                    if (!TextUtils.isEmpty(fallbackUrl)) {
                                        if (fallbackUrl.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                                            ProgressWebView.openUriPreferApp(context, fallbackUrl);
                                        } else {
                                            webView.loadUrl(fallbackUrl);
                                        }
                                        result = true;
                                    }
                                }
                            }
                        } else {
                            if (scheme != null && !scheme.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                                ProgressWebView.openUri(webView.getContext(), url);
                                result = true;
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(webView.getContext(), ResourceUtils.getStringByName(webView.getContext(),
                                XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // True means the URL was handled here; otherwise the default decision lets the WebView
            // load it. After an exception the toast is shown and result stays false unless it was
            // already set.
            if (result) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    private final class ProgressDownloadListener implements DownloadListener {
        private ProgressDownloadListener() {
        }

        /**
         * Hands each download to another app through an intent with a fixed action and the URL; no
         * NEW_TASK flag is added.
         */
        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), uri);
            getContext().startActivity(intent);
        }
    }

    /**
     * Methods run on a WebView background thread. Those that change UI post to mainHandler, while
     * the getters return values cached on the first non-empty result.
     */
    public final class JsBridge {
        private final Context context;
        private String deviceId;
        private String gameName;
        private String version;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closecurrnetwindow(String data) {
            try {
                JSONObject jsonData = new JSONObject(data);
                if (jsonData.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                        .equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    mainHandler.sendEmptyMessage(4);
                } else {
                    mainHandler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getdev() {
            // Only a non-empty result is cached; an empty one is fetched again on the next call.
            if (TextUtils.isEmpty(this.deviceId)) {
                this.deviceId = DeviceInfo2.getDeviceUniqueId(this.context);
            }
            return this.deviceId;
        }

        @JavascriptInterface
        public String getgamename() {
            if (TextUtils.isEmpty(this.gameName)) {
                this.gameName = DeviceInfo2.getAppName(this.context);
            }
            return this.gameName;
        }

        @JavascriptInterface
        public String getrefer() {
            // Not cached; read fresh on each call, as is the token.
            return SdkReferHelper.getRefer3(this.context);
        }

        @JavascriptInterface
        public String gettoken() {
            return VinCore.getToken(this.context);
        }

        @JavascriptInterface
        public String getversion() {
            if (TextUtils.isEmpty(this.version)) {
                this.version = DeviceInfo2.getVersionName(this.context);
            }
            return this.version;
        }

        @JavascriptInterface
        public void paycallback(String data) {
            try {
                JSONObject jsonData = new JSONObject(data);
                int code = jsonData.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
                String message = jsonData.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
                Message callbackMsg = mainHandler.obtainMessage(5);
                callbackMsg.getData().putInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), code);
                callbackMsg.getData().putString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), message);
                callbackMsg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showWebDialog(String data) {
            try {
                String url = new JSONObject(data).getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                mainHandler.obtainMessage(2, url).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Process-wide set of listeners: each ProgressWebView adds itself on construction and removes
     * itself in destroy, and the HashSet holds each listener once. The notify methods iterate the
     * live set, so listeners must not be added or removed from inside a notification.
     */
    public static final class CallbackRegistry {
        private final HashSet listeners;

        private CallbackRegistry() {
            this.listeners = new HashSet();
        }

        public static CallbackRegistry getInstance() {
            return InstanceHolder.INSTANCE;
        }

        /**
         * The interface field is static and final, so INSTANCE is created when getInstance first
         * touches the holder, with class initialization giving one instance.
         */
        interface InstanceHolder {
            CallbackRegistry INSTANCE = new CallbackRegistry();
        }

        public final void removeListener(WebEventListener listener) {
            this.listeners.remove(listener);
        }

        /**
         * The context is only checked for null. Each listener's onErrorCode forwards the code to
         * its page through sendEvent.
         */
        public final void notifyCode(Context context, int code) {
            if (context == null) {
                return;
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((WebEventListener) it.next()).onErrorCode(code);
            }
        }

        /**
         * A null activity skips the notification; otherwise each listener forwards msg to its
         * page.
         */
        public final void notifyInfo(BindInfoActivity activity, String msg) {
            if (activity == null) {
                return;
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((WebEventListener) it.next()).onMessage(msg);
            }
        }

        public final void notifyEvent(BindInfoActivity activity, String name, String data) {
            if (activity == null) {
                return;
            }
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((WebEventListener) it.next()).onEvent(name, data);
            }
        }

        public final void addListener(WebEventListener listener) {
            this.listeners.add(listener);
        }
    }

    /**
     * Reports only ERROR-level console messages. The message, the source and the line number go
     * into a map, whose toString is submitted to TaskDispatcher; nothing is sent while the SDK
     * context is null, and the super call's return value is passed back unchanged.
     */
    public static class ConsoleChromeClient extends WebChromeClient {
        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                final Context ctx = CoreData.getInstance().getContext();
                if (ctx != null) {
                    String msg = consoleMessage.message(), file = consoleMessage.sourceId();
                    int line = consoleMessage.lineNumber();

                    Map<String, String> stacktrace = new HashMap<>();
                    stacktrace.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), msg);
                    stacktrace.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), file);
                    stacktrace.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "" + line);

                    TaskDispatcher.getInstance().submit(CoreData.getInstance().getContext(),
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null, stacktrace.toString());
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
