/*
 * Runs the login flow for an embedded game session. It chooses between cached credentials, saved
 * accounts, a remote-config flag and the login pages, and sends phone, password and code requests
 * through RequestSender or ReportManager. Most responses accepted by
 * AccountHelper.handleLoginResponse are routed either to the bind-info page or to autoLogin.
 * autoLogin reports the session to the host listener, shows the floating menu and replays a
 * deferred action, unless consumePendingLogin first turns that action into a play-time countdown.
 * State shared across calls lives on the singleton: the auth host, a weakly held dialog, the
 * pending action, a main-looper handler and a 2-second click throttle.
 */
package com.fenterex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.lib.views.weidgets.AntiAddictionDialog;
import com.nativebridge.C0892;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {

    /**
     * Lazily created by getInstance and shared by every caller; several callbacks write
     * pendingLogin through getInstance() rather than this.
     */
    private static LoginManager instance;
    /**
     * Bound to the main looper, so timed messages and posted runnables run on the UI thread;
     * message 2 is the play-time-expired signal handled by DialogHandler.
     */
    private final Handler handler = new DialogHandler(Looper.getMainLooper());
    /**
     * Weak so a cached CountdownDialog does not keep its context alive; showDialog rebuilds it
     * when the referent is gone or belongs to another context.
     */
    private WeakReference<CountdownDialog> dialogRef;
    /**
     * When set, failed or fresh logins open this host's login page instead of
     * LoginRegisterActivity in mode 4.
     */
    @Nullable
    private AuthHost loginCallback;
    /**
     * Last accepted time in ms for the 2000 ms throttle shared by loginThrottled and
     * checkReferrerOnce; 0 lets the next call through at once.
     */
    private long lastClickTime = 0;
    /**
     * A deferred dispatcher action and its URL, replayed after login by autoLogin or by the
     * countdown dialog's confirm button; null when nothing is waiting.
     */
    private Map.Entry<ActionDispatcher.Action, String> pendingLogin;

    /**
     * Posts the phone, the password and the client id to the base server URL with a decoded suffix
     * appended; the reply is handled on the callback by handleSmsResult.
     */
    public static void requestSmsCode(final Context context, String phone, String password, @Nullable final ValueCallback valueCallback) {
        ReportManager.getInstance();
        Map<String, String> param = new HashMap<>();
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NetConfig.clientId);
        RequestSender.getInstance().send(
                context,
                DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(UrlRouter.serverUrls.buildBase())),
                new JSONObject(param),
                new Callback() {
                    @Override
                    public void callback(String s) {
                        handleSmsResult(context, valueCallback, s);
                    }
                },
                true,
                1
        );
    }

    /**
     * Finishes and removes every task of this app, which closes all of its activities; the exit
     * listeners call it right before System.exit(0).
     */
    public static void finishAllTasks(Context context) {
        // The service name is decoded at run time, and the result is cast to ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }

    /**
     * Reports true to the callback for status 0 and for -1011, and false otherwise or when the
     * reply cannot be parsed.
     */
    private static void handleSmsResult(Context context, ValueCallback callback, String response) {
        boolean result = false;
        try {
            JSONObject json = new JSONObject(response);
            // A missing status field reads as -1, which matches no case and leaves result false.
            int statusCode = json.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
            switch (statusCode) {
                case 0:
                    UserInfo userInfo = CoreData.getInstance().getUser();
                    result = true;
                    // On success the data object must hold the mobile field; if it does not,
                    // getString throws and the catch below reports false even though result was
                    // already set.
                    String mobile = json.getJSONObject(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).getString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (userInfo != null) {
                        userInfo.setPhone(mobile);
                    }
                    // Pushes the new number to the web views so pages can update without
                    // reloading.
                    ProgressWebView.broadcastMessage(mobile);
                    break;
                case -1011:
                    result = true;
                    break;
            }
            // The server's message is toasted for every parsed reply, whether it succeeded or not.
            ToastUtil.mctoast(context, json.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            // A parse failure shows the exception text instead of a server message.
            ToastUtil.toast(context, e.getMessage());
        }
        // Invoked after the toast on every path, including failures, so callers always get one
        // answer.
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }

    /**
     * Passing null drops every pending message and runnable, including a scheduled
     * play-time-expired message 2.
     */
    public final void removeCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance has not been created yet.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs a logged-in user in CoreData; with none it reports the state of the current activity
     * and tells the listener code 2001.
     */
    public final void autoLogin() {
        UserInfo userInfo = CoreData.getInstance().getUser();
        if (userInfo != null) {
            // Code 0 with the user's token tells the host game the login succeeded.
            CoreData.getInstance().getListener().login(0, userInfo.getToken());
            // The deferred action is dispatched here only when consumePendingLogin did not show a
            // countdown for it; if it did, the dialog's confirm button dispatches it later.
            if (pendingLogin != null && !consumePendingLogin() && pendingLogin != null) {
                ActionDispatcher.getInstance().dispatch(
                        CoreData.getInstance().getContext(),
                        pendingLogin.getKey(),
                        0,
                        pendingLogin.getValue()
                );
                // Cleared through the singleton so the same action is not replayed on the next
                // autoLogin.
                LoginManager.getInstance().pendingLogin = null;
            }
            showFloatingMenu(CoreData.getInstance().getActivity());
            return;
        }
        Activity activity = CoreData.getInstance().getActivity();
        // The report carries the current activity and whether it is finishing, or an empty string
        // when there is no activity.
        CrashReporter.getInstance().report(
                CoreData.getInstance().getContext(),
                C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                null,
                C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + activity + C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + (activity != null ? activity.isFinishing() : "")
        );
        CoreData.getInstance().getListener().login(2001, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }

    /**
     * Choice order: a blocking flag, then cached credentials, then saved accounts, then the
     * remote-config flag, then the login page.
     */
    public final void startLogin(Context context) {
        // When this flag is on, login is refused at once with code -1 and no page is shown.
        if (ReferResolver.analyticsEnabled) {
            CoreData.getInstance().getListener().login(-1, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            return;
        }
        String token2 = CacheStore.getSessionId(context);
        String token1 = CacheStore.getCompressedData(context);
        // If either cached value is empty, the cache is refilled from the saved account list.
        if ("".equals(token2) || "".equals(token1)) {
            ArrayList<UserInfo> info = AccountStore.loadAccounts(context);
            if (!info.isEmpty()) {
                // The last saved account is used, e.g. with three saved entries, index 2.
                String account = info.get(info.size() - 1).getAccount();
                String password = info.get(info.size() - 1).getPassword();
                // The account and password are cached before the dialog opens, so the next
                // startLogin takes the cached branch.
                CacheStore.setAuthToken(context, account);
                CacheStore.setSessionId(context, password);
                showDialog(context, account, password);
            } else {
                String key = C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                JSONObject config = NetConfig.config;
                int flag = config != null ? config.optInt(key, 0) : 0;
                // Because && binds tighter than ||, this reads flag 1, or flag 2 with no auth host
                // set; e.g. flag 2 with a host set falls through to host.showLoginPage.
                if (flag == 1 || flag == 2 && loginCallback == null) {
                    checkRemoteConfig(context);
                    return;
                }
                AuthHost callback = getLoginCallback();
                if (callback == null) {
                    // Mode 4 opens the fresh-login page; the cached-credential paths use mode 1.
                    IntentNavigator.startLoginRegister(context, 4, false);
                    return;
                }
                callback.showLoginPage(context);
            }
        } else if (PreferenceStore.getBoolean(context, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), false)) {
            showDialog(context, token2, token1);
        } else {
            IntentNavigator.startLoginRegister(context, 1, false);
        }
    }

    /**
     * Called with the code made by checkRemoteConfig; a rejected reply opens the login page, while
     * an exception is swallowed and shows nothing.
     */
    private void verifyLoginResult(Context context, String authToken, String loginContent) {
        try {
            boolean result = AccountHelper.handleLoginResponse(context, loginContent, null, authToken, true);
            if (result) {
                // Shared routing used by every login success below: if any of the three flags is
                // on, the bind-info page opens; otherwise autoLogin finishes the login.
                if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                    IntentNavigator.startBindInfo(CoreData.getInstance().getContext(), true);
                } else {
                    LoginManager.getInstance().autoLogin();
                }
            } else {
                AuthHost callback = getLoginCallback();
                if (callback == null) {
                    IntentNavigator.startLoginRegister(context, 4, false);
                } else {
                    callback.showLoginPage(context);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same request shape as requestSmsCode, but the reply is a login response; the callback gets
     * true only when it was accepted and routed.
     */
    public final void requestSmsVerify(final Context context, String phone, String password, @Nullable final ValueCallback<Boolean> valueCallback) {
        ReportManager.getInstance();
        Map<String, String> param = new HashMap<>();
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), NetConfig.clientId);
        RequestSender.getInstance().send(
                context,
                DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(UrlRouter.serverUrls.buildBase())),
                new JSONObject(param),
                new Callback() {

                    @Override
                    public final void callback(String s) {
                        // Stays false if handleLoginResponse rejects the reply or anything after
                        // it throws, including the routing step.
                        boolean result = false;
                        try {
                            boolean success = AccountHelper.handleLoginResponse(context, s, null, null, false);
                            if (success) {
                                if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                                    IntentNavigator.startBindInfo(context, true);
                                } else {
                                    autoLogin();
                                }
                                result = true;
                            }
                        } catch (Exception e) {
                            ToastUtil.toast(context, e.getMessage());
                        }
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(result);
                        }
                    }
                },
                true,
                1
        );
    }

    /**
     * The password field is only sent when it is non-empty, so a phone-only request is possible.
     */
    public final void submitLogin(final Context context, String phone, @Nullable String password, @Nullable final Callback callback) {
        ReportManager.getInstance();
        Map<String, String> param = new HashMap<>();
        if (password != null && password.length() > 0) {
            param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), password);
        }
        param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);
        RequestSender.getInstance().send(context, UrlRouter.serverUrls.getWsUri(),
                new JSONObject(param), new Callback() {
                    @Override
                    public final void callback(String s) {
                        try {
                            boolean success = AccountHelper.handleLoginResponse(context, s, null, null, false);
                            if (success) {
                                if (!ReferResolver.sandboxMode && !ReferResolver.cacheEnabled && !ReferResolver.crashReportEnabled) {
                                    autoLogin();
                                } else {
                                    IntentNavigator.startBindInfo(context, true);
                                }
                            } else {
                                // On rejection the listener gets -1 with the message field from
                                // the reply; if that field is missing, the catch below reports -2
                                // instead.
                                CoreData.getInstance().getListener().login(-1,
                                        new JSONObject(s).getString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                            }
                        } catch (Exception e) {
                            CoreData.getInstance().getListener().login(-2, e.getMessage());
                        }
                        // The raw reply is forwarded on every path, after the listener has been
                        // told the outcome.
                        if (callback != null) {
                            callback.callback(s);
                        }
                    }
                }, true, 1);
    }

    /**
     * Sends the verify code and the phone; on success the login activity closes before routing, so
     * bind-info or autoLogin does not run on top of it.
     */
    public final void submitCode(final LoginRegisterActivity activity, final String phone, String verifyCode) {
        ReportManager.getInstance();
        try {
            Map<String, String> param = new HashMap<>();
            param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), verifyCode);
            param.put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone);
            RequestSender.getInstance().send(
                    activity,
                    UrlRouter.serverUrls.getEndpoint6(),
                    new JSONObject(param),
                    new Callback() {
                        @Override
                        public final void callback(String s) {
                            try {
                                boolean result = AccountHelper.handleLoginResponse(
                                        activity, s, phone, null, false);
                                if (result) {
                                    activity.finish();
                                    // In silent mode the auth host's login page is closed as well.
                                    if (activity.isSilentMode()) {
                                        AuthHost.getInstance().quitLoginPage();
                                    }
                                    if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                                        IntentNavigator.startBindInfo(activity, true);
                                    } else {
                                        LoginManager.this.autoLogin();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    },
                    false,
                    1
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request body has a single field whose value is a JSON string of a one-entry map holding
     * the phone, i.e. JSON nested inside JSON.
     */
    public final void requestVerifyCode(final LoginRegisterActivity activity, @Nullable final ValueCallback valueCallback, @NonNull final String phone) {
        ReportManager.getInstance();
        RequestSender.getInstance().send(
                activity,
                DecodeUtil.decodeAppend(new byte[]{}, new byte[]{}, new StringBuilder().append(UrlRouter.serverUrls.buildBase())),
                new JSONObject(new HashMap<String, String>() {
                    {
                        put(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), new JSONObject(Collections.singletonMap(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), phone)).toString());
                    }
                }),
                new Callback() {
                    @Override
                    public final void callback(String s) {
                        handleVerifyResult(activity, valueCallback, s);
                    }
                },
                true,
                1
        );
    }

    /**
     * Quick login with a phone and link. Remote-config flag 1 logs in silently through
     * ReportManager; otherwise the countdown dialog is shown, falling back to login mode 1 if it
     * cannot be shown.
     */
    public final void showDialog(final Context context, final String phone, final String link) {
        JSONObject config = NetConfig.config;
        int flag = config != null ? config.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 0) : 0;
        if (flag == 1) {
            ReportManager.getInstance().postWithParams(context, phone, link, false, new Callback() {
                @Override
                public final void callback(String s) {
                    try {
                        if (AccountHelper.handleLoginResponse(context, s, phone, link, false)) {
                            if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                                IntentNavigator.startBindInfo(context, true);
                            } else {
                                autoLogin();
                            }
                        } else {
                            // A rejected or failed silent login clears the saved flag before
                            // reopening the login page in mode 1.
                            CacheStore.setFlag(context, false);
                            IntentNavigator.startLoginRegister(context, 1, false);
                        }
                    } catch (Exception ignored) {
                        CacheStore.setFlag(context, false);
                        IntentNavigator.startLoginRegister(context, 1, false);
                    }
                }
            });
            return;
        }
        WeakReference<CountdownDialog> weakReference = dialogRef;
        // True only while the weakly held dialog still exists.
        boolean isActivityAlive = weakReference != null && weakReference.get() != null;
        // A dialog is reused if its context is the caller's context itself or a theme wrapper
        // whose base context is the caller's.
        boolean isSameContext = isActivityAlive &&
                (dialogRef.get().getContext() == context || (dialogRef.get().getContext() instanceof ContextThemeWrapper &&
                        ((ContextThemeWrapper) dialogRef.get().getContext()).getBaseContext() == context));
        if (!isActivityAlive || !isSameContext) {
            dialogRef = new WeakReference<>(new CountdownDialog(context));
        }
        try {
            // show() can throw, for example when the context's window is gone; the catch then
            // falls through to the login page.
            dialogRef.get().setMessage(phone).setLink(link).show();
            return;
        } catch (Exception ignore) {
        }
        IntentNavigator.startLoginRegister(context, 1, false);
    }

    // The floating ball over the game; its tap opens the menu page
    private static void showFloatingMenu(final Activity activity) {
        // Tapping the ball ignores the reported edge state and opens a new web dialog on the menu
        // URL each time; onReady does nothing.
        FloatingWindow2.getInstance().show(activity, true, new StateListener() {
            @Override
            public void onStateChanged(EdgeFloatView state) {
                WebViewDialog.create(activity, true, UrlRouter.serverUrls.getWebUri()).show();
            }

            @Override
            public void onReady() {
            }
        });
    }

    /**
     * Makes a code on the device, posts it keyed through ReportManager, and passes the same code
     * to verifyLoginResult as the auth token.
     */
    private void checkRemoteConfig(final Context context) {
        final String code = DeviceUtils.generateSmsCode();
        ReportManager.getInstance().postKeyed(
                context,
                code,
                new Callback() {
                    @Override
                    public final void callback(String s) {
                        verifyLoginResult(context, code, s);
                    }
                });
    }

    @Nullable
    public final AuthHost getLoginCallback() {
        return loginCallback;
    }

    public final void setLoginCallback(@Nullable AuthHost callback) {
        this.loginCallback = callback;
    }

    /**
     * Returns true only when a countdown or exit dialog was shown for the pending action. It may
     * also rewrite pendingLogin or clear it, so autoLogin checks it again for null.
     */
    private boolean consumePendingLogin() {
        String originParam = pendingLogin.getValue();
        Uri uri = Uri.parse(originParam);
        // The URL must carry the encoded parameter; without it nothing changes and false is
        // returned.
        String encodeParam = uri.getQueryParameter(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        if (encodeParam == null) {
            return false;
        }
        // The decoded text is split into segments; each segment is itself parsed as a URI.
        String decodeParam = new String(Base64.decode(encodeParam.getBytes(), Base64.DEFAULT));
        ArrayList<String> segments = new ArrayList<>(Arrays.asList(decodeParam.split(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
        boolean shouldConsume = false;
        for (Iterator<String> iterator = segments.iterator(); iterator.hasNext(); ) {
            Uri parsedSegment = Uri.parse(iterator.next());
            String path = parsedSegment.getPath();
            // Only the first segment whose path contains the marker is handled; the loop breaks
            // after it.
            if (path != null && path.contains(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                String timeStr = parsedSegment.getQueryParameter(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                int lockTime = 0;
                // The time is kept only if it matches the numeric pattern; otherwise it stays 0,
                // which leads to the exit dialog.
                if (timeStr != null && timeStr.matches(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    lockTime = Integer.parseInt(timeStr);
                }
                String forceType = parsedSegment.getQueryParameter(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                // First force type: the countdown applies only when the user's ID number shows
                // they are under 18.
                if (C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(forceType)) {
                    String idcard = CoreData.getInstance().getUser().getIdcard();
                    boolean isAdult = true;
                    // Only an 18-character ID is checked; any other length, or null, counts as
                    // adult.
                    if (idcard != null && 18 == idcard.length()) {
                        // Takes characters 6 to 13, the YYYYMMDD birth date; e.g. 19900215 gives
                        // year 1990+18=2008, month index 1, day 15.
                        String dateString = idcard.substring(6, idcard.length() - 4);
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(
                                Integer.parseInt(dateString.substring(0, 4)) + 18,
                                Integer.parseInt(dateString.substring(4, 6)) - 1,
                                Integer.parseInt(dateString.substring(6)), 0, 0, 0);
                        // not yet past the 18th birthday taken from the ID number
                        if (0 > System.currentTimeMillis() - calendar.getTimeInMillis()) {
                            isAdult = false;
                        }
                    }
                    if (!isAdult) {
                        showCountdownDialog(lockTime);
                        shouldConsume = true;
                    }
                    // The handled segment is removed whether or not a dialog was shown, so it does
                    // not trigger again.
                    iterator.remove();
                } else if (C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(forceType)) {
                    // Second force type: the countdown is shown without an age check.
                    showCountdownDialog(lockTime);
                    shouldConsume = true;
                    iterator.remove();
                }
                // The remaining segments are joined again, and pendingLogin keeps only the
                // segments that were not handled.
                if (segments.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String segment : segments) {
                        builder.append(segment).append(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    }
                    // Drops the last character, which is the trailing separator when the separator
                    // is one character long.
                    builder.deleteCharAt(builder.length() - 1);
                    String updateParam = builder.toString();
                    // Re-encoded with NO_WRAP so no line breaks end up inside the URL.
                    String encodedParam = Base64.encodeToString(updateParam.getBytes(), Base64.NO_WRAP);
                    // The old encoded text is replaced as a plain substring of the stored URL.
                    String newUrl = pendingLogin.getValue().replace(encodeParam, encodedParam);
                    LoginManager.getInstance().setPendingLogin(pendingLogin.getKey(), newUrl);
                } else {
                    // No segments are left, so there is nothing more to replay.
                    LoginManager.getInstance().pendingLogin = null;
                }
                break;
            }
        }
        return shouldConsume;
    }

    /**
     * A positive value shows a countdown and schedules message 2; zero or less shows the exit
     * dialog at once.
     */
    private void showCountdownDialog(int remainingMinutes) {
        if (remainingMinutes > 0) {
            AntiAddictionDialog.create(CoreData.getInstance().getContext())
                    .setContent(AntiAddictionDialog.Type.COUNTDOWN, Math.round(remainingMinutes / 60f))
                    .setOnConfirmListener(new AntiAddictionDialog.OnConfirmListener() {
                        @Override
                        public final void onConfirm(AntiAddictionDialog dialog) {
                            // Confirming replays the deferred action with its rewritten URL, then
                            // clears it.
                            if (pendingLogin != null) {
                                ActionDispatcher.getInstance().dispatch(CoreData.getInstance().getContext(), pendingLogin.getKey(), 0, pendingLogin.getValue());
                                LoginManager.getInstance().clearPendingLogin();
                            }
                            dialog.dismiss();
                        }
                    }).show();
            // The delay is the value times 1000 ms; e.g. 5400 posts message 2 after 5,400,000 ms,
            // which DialogHandler turns into the confirm dialog.
            handler.sendEmptyMessageDelayed(2, remainingMinutes * 1000L);
        } else {
            AntiAddictionDialog.create(CoreData.getInstance().getContext())
                    .setType(AntiAddictionDialog.Type.EXIT)
                    .setOnConfirmListener(new ExitDialogListener())
                    .show();
        }
    }

    public final void clearPendingLogin() {
        pendingLogin = null;
    }

    /**
     * The callback gets true before routing and false when the reply is rejected or
     * handleLoginResponse throws.
     */
    void handleVerifyResult(Context context, ValueCallback valueCallback, String s) {
        try {
            boolean success = AccountHelper.handleLoginResponse(context, s, null, null, false);
            if (success) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(true);
                }
                if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                    IntentNavigator.startBindInfo(context, true);
                } else {
                    autoLogin();
                }
                return;
            }
        } catch (Exception ignored) {
        }
        if (valueCallback != null) {
            valueCallback.onReceiveValue(false);
        }
    }

    /**
     * Ignores calls less than 2000 ms after the last accepted one; e.g. clicks at t=0 and t=1500
     * send one request, a click at t=2500 sends another.
     */
    public final void loginThrottled(@NonNull final Context context, final String account, @Nullable final LoginRegisterActivity activity) {
        synchronized (LoginRegisterActivity.class) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 2000) {
                lastClickTime = currentTime;
                ReportManager.getInstance().postKeyed(
                        context,
                        account,
                        new Callback() {
                            @Override
                            public final void callback(String s) {
                                try {
                                    boolean success = AccountHelper.handleLoginResponse(context, s, null, account, true);
                                    if (success) {
                                        if (activity != null) {
                                            // With a login activity, success moves it to page 3
                                            // instead of routing to bind-info or autoLogin.
                                            activity.showPage(3);
                                            if (activity.isSilentMode()) {
                                                AuthHost.getInstance().quitLoginPage();
                                            }
                                        } else {
                                            if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                                                IntentNavigator.startBindInfo(CoreData.getInstance().getContext(), true);
                                            } else {
                                                LoginManager.getInstance().autoLogin();
                                            }
                                        }
                                        // Reset after success so the next login is not throttled.
                                        lastClickTime = 0;
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });
            }
        }
    }

    /**
     * Like the quick-login path of showDialog, but posts with the fourth argument true and
     * finishes the given activity before routing.
     */
    public final void loginWithActivity(@NonNull final Context context, final String password, final String link, @Nullable final LoginRegisterActivity activity) {
        ReportManager.getInstance().postWithParams(context, password, link, true, new Callback() {
            @Override
            public final void callback(String s) {
                try {
                    boolean success = AccountHelper.handleLoginResponse(context, s, password, link, false);
                    if (success) {
                        if (activity != null) {
                            activity.finish();
                            if (activity.isSilentMode()) {
                                AuthHost.getInstance().quitLoginPage();
                            }
                        }
                        if (ReferResolver.sandboxMode || ReferResolver.cacheEnabled || ReferResolver.crashReportEnabled) {
                            IntentNavigator.startBindInfo(context, true);
                        } else {
                            autoLogin();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Shares lastClickTime with loginThrottled, so a recent accepted click on either one blocks
     * the other for 2000 ms.
     */
    public final void checkReferrerOnce(final LoginRegisterActivity activity, String referrer) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 2000) {
            lastClickTime = currentTime;
            ReportManager.getInstance().checkReferrer(activity, referrer, new OpenUrlCallback(activity));
        }
    }

    /**
     * Replaces any earlier pending action; only one is held at a time.
     */
    public final void setPendingLogin(ActionDispatcher.Action action, String string) {
        pendingLogin = new AbstractMap.SimpleEntry<>(action, string);
    }

    /**
     * Runs the runnable on the main looper; removeCallbacks cancels it.
     */
    public final void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Static so the handler holds no reference to the LoginManager instance.
     */
    static final class DialogHandler extends Handler {
        DialogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // The confirm dialog is shown only while a current activity exists and is not
                // finishing; otherwise message 2 is dropped silently.
                if (CoreData.getInstance().getActivity() != null && !CoreData.getInstance().getActivity().isFinishing()) {
                    AntiAddictionDialog.create(CoreData.getInstance().getActivity())
                            .setType(AntiAddictionDialog.Type.CONFIRM)
                            .setOnConfirmListener(new LogoutDialogListener())
                            .show();
                }
            }
        }

        static final class LogoutDialogListener implements AntiAddictionDialog.OnConfirmListener {
            @Override
            public final void onConfirm(AntiAddictionDialog dialog) {
                dialog.dismiss();
                // A game property selects how play ends: the host's exit(), killing every task and
                // the process, or logout().
                String type = CoreData.getInstance().getGameData().getProperty(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
                if (type.equals(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    CoreData.getInstance().getListener().exit();
                } else if (type.equals(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    finishAllTasks(ActivityCallbackHost.getInstance().getContext());
                    // Runs after finishAllTasks, so every activity is finished before the process
                    // ends.
                    System.exit(0);
                } else {
                    CoreData.getInstance().getListener().logout();
                }
            }
        }
    }

    /**
     * Handles the referrer check reply: a non-zero code is toasted, while code 0 opens the
     * returned URI and marks the activity to show a status text when it starts again.
     */
    static final class OpenUrlCallback implements Callback {
        final LoginRegisterActivity activity;

        OpenUrlCallback(LoginRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void callback(String s) {
            try {
                JSONObject json = new JSONObject(s);
                // A missing code field reads as -1, so it is treated as a failure.
                int resultCode = json.optInt(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -1);
                if (resultCode != 0) {
                    ToastUtil.toast(activity, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + resultCode);
                    return;
                }
                JSONObject data = json.getJSONObject(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                // The inner catch covers startActivity failing, for example when no app handles
                // the intent; it then toasts a fixed message.
                try {
                    Intent intent = new Intent(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Uri.parse(data.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
                    activity.startActivity(intent);
                    // These fields are set only after startActivity succeeded.
                    activity.statusText = data.optString(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    activity.showOnStart = true;
                } catch (Exception e) {
                    ToastUtil.toast(activity, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                }
            } catch (JSONException e) {
                ToastUtil.toast(activity, C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * Confirm handler for the exit dialog shown when the remaining time is zero or less; it picks
     * among the same three endings as LogoutDialogListener.
     */
    static final class ExitDialogListener implements AntiAddictionDialog.OnConfirmListener {
        @Override
        public final void onConfirm(AntiAddictionDialog dialog) {
            dialog.dismiss();
            String type = CoreData.getInstance().getGameData().getProperty(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "");
            if (type.equals(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                CoreData.getInstance().getListener().exit();
            } else if (type.equals(C0892.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                finishAllTasks(ActivityCallbackHost.getInstance().getContext());
                System.exit(0);
            } else {
                CoreData.getInstance().getListener().logout();
            }
        }
    }
}
