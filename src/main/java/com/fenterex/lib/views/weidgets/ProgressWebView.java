/*
 * Hosts web pages in a WebView that shows a centred spinner while loading, exposes native methods
 * to page script, and passes login, payment, close and error events between the page and the host
 * app. The constructor sets up the settings, the clients and the script interfaces. It also
 * registers the instance in a static sink set and with LSCore callbacks, and destroy() undoes both
 * registrations. Loading goes through loadPageWithBridge, which stores the url and posts message 0
 * to a main-looper handler. The same handler also carries bridge requests and load errors onto the
 * UI thread. Static broadcast methods send codes, messages and events to every live instance,
 * which forwards them into page script through callJs and evaluateJs.
 */
package com.fenterex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.UserInfo;
import com.fenterex.UrlRouter;
import com.fenterex.DecodeUtil;
import com.fenterex.CrashReporter;
import com.fenterex.WebJsBridge;
import com.fenterex.ResourceHelper;
import com.fenterex.CacheStore;
import com.fenterex.DeviceUtils;
import com.fenterex.WebEventSink;
import com.fenterex.MessageDialogView;
import com.fenterex.ReferResolver;
import com.fenterex.NetworkUtil2;
import com.fenterex.DensityUtil;
import com.fenterex.AccountStore;
import com.fenterex.FileChooserHelper;
import com.fenterex.TextCodec;
import com.nativebridge.NativeBridge;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ProgressWebView extends WebView implements WebEventSink {

    /**
     * Shared by every instance. Each constructor adds itself and destroy() removes it, so a
     * broadcast reaches exactly the views that have not been destroyed. An instance that is never
     * destroyed stays reachable from this static set, along with its context.
     */
    private static final HashSet<WebEventSink> listeners = new HashSet<>();
    /**
     * Full-size overlay holding the spinner; onProgressChanged toggles its visibility.
     */
    private final FrameLayout progressContainer;
    /**
     * Constructor context, used for toasts, network checks and starting external intents.
     */
    private final Context context;
    /**
     * Loaded behind the error layout by showErrorPage when no custom action text is given.
     */
    public static final String errorPageUrl = NativeBridge.decode(new byte[]{}, new byte[]{});
    /**
     * The three function keys below are only compared in callJs to choose which script function
     * receives a broadcast.
     */
    public static final String jsCodeFunction = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static final String jsMessageFunction = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static final String jsEventFunction = NativeBridge.decode(new byte[]{}, new byte[]{});

    /**
     * Appends the key to a decoded prefix and passes the builder to DecodeUtil.decodeAppend.
     * evaluateJs puts the result in front of the function name, and onWindowVisibilityChanged
     * formats it into its script.
     */
    private static String hashKey(String key) {
        StringBuilder builder = new StringBuilder()
                .append(NativeBridge.decode(new byte[]{}, new byte[]{}))
                .append(key);
        return DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, builder);
    }

    /**
     * Each sink's sendCode ends in evaluateJavascript, which WebView requires on the UI thread, so
     * broadcasts should be made from the main thread.
     */
    public static void broadcastCode(int code) {
        for (WebEventSink sink : listeners) sink.sendCode(code);
    }

    public static void broadcastMessage(String message) {
        for (WebEventSink sink : listeners) sink.sendMessage(message);
    }

    public static void broadcastEvent(String name, String json) {
        for (WebEventSink sink : listeners) sink.sendEvent(name, json);
    }

    /**
     * Registered with LSCore in the constructor and removed in destroy(). Only a successful login,
     * a logout and a successful payment reach the page; the other callbacks do nothing.
     */
    private final LSListener lsListener = new LSListener() {
        @Override
        public void exit() {
        }

        @Override
        public void login(int code, String data) {
            // Only result code 0 notifies the page; a failed login is ignored here.
            if (code == 0) {
                com.fenterex.lib.views.weidgets.ProgressWebView.this.evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Override
        public void init(int code, String data) {
        }

        @Override
        public void logout() {
            com.fenterex.lib.views.weidgets.ProgressWebView.this.evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void payCancel() {
        }

        @Override
        public void paySuccess(int code, String data) {
            if (code == 0) {
                com.fenterex.lib.views.weidgets.ProgressWebView.this.evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
        }
    };
    /**
     * Set through setActivity; dismissDialog finishes it on every close path.
     */
    private Activity activity;

    /**
     * Starts with a default tag. shouldOverrideUrlLoading replaces it according to the prefix of
     * the url handed off, and paycallback passes its current value to the purchase log.
     */
    private String sourceTag = NativeBridge.decode(new byte[]{}, new byte[]{});

    /**
     * Bound to the main looper so that work requested from JavascriptInterface methods, which
     * WebView calls on a background thread, and from error callbacks runs on the UI thread.
     * Message codes: 0 loads url, 2 opens a dialog, 3 and 4 close, 5 delivers a payment result and
     * -1 reports a load error.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drops any touch listener before loading, both on the first load and on a
                    // retry from the error view.
                    setOnTouchListener(null);
                    // With no url there is nothing to load, so the user gets a toast and the web
                    // is closed. dismissDialog also finishes the activity if one was set.
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(ProgressWebView.this.context, NativeBridge.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                        if (visibilityCallback != null) {
                            visibilityCallback.closeWeb();
                        }
                        dismissDialog(dialog);
                    } else if (NetworkUtil2.isNetworkAvailable(ProgressWebView.this.context)) {
                        // WebSettings uses -1 for LOAD_DEFAULT and 0 for LOAD_NORMAL; only these
                        // modes send the extra header. The constructor sets LOAD_NO_CACHE (2), so
                        // by default the plain loadUrl branch runs unless the mode is changed
                        // later.
                        int cacheMode = getSettings().getCacheMode();
                        if (cacheMode == -1 || cacheMode == 0) {
                            Map<String, String> header = Collections.singletonMap(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
                            loadUrl(url, header);
                        } else {
                            loadUrl(url);
                        }
                    } else {
                        // When offline, the page is not requested and the error page is shown with
                        // code -6.
                        ProgressWebView.showError(ProgressWebView.this, -6, NativeBridge.decode(new byte[]{}, new byte[]{}));
                    }
                    break;
                case 2: {
                    // obj is the url posted by showWebDialog; a null or empty url opens nothing.
                    String pageUrl = (String) msg.obj;
                    if (pageUrl != null && !"".equals(pageUrl)) {
                        WebViewDialog webDialog = new WebViewDialog(ProgressWebView.this.context);
                        webDialog.setCancelable(false);
                        webDialog.setUrl(pageUrl);
                        webDialog.show();
                    }
                    break;
                }
                // Both close codes behave the same: notify the host, then dismiss the dialog and
                // finish the activity.
                case 3:
                case 4:
                    if (visibilityCallback != null)
                        visibilityCallback.closeWeb();
                    dismissDialog(dialog);
                    break;
                case 5:
                    // Falls back to -2 and a default string if the bundle lacks the keys. The
                    // result goes to the global listener whatever its value, and the web always
                    // closes afterwards.
                    int res = msg.getData().getInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -2);
                    String json = msg.getData().getString(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}));
                    CoreData.getInstance().getListener().paySuccess(res, json);
                    if (visibilityCallback != null)
                        visibilityCallback.closeWeb();
                    dismissDialog(dialog);
                    break;
                default:
                    break;
                // Posted by onReceivedError with the error code in arg1 and the description in
                // obj. It is skipped after a resource hand-off in onLoadResource, so leaving for
                // an external app does not put the error page on screen.
                case -1:
                    setOnTouchListener(null);
                    if (!backToHomeTriggered) {
                        showError(ProgressWebView.this, msg.arg1, (String) msg.obj);
                    }
                    break;
            }
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Walks down ContextWrapper base contexts until it reaches an Activity. For example, a
     * ContextThemeWrapper around an Activity returns that Activity. An application context or null
     * yields null.
     */
    public @Nullable static Activity unwrapActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            return unwrapActivity(wrapper.getBaseContext());
        }
        return null;
    }

    public void setFileChooserCallback(FileChooserCallback callback) {

    }

    /**
     * Reports page console errors through CrashReporter, sending message, source and line as a
     * map's toString text. It reports only when CoreData holds a context. The method is final, so
     * the anonymous subclass in the constructor keeps this behaviour.
     */
    public static class ProgressChromeClient extends WebChromeClient {
        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR && CoreData.getInstance().getContext() != null) {
                Map<String, String> params = new HashMap<>();
                params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), consoleMessage.message());
                params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), consoleMessage.sourceId());
                params.put(NativeBridge.decode(new byte[]{}, new byte[]{}), String.valueOf(consoleMessage.lineNumber()));
                CrashReporter reporter = CrashReporter.getInstance();
                Context context = CoreData.getInstance().getContext();
                String lb = NativeBridge.decode(new byte[]{}, new byte[]{});
                reporter.report(context, lb, null, params.toString());
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * destroyed is set first so that evaluateJs, callJs and onWindowVisibilityChanged become
     * no-ops. Clearing the handler drops a pending delayed load so it cannot run against a
     * destroyed view. The last two removals undo the constructor's registrations.
     */
    @Override
    public final void destroy() {
        destroyed = true;
        super.destroy();
        getSettings().setJavaScriptEnabled(false);
        removeAllViews();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        listeners.remove(this);
        LSCore.getInstance().removeCallback(lsListener);
    }

    /**
     * Host hooks; may be null, so every use is null-checked.
     */
    private ViewVisibilityCallback visibilityCallback;
    /**
     * Created lazily by getErrorLayout and reused by all error paths.
     */
    private MessageDialogView errorLayout;
    private View.OnClickListener errorViewClickListener;
    /**
     * Set when onLoadResource hands a matching url to an external app; loadPageWithBridge resets
     * it for each new load.
     */
    private boolean backToHomeTriggered=false;
    /**
     * Last url given to loadPageWithBridge; message 0 loads it again, which is how the retry
     * button works.
     */
    public String url;
    /**
     * One-shot flag consumed by the next doUpdateVisitedHistory.
     */
    private boolean needClearHistory = false;
    /**
     * Dismissed on every close path; setCancelable2 also changes its cancelable state.
     */
    private Dialog dialog;
    private boolean destroyed = false;

    private static void registerListener(@NonNull WebEventSink sink) {
        listeners.add(sink);
    }

    /**
     * Builds a script call. Each argument is escaped, wrapped in delimiters and followed by a
     * separator. Backslashes are escaped first so the backslashes added by later replacements are
     * not doubled; for example a'b\ becomes a\'b\\. Null arguments become empty strings. With no
     * arguments the argument list stays empty.
     */
    private void evaluateJs(String function, String... params) {
        if (destroyed) return;
        StringBuilder sb = new StringBuilder();
        for (String p : params) {
            if (p == null) p = "";
            sb.append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(p.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")).append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        // drop the trailing separator
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        // The script is a prefix, then hashKey(function) followed by the function name, then the
        // argument list inside the decoded opening and closing parts.
        String js = NativeBridge.decode(new byte[]{}, new byte[]{}) + hashKey(function) + function + NativeBridge.decode(new byte[]{}, new byte[]{}) + sb + NativeBridge.decode(new byte[]{}, new byte[]{});
        evaluateJavascript(js, null);
    }

    @Override
    public final void sendCode(int code) {
        // The code travels as its decimal text; for example 3 becomes "3".
        callJs(jsCodeFunction, String.valueOf(code));
    }

    @Override
    public final void sendMessage(String errorMsg) {
        callJs(jsMessageFunction, errorMsg);
    }

    @Override
    public final void sendEvent(String eventName, String json) {
        callJs(jsEventFunction, eventName, json);
    }

    /**
     * Maps each of the three public keys to a script function name. A null or unknown key sends
     * nothing. Because the comparison uses equals in this order, a key matching several constants
     * takes the first branch.
     */
    private void callJs(String function, String... params) {
        if (destroyed) return;
        if (function == null) return;
        if (function.equals(jsCodeFunction)) {
            evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{-2, 63}), params);
        } else if (function.equals(jsMessageFunction)) {
            evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{103, 54}), params);
        } else if (function.equals(jsEventFunction)) {
            evaluateJs(NativeBridge.decode(new byte[]{}, new byte[]{93, -117}), params);
        }
    }

    /**
     * There is a single instance, so the isShown and getParent checks elsewhere all refer to the
     * same view.
     */
    public MessageDialogView getErrorLayout() {
        if (errorLayout == null)
            errorLayout = new MessageDialogView(getContext());
        return errorLayout;
    }

    /**
     * Tells the page the window's new visibility value (for example 0 for VISIBLE or 8 for GONE)
     * through a formatted script. Exceptions are printed so a visibility change never throws out
     * of the view.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (destroyed) return;
        try {
            evaluateJavascript(String.format(Locale.CHINA,
                    NativeBridge.decode(new byte[]{}, new byte[]{}), hashKey(NativeBridge.decode(new byte[]{}, new byte[]{})), visibility), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with no attributes, so both constructors run the same setup.
     */
    public ProgressWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface"})
    public ProgressWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        progressBar.setBackgroundResource(ResourceHelper.getDrawableId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        // Converts 20dp to pixels so the spinner's padding scales with screen density.
        int padding = DensityUtil.dpToPx(getContext(), 20.0F);
        progressBar.setPadding(padding, padding, padding, padding);
        progressContainer = new FrameLayout(context);
        progressContainer.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // WebView is an AbsoluteLayout, so its children need AbsoluteLayout params; a full-size
        // child at 0,0 keeps the spinner centred over the whole page.
        addView(progressContainer, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        setWebViewClient(new PageWebViewClient());
        // Extends ProgressChromeClient so console error reporting stays in place while file
        // choosing, progress and titles are added.
        setWebChromeClient(new ProgressChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Activity activity = unwrapActivity(webView.getContext());
                if (activity != null) {
                    // Returning true means the helper now owns filePathCallback; under the
                    // WebChromeClient contract the callback must be invoked, even with null,
                    // before another chooser can open.
                    FileChooserHelper.openChooser(activity, filePathCallback, fileChooserParams);
                    return true;
                } else
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Hides the spinner only above 95: at 96 it disappears, at 95 it stays. It is
                // shown again only when not already visible, which avoids redundant visibility
                // changes.
                if (newProgress > 95) progressContainer.setVisibility(GONE);
                else if (progressContainer.getVisibility() != VISIBLE)
                    progressContainer.setVisibility(VISIBLE);
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (visibilityCallback != null)
                    visibilityCallback.getWebTitle(title);
                super.onReceivedTitle(webView, title);
            }
        });
        // Transparent background, so whatever sits behind the view shows until the page paints.
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings ws = getSettings();
        ws.setSupportZoom(false);
        ws.setAllowContentAccess(true);
        // The handler's cache-mode check reads this value before each load.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setDownloadListener(new FileDownloadListener());

        // setAllowFileAccessFromFileURLs exists only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(true);
        }
        // setMixedContentMode exists only from API 21; here pages may not load plain-http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        setFadingEdgeLength(0);
        // Page script reaches SdkJsInterface under this name; only its @JavascriptInterface
        // methods are callable from the page.
        addJavascriptInterface(new SdkJsInterface(getContext()), NativeBridge.decode(new byte[]{}, new byte[]{}));
        // optional bridge, looked up by reflection and added only when present
        try {
            // Looks up a static factory by reflection and calls it with this view and null. A
            // missing class or method, or a failing call, is ignored and the view works without
            // this interface. A null result adds nothing.
            Class<?> serviceClass = Class.forName(NativeBridge.decode(new byte[]{}, new byte[]{}));
            Method init = serviceClass.getMethod(NativeBridge.decode(new byte[]{}, new byte[]{}), WebView.class, String.class);
            Object wrapper = init.invoke(null, this, null);
            if (wrapper != null) {
                addJavascriptInterface(wrapper, NativeBridge.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception ignore) {
        }
        // Both registrations must be undone by destroy(), which removes this view from the static
        // set and from LSCore.
        registerListener(this);
        LSCore.getInstance().addCallback(lsListener);
    }

    /**
     * A single lazily created listener that acts as a retry. It removes the error layout if it is
     * showing, then posts message 0 to load url again.
     */
    public View.OnClickListener getErrorViewClickListener() {
        if (errorViewClickListener == null) {
            errorViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View errorView = getErrorLayout();
                    if (errorView.isShown()) {
                        ((ViewGroup) errorView.getParent()).removeView(errorView);
                    }
                    handler.sendEmptyMessage(0);
                }
            };
        }
        return errorViewClickListener;
    }

    public final class SdkJsInterface {
        private final Context appContext;
        private String version;
        private String deviceId;
        private String gameName;

        @JavascriptInterface
        public String getgamename() {
            if (TextUtils.isEmpty(gameName)) {
                gameName = DeviceUtils.getAppName(appContext);
            }
            return gameName;
        }

        @JavascriptInterface
        public String getversion() {
            if (TextUtils.isEmpty(version)) {
                version = DeviceUtils.getVersionName(appContext);
            }
            return version;
        }

        public SdkJsInterface(Context context) {
            appContext = context;
        }

        @JavascriptInterface
        public String getrefer() {
            // Not cached; the refer value is resolved on every call.
            return ReferResolver.resolveRefer(appContext);
        }

        @JavascriptInterface
        public String gettoken() {
            // Not cached either; the token is read on each call.
            return GameCore.getToken(appContext);
        }

        @JavascriptInterface
        public String getdev() {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceUtils.getDeviceId(appContext);
            }
            return deviceId;
        }

        /**
         * Reads the account fields from the page's JSON. For each of uid and phone that is
         * non-empty, it updates the stored account with that value as its account name, or creates
         * one, then makes it the current user, saves it and uses the value as token. Phone runs
         * after uid, so with uid "u1" and phone "p1" both accounts are saved, the current user
         * ends as the "p1" entry and the token is "p1". Bad JSON is printed and nothing is saved.
         */
        @JavascriptInterface
        public void updateInfo(String infoData) {
            try {
                String token = CacheStore.getSessionId(appContext);
                JSONObject json = new JSONObject(infoData);
                // optString returns "" for missing keys, so the isEmpty and equals checks below
                // never see null.
                String oemId = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String sessionToken = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String uid = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                String phone = json.optString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(uid)) {
                    CoreData coreData = CoreData.getInstance();
                    UserInfo user = new UserInfo();
                    for (UserInfo item : AccountStore.loadAccounts(appContext)) {
                        if (item.getAccount().equals(uid)) {
                            user = item;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        user.setUid(uid);
                    }
                    user.setAccount(uid);
                    user.setPassword(sessionToken);
                    if (!TextUtils.isEmpty(phone)) {
                        user.setPhone(phone);
                    }
                    user.setAppname(DeviceUtils.getAppName(appContext));
                    user.setLoginTime(System.currentTimeMillis());
                    coreData.setUser(user);
                    AccountStore.saveAccount(appContext, user);
                    token = uid;
                }
                if (!TextUtils.isEmpty(phone)) {
                    CoreData coreData = CoreData.getInstance();
                    UserInfo user = new UserInfo();
                    for (UserInfo item : AccountStore.loadAccounts(appContext)) {
                        if (item.getAccount().equals(phone)) {
                            user = item;
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        user.setUid(uid);
                    }
                    user.setAccount(phone);
                    user.setPassword(sessionToken);
                    if (!TextUtils.isEmpty(phone)) {
                        user.setPhone(phone);
                    }
                    user.setAppname(DeviceUtils.getAppName(appContext));
                    user.setLoginTime(System.currentTimeMillis());
                    coreData.setUser(user);
                    AccountStore.saveAccount(appContext, user);
                    token = phone;
                }
                // Runs even when neither uid nor phone was given, so the stored session id always
                // becomes the page's value, which is "" if absent.
                CacheStore.setSessionId(appContext, sessionToken);
                // The auth token is stored and the network check enabled only when oemId passes
                // both comparisons; otherwise only the session id changes.
                if (!oemId.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    if (oemId.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                        CacheStore.setAuthToken(appContext, token);
                        ReferResolver.networkCheckEnabled = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A missing paid key counts as -1, and only 0 logs a purchase, using the current
         * sourceTag. Message 5 is posted for every parsed callback, so the host listener hears
         * every result and the web then closes.
         */
        @JavascriptInterface
        public void paycallback(String callbackData) {
            try {
                JSONObject payload = new JSONObject(callbackData);
                int paid = payload.optInt(NativeBridge.decode(new byte[]{}, new byte[]{}), -1);
                String success = payload.optString(NativeBridge.decode(new byte[]{}, new byte[]{}), "");
                if (paid == 0) {
                    ActionLogImp.logPurchase(getContext(), sourceTag);
                }
                Message message = handler.obtainMessage(5);
                message.getData().putInt(NativeBridge.decode(new byte[]{}, new byte[]{}), paid);
                message.getData().putString(NativeBridge.decode(new byte[]{}, new byte[]{}), success);
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * getString throws if the key is missing; the exception is caught and no dialog opens. The
         * url rides in the message's obj for handler case 2.
         */
        @JavascriptInterface
        public void showWebDialog(String payload) {
            try {
                JSONObject json = new JSONObject(payload);
                String url = json.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                Message message = handler.obtainMessage(2, url);
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The status picks message 4 or 3, which the handler treats the same. A missing key throws
         * and nothing is posted.
         */
        @JavascriptInterface
        public void closecurrnetwindow(String data) {
            try {
                JSONObject payload = new JSONObject(data);
                String status = payload.getString(NativeBridge.decode(new byte[]{}, new byte[]{}));
                if (status.equals(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads after a 200 ms delay with the WebJsBridge attached.
     */
    public void setWebViewLoadUrl(String url) {
        loadPageWithBridge(url, 200, true);
    }

    public void setViewVisibilty(ViewVisibilityCallback callback) {
        visibilityCallback = callback;
    }

    public void setNeedClearHistory(boolean need) {
        this.needClearHistory = need;
    }

    public final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Acts only when the layout has no parent, so repeated errors neither add it twice nor change
     * its text. The title formats a string resource with the code text from TextCodec, a separator
     * and the message. Without negative_text the action button retries and errorPageUrl loads
     * behind the layout. With it, as on the SSL path, the given listener is used and nothing is
     * loaded. The neutral button closes through message 3.
     */
    private void showErrorPage(int error_code, String err_msg, @Nullable String negative_text, @Nullable View.OnClickListener negativeClickListener) {
        MessageDialogView errorView = getErrorLayout();
        if (errorView.getParent() == null) {
            errorView.setTitle(getContext().getString(ResourceHelper.getStringId(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), new StringBuilder(TextCodec.decodeWithIndex(new byte[]{103}, new byte[]{-120, -60}, new StringBuilder(), error_code)).append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(err_msg).toString()));
            if (negative_text == null) {
                errorView.setActionButton(ResourceHelper.getString2(getContext(), NativeBridge.decode(new byte[]{}, new byte[]{})), getErrorViewClickListener());
                loadUrl(errorPageUrl);
            } else {
                errorView.setActionButton(negative_text, negativeClickListener);
            }
            errorView.setNeutralButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(3);
                }
            });
            addView(errorView);
        }
    }

    /**
     * Starts an intent carrying the url as its data from the view's context. startActivity throws
     * when no app handles it, and the callers catch that and show a toast.
     */
    static void openExternalIntent(ProgressWebView webView, String url) {
        Intent intent = new Intent();
        intent.setAction(NativeBridge.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(url));
        webView.context.startActivity(intent);
    }

    /**
     * Stores the url and resets the hand-off flag before anything loads. An object added with
     * addJavascriptInterface only becomes visible to script on the next page load, so the load is
     * posted as delayed message 0 after the bridge is registered.
     */
    public final void loadPageWithBridge(String url, int delayMs, boolean injectBridge) {
        this.url = url;
        backToHomeTriggered = false;

        if (injectBridge) {
            WebJsBridge bridge = new WebJsBridge(ProgressWebView.this, new WebJsBridge.ContentViewCallback() {
                @Override
                public void show() {
                }

                @Override
                public void setCancelable2(final int flag) {
                    if (dialog != null) {
                        // Flag 1 makes the dialog non-cancelable; any other value makes it
                        // cancelable.
                        dialog.setCancelable(flag != 1);
                    }
                }

                @Override
                public void dismiss() {
                    if (visibilityCallback != null) {
                        visibilityCallback.closeWeb();
                    }
                }
            });
            addJavascriptInterface(bridge, NativeBridge.decode(new byte[]{}, new byte[]{}));
        }

        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    /**
     * Dismisses the given dialog, if any, and then finishes the activity set through setActivity
     * unless it is already finishing. Every close path therefore ends the hosting activity when
     * one was set.
     */
    public final void dismissDialog(Dialog dialog) {
        String keySuffix = ReferResolver.launchTimestamp;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Static entry used by the handler; it always gets the default retry button and loads
     * errorPageUrl.
     */
    static void showError(ProgressWebView webView, int error, String msg) {
        webView.showErrorPage(error, msg, null, null);
    }

    public interface FileChooserCallback {

    }

    /**
     * Host hooks: closeWeb on close paths, backToHome on a resource hand-off, getWebTitle for page
     * titles, and setVisible or setGone after each page finishes, depending on back history.
     */
    public interface ViewVisibilityCallback {
        void closeWeb();

        void backToHome();

        void getWebTitle(String title);

        void setVisible();

        void setGone();
    }

    private final class PageWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            // A resource whose url starts with this prefix is handed to an external app instead of
            // loading. The flag stops a later main-frame error from showing the error page, and
            // the host is told first. If the hand-off fails, a toast is shown.
            if (url.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                backToHomeTriggered=true;
                if(visibilityCallback != null){
                    visibilityCallback.backToHome();
                }
                try {
                    openExternalIntent(ProgressWebView.this, url);
                } catch (Exception e) {
                    Toast.makeText(view.getContext(), NativeBridge.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onLoadResource(view, url);
            }
        }

        /**
         * super is not called, so the request stays pending until the user chooses. The action
         * button removes the layout and proceeds with the load; the neutral button closes the web.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
            showErrorPage(error.getPrimaryError(), NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View errorView = ProgressWebView.this.getErrorLayout();
                    if (errorView.isShown()) {
                        ((ViewGroup) errorView.getParent()).removeView(errorView);
                    }
                    sslErrorHandler.proceed();
                }
            });
        }

        /**
         * Older callback. It is forwarded only below API 23, where the request-based overload
         * below is not called, so one error is never reported twice.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                handler.obtainMessage(-1, errorCode, 0, description).sendToTarget();
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Objects.toString(request.getUrl());
            Objects.toString(error.getDescription());
            // Only main-frame failures show the error page; a failed image or script leaves the
            // current page in place.
            if (request.isForMainFrame()) {
                handler.obtainMessage(-1, error.getErrorCode(), 0, error.getDescription().toString()).sendToTarget();
            }
        }

        /**
         * Urls with either prefix go to an external app. The sourceTag is set from the prefix for
         * later purchase logging, and the toast text is chosen for the case where the hand-off
         * fails. Returning true stops the WebView from loading them; other urls follow the default
         * handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{})) || url.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                String toast = NativeBridge.decode(new byte[]{}, new byte[]{-94, 77});
                if (url.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    sourceTag = NativeBridge.decode(new byte[]{}, new byte[]{});
                    toast = NativeBridge.decode(new byte[]{}, new byte[]{96, 90});
                } else if (url.startsWith(NativeBridge.decode(new byte[]{}, new byte[]{}))) {
                    sourceTag = NativeBridge.decode(new byte[]{}, new byte[]{});
                    toast = NativeBridge.decode(new byte[]{}, new byte[]{-4, -68});
                }
                try {
                    openExternalIntent(ProgressWebView.this, url);
                } catch (Exception e) {
                    Toast.makeText(view.getContext(), toast, Toast.LENGTH_SHORT).show();
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // One-shot: after the next history update the flag is cleared and history is cleared,
            // so the page just recorded has nothing before it to go back to.
            if (needClearHistory) {
                needClearHistory = false;
                ProgressWebView.this.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page removes a showing error layout, except for the one url compared here,
            // which keeps the layout on top.
            if (errorLayout != null) {
                if (errorLayout.isShown() && !NativeBridge.decode(new byte[]{}, new byte[]{}).equals(url)) {
                    ((ViewGroup) errorLayout.getParent()).removeView(errorLayout);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // With no back history the host is told to hide its back control. Otherwise it is
            // shown unless the page is UrlRouter.defaultHost. A null url makes equals throw, and
            // the catch prints it.
            if (!canGoBack()) {
                if (visibilityCallback != null) {
                    visibilityCallback.setGone();
                }
            } else {
                try {
                    if (visibilityCallback != null && !url.equals(UrlRouter.defaultHost)) {
                        visibilityCallback.setVisible();
                    } else {
                        if (visibilityCallback != null) {
                            visibilityCallback.setGone();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Downloads are not handled in the WebView; the url goes to an external intent, and the other
     * download details are not used.
     */
    private final class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(NativeBridge.decode(new byte[]{}, new byte[]{}), uri);
            getContext().startActivity(intent);
        }
    }

}
