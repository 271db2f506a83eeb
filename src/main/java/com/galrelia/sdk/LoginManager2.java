/*
 * Drives the SDK's login. login picks one route: a saved-account dialog, a device-ID event login,
 * a Play Games server-side-access login, or the fallback login screen. Server replies go through
 * ResponseHandler.handleResponse, and its result decides whether to notify, open the bind-info
 * screen or fall back; the successful paths end in notifyLoginResult, which tells the game's
 * listener and shows overlays the config asks for. pendingEntry holds a report type and URL set
 * from outside, and notifyLoginResult either reports it at once or defers it through
 * consumePendingUrl and startCountdown to a countdown dialog whose delayed message reaches
 * CountdownHandler. lastClickTime throttles throttledLogin until its result returns.
 */
package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.ValueCallback;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.http.Callback;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.activitys.BindInfoActivity;
import com.galrelia.sdk.views.activitys.LoginActivity;
import com.galrelia.sdk.views.weidgets.ActivityWebDialog;
import com.galrelia.sdk.views.weidgets.FloatWindow;
import com.galrelia.sdk.views.weidgets.PromptDialog;
import com.galrelia.sdk.views.weidgets.UrlWebDialog;
import com.xingpan.sdk.XpJni;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class LoginManager2 {
    /**
     * Created on first use by getInstance; the static helpers reach instance state through
     * getInstance().
     */
    private static LoginManager2 instance;

    /**
     * Main-thread handler that receives the delayed what-2 message from startCountdown;
     * cancelPendingMessages clears it, which stops the timeout prompt from appearing.
     */
    private final Handler handler = new CountdownHandler(Looper.getMainLooper());

    /**
     * Report type paired with a URL. setPendingEntry sets it, consumePendingUrl rewrites or nulls
     * it, and notifyLoginResult or the countdown dialog's click reports it and then clears it.
     */
    private Map.Entry<EventReporter2.LoginReportType, String> pendingEntry;
    /**
     * Time of the last accepted throttledLogin call in milliseconds; 0 means no request is in
     * flight, because finishCallback resets it.
     */
    private long lastClickTime = 0;

    /**
     * Creates the instance on the first call, taking the class lock only while the field is still
     * null.
     */
    public static LoginManager2 getInstance() {
        if (instance == null) {
            synchronized (LoginManager2.class) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the device ID through SdkLauncher.postEvent and hands the raw result to
     * verifyLoginUrl, which either completes login or opens the fallback screen.
     */
    private static void fallbackLogin(Context context) {
        String deviceId = DeviceInfo2.getDeviceId();
        SdkLauncher.getInstance().getClass();
        SdkLauncher.postEvent(context, deviceId, result -> verifyLoginUrl(context, result));
    }

    /**
     * Play Games result handler for login mode 3: a failed server check opens the fallback login
     * screen instead of trying the device-ID login.
     */
    private static void onAutoLoginResult(Context context, Boolean success) {
        if (!success) {
            FallbackLoginLauncher.launch(context);
        }
    }

    /**
     * Packs token, real name and password into a JSON object and stores it as a string under one
     * key of the outer body. It sends that to accountInfoPath with the boolean flag false, and the
     * caller's callback gets the raw response.
     */
    public static void submitAccountInfo(LoginActivity loginActivity, String token, String realName, String password, Callback callback) {
        SdkLauncher.getInstance().getClass();
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> accountData = new HashMap<>();
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), realName);
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new JSONObject(accountData).toString());
        JSONObject params = new JSONObject(body);
        HttpRequestManager.getInstance().getClass();
        HttpRequestManager.send(loginActivity, ApiPaths.accountInfoPath, params, callback, false, 0);
    }

    /**
     * Success from handleResponse, called with flag true and type 1, completes login and failure
     * opens the fallback screen. Any exception is swallowed, so no error result reaches the
     * listener from here.
     */
    private static void verifyLoginUrl(Context context, String result) {
        try {
            boolean success = ResponseHandler.handleResponse(context, result, null, true, 1, null);
            if (success) {
                getInstance().notifyLoginResult();
            } else {
                FallbackLoginLauncher.launch(context);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs when the server-access timer fires first. Clearing the guard before anything else turns
     * a late completion from Play Games into a no-op, so the callback sees false only once.
     */
    private static void onServerAccessTimeout(GuardedCompleteListener guard, ValueCallback callback, boolean showToast, Context context) {
        guard.clear();
        if (callback != null) {
            callback.onReceiveValue(false);
        }
        if (showToast) {
            ToastUtil.toast(context, ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Handles the Play Games completion; removing the timer first keeps the timeout path from also
     * reporting.
     */
    private static void onServerAccessComplete(Handler timeoutHandler, Context context, ValueCallback callback, boolean showToast, Task task) {
        timeoutHandler.removeCallbacksAndMessages(null);
        String result = null;
        // Only a successful task with a non-empty auth code goes on to the server; anything else
        // counts as failure, including success with an empty code.
        if (task.isSuccessful() && !TextUtils.isEmpty(result = (String) task.getResult())) {
            // The server's reply decides the final result in verifyAndNotify.
            Callback tokenCallback = response -> verifyAndNotify(context, callback, showToast, response);
            SdkLauncher.getInstance().getClass();
            Map<String, Object> body = new HashMap<>();
            Map<String, Object> tokenData = new HashMap<>();
            tokenData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), result);
            body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new JSONObject(tokenData).toString());
            JSONObject params = new JSONObject(body);
            HttpRequestManager.getInstance().getClass();
            HttpRequestManager.send(context, ApiPaths.serverTokenPath, params, tokenCallback, false, 1);
            return;
        }
        // Failure path: an optional toast carries the exception message, or a fixed text when
        // there is none, and then the callback gets false.
        Throwable exception = task.getException();
        if (showToast) {
            ToastUtil.toast(context, ResourceUtils.getFormattedString(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), exception == null ? XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) : exception.getMessage()));
        }
        if (callback != null) {
            callback.onReceiveValue(false);
        }
    }

    /**
     * Passes the result on and resets lastClickTime, so the next throttledLogin call is accepted
     * at once instead of waiting out the two seconds.
     */
    private void finishCallback(Callback callback, String result) {
        if (callback != null) {
            callback.callback(result);
        }
        lastClickTime = 0L;
    }

    /**
     * Builds the same request shape as submitAccountInfo, but sends it to accountInfoLoginPath
     * with the boolean flag true.
     */
    public static void submitAccountInfoAndLogin(LoginActivity loginActivity, String userName, String realName, String password, Callback callback) {
        SdkLauncher.getInstance().getClass();
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> accountData = new HashMap<>();
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), userName);
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), realName);
        accountData.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new JSONObject(accountData).toString());
        JSONObject params = new JSONObject(body);
        HttpRequestManager.getInstance().getClass();
        HttpRequestManager.send(loginActivity, ApiPaths.accountInfoLoginPath, params, callback, true, 0);
    }

    /**
     * Sends the user name to verifyAndBindPath, adding the token only when it is non-empty, then
     * routes the reply through handleResponse.
     */
    public final void verifyAndBind(Context context, String userName, String token, Callback callback) {
        SdkLauncher.getInstance().getClass();
        Callback internalCallback = new Callback() {
            @Override
            public final void callback(String result) {
                try {
                    boolean success = ResponseHandler.handleResponse(context, result, null, false, 1, null);
                    if (success) {
                        // Any of these three flags sends the user to the bind-info screen instead
                        // of finishing login here.
                        if (SdkReferHelper.verified || SdkReferHelper.paused || SdkReferHelper.payReady) {
                            context.startActivity(BindInfoActivity.newIntent(context));
                        } else {
                            notifyLoginResult();
                        }
                    } else {
                        // On failure the reply's message field goes to the listener with code -1.
                        // A reply that is not JSON, or that lacks the field, throws here and lands
                        // in the catch, which reports code 2002 with the exception message.
                        String message = new JSONObject(result).getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(-1, message));
                    }
                } catch (Exception exception) {
                    ToastUtil.mctoast(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(2002, exception.getMessage()));
                }
                // The caller's callback always gets the raw reply last, whatever happened above.
                if (callback != null) {
                    callback.callback(result);
                }
            }
        };
        Map<String, Object> body = new HashMap<>();
        if (token != null && token.length() > 0) {
            body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), token);
        }
        body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), userName);
        JSONObject params = new JSONObject(body);
        HttpRequestManager.getInstance().getClass();
        HttpRequestManager.send(context, ApiPaths.verifyAndBindPath, params, internalCallback, true, 1);
    }

    /**
     * Works like verifyAndBind, but the request goes through SdkLauncher.postPair and
     * handleResponse receives the user name. A failed reply reaches only the caller's callback,
     * with no listener call.
     */
    public final void verifyBindInfo(Context context, String userName, String token, Callback callback) {
        SdkLauncher.getInstance().getClass();
        Callback internalCallback = new Callback() {
            @Override
            public final void callback(String result) {
                try {
                    boolean success = ResponseHandler.handleResponse(context, result, userName, false, 1, null);
                    if (success) {
                        if (SdkReferHelper.verified || SdkReferHelper.paused || SdkReferHelper.payReady) {
                            context.startActivity(BindInfoActivity.newIntent(context));
                        } else {
                            notifyLoginResult();
                        }
                    }
                } catch (Exception exception) {
                    // Exceptions only show a toast here; unlike verifyAndBind, no 2002 result is
                    // sent.
                    ToastUtil.mctoast(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                }
                if (callback != null) {
                    callback.callback(result);
                }
            }
        };
        SdkLauncher.postPair(context, userName, token, internalCallback);
    }

    /**
     * VerifyCallback handles the reply. An exception while building or sending the request is
     * printed rather than thrown to the caller.
     */
    public final void sendVerifyCode(LoginActivity loginActivity, String targetAccount, String accountType, Callback callback) {
        SdkLauncher launcher = SdkLauncher.getInstance();
        Callback internalCallback = new VerifyCallback(this, loginActivity, targetAccount, callback);
        launcher.getClass();
        try {
            Map<String, Object> body = new HashMap<>();
            body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), accountType);
            body.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), targetAccount);
            JSONObject params = new JSONObject(body);
            HttpRequestManager.getInstance().getClass();
            HttpRequestManager.send(loginActivity, ApiPaths.verifyCodePath, params, internalCallback, false, 1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replaces any existing entry; consumePendingUrl also calls this to store a rewritten URL.
     */
    public final void setPendingEntry(EventReporter2.LoginReportType loginReportType, String replaceUrl) {
        pendingEntry = new AbstractMap.SimpleEntry<>(loginReportType, replaceUrl);
    }

    public final void clearPendingEntry() {
        pendingEntry = null;
    }

    /**
     * Removes every queued message and callback on the shared handler, including a scheduled
     * countdown timeout.
     */
    public final void cancelPendingMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Tries the login routes in order: debug mode refuses, and a saved token leads to the account
     * dialog or the fallback screen. Otherwise the configured mode picks device-ID login (1) or
     * Play Games (2 or 3), and any other mode opens the fallback screen.
     */
    public final void login(Context context) {
        if (SdkReferHelper.debugMode) {
            // Debug mode reports failure code -1 to the listener and starts no login.
            CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(-1, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            return;
        }
        // getToken must return non-null here, since isEmpty is called on its result directly.
        String token = AccountStore.getToken(context);
        if (!token.isEmpty()) {
            boolean hasSavedAccount = AccountStore.hasSavedAccount(context);
            if (hasSavedAccount) {
                UserInfo userInfo = AccountStore2.getInstance().find(token);
                if (userInfo != null) {
                    // If the account dialog cannot be shown, the exception is dropped and the
                    // fallback screen opens below.
                    try {
                        new AccountDialog(context, userInfo).show();
                        return;
                    } catch (Exception ignored) {
                    }
                }
            }
            FallbackLoginLauncher.launch(context);
            return;
        }
        int navigateType = ConfigHolder.getLoginMode(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Mode 1 skips Play Games entirely.
        if (navigateType == 1) {
            fallbackLogin(context);
            return;
        }
        // Mode 2 needs a web client ID, and a signed-in player continues to server-side access
        // with a 1000 ms limit. Every failure falls back to device-ID login, including a throw
        // from casting the context to Activity.
        if (navigateType == 2 && !TextUtils.isEmpty(ConfigHolder.webClientId)) {
            try {
                GamesSignInClient signInClient = PlayGames.getGamesSignInClient((Activity) context);
                LoginManager2 loginManager = this;
                signInClient.isAuthenticated().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                        requestServerAccess(context, signInClient, false, 1000, success -> loginManager.onPlayGamesResult(context, success));
                    } else {
                        fallbackLogin(context);
                    }
                });
                return;
            } catch (Throwable ignored) {
                fallbackLogin(context);
                return;
            }
        }
        // Mode 3 behaves like mode 2, except that failures open the fallback login screen; a throw
        // here also ends at that screen through the last line.
        if (navigateType == 3 && !TextUtils.isEmpty(ConfigHolder.webClientId)) {
            try {
                GamesSignInClient signInClient = PlayGames.getGamesSignInClient((Activity) context);
                signInClient.isAuthenticated().addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                        requestServerAccess(context, signInClient, false, 1000, success -> onAutoLoginResult(context, success));
                    } else {
                        FallbackLoginLauncher.launch(context);
                    }
                });
                return;
            } catch (Throwable ignored) {
            }
        }
        FallbackLoginLauncher.launch(context);
    }

    /**
     * When a timer is set, the callback hears from only one of completion and timeout, since both
     * run on the main thread. Completion removes the timer, and the timer clears the guard so a
     * later completion is ignored. A timeoutMs of 0 or less sets no timer.
     */
    public static void requestServerAccess(Context context, GamesSignInClient signInClient, boolean showToast, int timeoutMs, ValueCallback<Boolean> callback) {
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        GuardedCompleteListener<String> guardedListener = new GuardedCompleteListener<>(task -> onServerAccessComplete(timeoutHandler, context, callback, showToast, task));
        if (timeoutMs > 0) {
            timeoutHandler.postDelayed(() -> onServerAccessTimeout(guardedListener, callback, showToast, context), timeoutMs);
        }
        // The listener is tied to the activity, so it runs on the main thread like the timer.
        signInClient.requestServerSideAccess(ConfigHolder.webClientId, false).addOnCompleteListener((Activity) context, guardedListener);
    }

    public final void throttledLogin(Context context, String url, Callback callback) {
        // Locks on LoginActivity.class so concurrent calls read and write one lastClickTime.
        synchronized (LoginActivity.class) {
            long now = System.currentTimeMillis();
            // Ignore repeated requests within two seconds
            if (now - lastClickTime > 2000) {
                // Example: after a call is accepted at 10000 ms, a call at 11500 ms is dropped and
                // one at 12001 ms is sent. Once finishCallback resets the time to 0, any call is
                // sent.
                lastClickTime = now;
                LoginManager2 loginManager = this;
                SdkLauncher.getInstance().getClass();
                SdkLauncher.postEvent(context, url, result -> loginManager.finishCallback(callback, result));
            }
        }
    }

    /**
     * With a current user, it reports the user's token, handles any pending entry, then shows the
     * float ball and red point the config asks for. Without a user, it submits a diagnostic naming
     * the activity and whether it is finishing, then reports code 2002.
     */
    public final void notifyLoginResult() {
        UserInfo userInfo = CoreData.getInstance().getUser();
        if (userInfo != null) {
            CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(userInfo.getToken()));
            // consumePendingUrl may start a countdown, returning true and deferring the report to
            // the dialog click. It may also null pendingEntry, hence the second null check before
            // reporting the entry now.
            if (pendingEntry != null && !consumePendingUrl() && pendingEntry != null) {
                EventReporter2.getInstance().report(CoreData.getInstance().getContext(), pendingEntry.getKey(), 0, pendingEntry.getValue());
                getInstance().pendingEntry = null;
            }
            // 配置带有的悬浮球与小红点：登录后显示，点击打开各自的网页
            Activity game = CoreData.getInstance().getActivity();
            // A missing config acts as empty, so optString returns an empty string and neither
            // overlay is shown.
            JSONObject config = ConfigHolder.config == null ? new JSONObject() : ConfigHolder.config;
            String ball = config.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (!ball.isEmpty()) {
                FloatWindow.getInstance().init(game, () -> ActivityWebDialog.showWebDialog(game, true, ball).show());
                FloatWindow.getInstance().showFloat();
            }
            String point = config.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (!point.isEmpty()) OverlayManager.getInstance().attach(game, view -> UrlWebDialog.newInstance(game, point).show());
            return;
        }
        Activity activity = CoreData.getInstance().getActivity();
        // When the activity is null, the finishing part of the text is an empty string.
        TaskDispatcher.getInstance().submit(CoreData.getInstance().getContext(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + activity + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + (activity != null ? activity.isFinishing() : ""));
        String message = ResourceUtils.getStringByName(SdkInitializer.getInstance().getApplication(), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(2002, message));
    }

    /**
     * Reads a Base64 query parameter from the pending URL and decodes it into a list of URLs split
     * on a separator. It acts on the first URL whose path contains a marker: the type decides
     * whether a countdown starts, matched items are removed, and the rest are re-encoded into the
     * pending URL, or the entry is dropped when none remain. Returns true only when a countdown
     * was started.
     */
    private boolean consumePendingUrl() {
        String base64 = Uri.parse(pendingEntry.getValue()).getQueryParameter(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Without that parameter nothing changes, and the caller reports the entry at once.
        if (base64 == null) {
            return false;
        }
        // Decoded with DEFAULT and re-encoded below with NO_WRAP, so the replacement text holds no
        // line breaks.
        String urlsStr = new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
        ArrayList<String> paramList = new ArrayList<>(Arrays.asList(urlsStr.split(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
        boolean matched = false;
        for (Iterator<String> iterator = paramList.iterator(); iterator.hasNext();) {
            String url = iterator.next();
            Uri uri = Uri.parse(url);
            if (uri.getPath() != null && uri.getPath().contains(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                // Stays 0 unless the parameter matches the pattern; a countdown started with 0
                // shows the notice prompt instead.
                int countdown = 0;

                String countdownValue = uri.getQueryParameter(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                if (countdownValue != null && countdownValue.matches(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    countdown = Integer.parseInt(countdownValue);
                }
                String type = uri.getQueryParameter(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(type)) {
                    // Needs a current user; notifyLoginResult calls this only after checking
                    // getUser.
                    String idcard = CoreData.getInstance().getUser().getIdcard();
                    // Only users who have not yet turned 18 by their ID card birth date get the countdown
                    boolean isMinor = false;
                    if (idcard != null && 18 == idcard.length()) {
                        // For an 18-character ID, characters 6 to 13 are read as yyyyMMdd. For
                        // example, 20100305 sets the calendar to 2028-03-05 00:00:00 local time,
                        // and any moment before that gives a negative diff and counts as a minor.
                        String date = idcard.substring(6, idcard.length() - 4);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Integer.parseInt(date.substring(0, 4)) + 18, Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6)), 0, 0, 0);
                        long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
                        if (0 > diff) {
                            isMinor = true;
                        }
                    }
                    if (isMinor) {
                        startCountdown(countdown);
                        matched = true;
                    }
                    // The item is removed whether or not the user was a minor.
                    iterator.remove();
                } else if (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(type)) {
                    startCountdown(countdown);
                    matched = true;
                    iterator.remove();
                }
                // Runs for the first marker URL even when its type matched neither case; in that
                // case the list is unchanged.
                if (paramList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String item : paramList) {
                        builder.append(item).append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    }
                    // Drops the last character, which is the separator appended after the final
                    // item.
                    builder.deleteCharAt(builder.length() - 1);
                    String updatedRaw = builder.toString();
                    String updatedB64 = Base64.encodeToString(updatedRaw.getBytes(), Base64.NO_WRAP);
                    // Swaps the old Base64 text for the new one inside the pending URL and keeps
                    // the rest of the URL as it was.
                    String updatedUrl = pendingEntry.getValue().replace(base64, updatedB64);
                    getInstance().setPendingEntry(pendingEntry.getKey(), updatedUrl);
                } else {
                    getInstance().pendingEntry = null;
                }
                // Once a marker URL is handled, later URLs in the list are not examined.
                return matched;
            }
        }
        return matched;
    }

    /**
     * A positive count shows the countdown prompt in whole minutes, rounded, so 90 s shows 2 and
     * 29 s shows 0. It then schedules the what-2 message after the full seconds, which makes
     * CountdownHandler show the timeout prompt. A count of 0 or less shows the notice prompt
     * instead, whose click goes to LogoutOrExitListener.
     */
    private void startCountdown(int seconds) {
        if (seconds > 0) {
            PromptDialog.create(CoreData.getInstance().getContext()).setType(PromptDialog.PromptType.COUNTDOWN, Math.round(seconds / 60.0f)).setOnPromptClickListener((PromptDialog.OnPromptClickListener) dialog -> {
                // Clicking the countdown prompt is what finally reports the deferred pending
                // entry; the click does not cancel the scheduled timeout.
                if (pendingEntry != null) {
                    EventReporter2.getInstance().report(CoreData.getInstance().getContext(), pendingEntry.getKey(), 0, pendingEntry.getValue());
                    getInstance().clearPendingEntry();
                }
                dialog.dismiss();
            }).show();
            handler.sendEmptyMessageDelayed(2, ((long) seconds) * 1000);
        } else {
            PromptDialog.create(CoreData.getInstance().getContext()).setType(PromptDialog.PromptType.NOTICE).setOnPromptClickListener(new LogoutOrExitListener()).show();
        }
    }

    // Forwards the completion until cleared by the timeout
    private static final class GuardedCompleteListener<T> implements OnCompleteListener<T> {
        private OnCompleteListener<T> delegate;

        public GuardedCompleteListener(OnCompleteListener<T> onCompleteListener) {
            delegate = onCompleteListener;
        }

        @Override
        public final void onComplete(Task<T> task) {
            OnCompleteListener<T> listener = delegate;
            if (listener != null) {
                listener.onComplete(task);
            }
        }

        /**
         * Called by the timeout so that any later onComplete is dropped.
         */
        public final void clear() {
            delegate = null;
        }
    }

    /**
     * Checks the reply as type 5. Success tells the callback true before notifyLoginResult, and
     * failure or an exception tells it false; the toast appears only for an exception, and only
     * when showToast is set.
     */
    private static void verifyAndNotify(Context context, ValueCallback callback, boolean showToast, String result) {
        try {
            boolean success = ResponseHandler.handleResponse(context, result, null, false, 5, null);
            if (success) {
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
                getInstance().notifyLoginResult();
            } else if (callback != null) {
                callback.onReceiveValue(false);
            }
        } catch (Exception exception) {
            if (showToast) {
                ToastUtil.mctoast(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            if (callback != null) {
                callback.onReceiveValue(false);
            }
        }
    }

    /**
     * Mode 2's result handler: a failed server check falls back to the device-ID login.
     */
    private void onPlayGamesResult(Context context, Boolean success) {
        if (!success) {
            fallbackLogin(context);
        }
    }
}
