/*
 * Singleton that runs an SDK login flow and reports results to the host listener from CoreData.
 * autoLogin picks a path from saved preferences, stored accounts or a mode flag. The request
 * methods post account data and, on success, open the bind-info screen when any ReferResolver
 * test, ads or auto-login flag is set, or else call checkLoginState. checkLoginState reports the
 * token and then uses the pending entry: its URL carries a Base64 list of URLs, and
 * handlePendingEntry scans that list for an anti-addiction item and shows a countdown or confirm
 * dialog. A main-looper handler receives message 2 when the countdown ends and shows a limit
 * dialog.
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
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.AntiAddictionDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.strings.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理管理类。
 */
public class LoginManager2 {

    /**
     * Created lazily by getInstance; the callbacks below call back into this one instance.
     */
    private static LoginManager2 instance;
    @Nullable
    private OneKeyLoginManager loginCallback;
    /**
     * Account-cache type paired with a URL whose query holds the encoded URL list. It is null when
     * nothing is pending. handlePendingEntry rewrites or clears it, and it is recorded into
     * AccountCache before being cleared.
     */
    private Map.Entry<AccountCache.Type, String> pendingEntry;
    /**
     * Held weakly so the prompt dialog and its context can be collected; showLoginWebPage
     * recreates it when the referent is gone or belongs to another context.
     */
    private WeakReference<PromptDialog> dialogRef;
    /**
     * Millisecond time of the last accepted startRedirect or loginWithThrottle call. Both methods
     * share it, so a call to either blocks the other for 2 seconds. A value of 0 lets the next
     * call through at once.
     */
    private long lastLoginTime = 0;
    /**
     * Bound to the main looper so the dialog it builds is created on the UI thread; only message 2
     * is acted on, and showAntiAddictionTimer sends it when a countdown runs out.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The dialog is shown only when a current activity exists and is not finishing,
            // because a dialog needs a live window to attach to.
            if (msg.what == 2 && CoreData.getInstance().getActivity() != null
                    && !CoreData.getInstance().getActivity().isFinishing()) {
                AntiAddictionDialog.create(CoreData.getInstance().getActivity()).setMode(AntiAddictionDialog.Mode.LIMIT_REACHED).setListener(new AntiAddictionDialog.ActionListener() {
                    @Override
                    public void onAction(AntiAddictionDialog dialog) {
                        dialog.dismiss();
                        // A game-data property selects the action. One value finishes every task
                        // and ends the process, a second calls the listener's exit, and any other
                        // value calls logout.
                        String targetType = CoreData.getInstance().getGameData().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                        if (targetType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // The app's tasks are finished and removed before System.exit, so none
                            // are left in the recent-tasks list when the process ends.
                            finishAllTasks(AppRuntime.getInstance().getAppContext());
                            System.exit(0);
                        } else if (targetType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            CoreData.getInstance().getListener().exit();
                        } else {
                            CoreData.getInstance().getListener().logout();
                        }
                    }
                }).show();
            }
        }
    };

    /**
     * Double-checked creation: the unlocked outer check skips the lock once the instance exists,
     * and the inner check stops two threads from both creating it.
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
     * 校验用户登录状态
     */
    public void checkLoginState() {
        int logLevel = Logger.LEVEL;
        // A non-null user means a login has completed. Its token is reported with code 0, and then
        // the pending entry is processed. Without a user, a crash report is filed and code 2001 is
        // reported.
        UpdateManager user = CoreData.getInstance().getUser();
        if (user != null) {
            CoreData.getInstance().getListener().login(0, user.getToken());
            // If handlePendingEntry did not show an anti-addiction dialog, the remaining entry is
            // recorded into AccountCache with 0 and then cleared. The null check is repeated
            // because handlePendingEntry may already have cleared the entry.
            if (pendingEntry != null)
                if (!handlePendingEntry())
                    if (pendingEntry != null) {
                        AccountCache.getInstance().recordAccount(CoreData.getInstance().getContext(), pendingEntry.getKey(), 0, pendingEntry.getValue());
                        getInstance().pendingEntry = null;
                    }
        } else {
            Activity activity = CoreData.getInstance().getActivity();
            // The diagnostic text holds the current activity and its finishing flag, or an empty
            // string in place of the flag when there is no activity.
            StringBuilder temp = new StringBuilder();
            temp.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(activity).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(activity != null ? activity.isFinishing() : "");
            CrashReporter.getInstance().report(CoreData.getInstance().getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), null, temp.toString());
            CoreData.getInstance().getListener().login(2001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 尝试自动登录
     *
     * @param context 上下文
     */
    public void autoLogin(Context context) {
        int logLevel = Logger.LEVEL;
        // When payment mode is on, the listener gets -1 at once and no login is attempted.
        if (ReferResolver.paymentEnabled) {
            CoreData.getInstance().getListener().login(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Order of preference: first the saved name and config pair, then the last stored account
        // (which is also written back to the preferences), then the mode flag.
        String userName = AppPrefs.getUserName(context);
        String configName = AppPrefs.getConfig(context);
        if (!"".equals(userName) && !"".equals(configName)) {
            // With both values saved, this boolean setting decides whether they are used through
            // showLoginWebPage or whether the login screen opens in mode 1.
            if (SettingsStore.getBoolean(context, StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                showLoginWebPage(context, userName, configName);
            } else {
                ActivityLauncher.openLogin(context, 1, false);
            }
        } else {
            ArrayList<UpdateManager> accounts = (ArrayList<UpdateManager>) AccountStorage.readAccounts(context);
            if (!accounts.isEmpty()) {
                // The last entry of the stored list supplies both strings passed to
                // showLoginWebPage.
                userName = accounts.get(accounts.size() - 1).getAccount();
                configName = accounts.get(accounts.size() - 1).getPassword();
                AppPrefs.setUserToken(context, userName);
                AppPrefs.setUserInfo(context, configName);
                showLoginWebPage(context, userName, configName);
            } else {
                // Mode 1 always sends the nonce request. Mode 2 sends it only when loginCallback
                // is null. For example, mode 2 with a callback set falls to
                // loginCallback.showLoginPage(context, 4). Any other mode opens screen mode 4.
                int mode = LoginFlags.readInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (mode == 1 || (mode == 2 && loginCallback == null)) {
                    requestWithNonce(context);
                } else if (loginCallback == null)
                    ActivityLauncher.openLogin(context, 4, false);
                else
                    loginCallback.showLoginPage(context, 4);
            }
        }
    }

    /**
     * 处理挂起请求中的防沉迷项，并更新挂起请求。
     *
     * @return 是否显示了防沉迷提示
     */
    private boolean handlePendingEntry() {
        // Requires pendingEntry to be non-null, which checkLoginState checks first. If the query
        // parameter is absent, the method returns false and the entry is left unchanged.
        Uri uri = Uri.parse(pendingEntry.getValue());
        String stack = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stack == null)
            return false;
        // The parameter is Base64-decoded with the platform default charset and split into a
        // mutable list, so matched items can be removed through the iterator.
        ArrayList<String> cacheList = new ArrayList<>(Arrays.asList(new String(Base64.decode(stack.getBytes(), Base64.DEFAULT)).split(StringDecoder.decode(new byte[]{}, new byte[]{}))));
        Iterator<String> it = cacheList.iterator();
        // Only the first URL whose path matches is processed, because the loop returns after it.
        // URLs that do not match are skipped but kept in the list. If none match, the method
        // returns false and the entry is untouched.
        while (it.hasNext()) {
            Uri target = Uri.parse(it.next());
            if (target.getPath() == null || !target.getPath().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                continue;
            }
            String durationText = target.getQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Remaining seconds are taken only when the text matches the decoded pattern, and
            // default to 0. A value of 0 leads to the confirm dialog instead of a countdown.
            int timeRaw = durationText != null && durationText.matches(StringDecoder.decode(new byte[]{}, new byte[]{})) ? Integer.parseInt(durationText) : 0;
            String needAuth = target.getQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean handled;
            // The first marker value shows a dialog only for a user under 18 according to the ID
            // number. The second value always shows one. Both remove the matched item. Any other
            // value keeps the item and returns false, although the entry is still re-encoded
            // below.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(needAuth)) {
                String idcardText = CoreData.getInstance().getUser().getIdcard();
                boolean allowed = true;
                // Only 18-character ID numbers are checked; a null ID or one of any other length
                // counts as allowed.
                if (idcardText != null && 18 == idcardText.length()) {
                    // 取身份证中的出生日期，判断是否已满 18 岁
                    idcardText = idcardText.substring(6, idcardText.length() - 4);
                    Calendar birth18Years = Calendar.getInstance();
                    // The 8 kept digits are read as yyyyMMdd. The year gets 18 added and the month
                    // is reduced by 1 because Calendar months start at 0. The user is blocked
                    // while the current time is before midnight of that 18th birthday.
                    birth18Years.set(Integer.parseInt(idcardText.substring(0, 4)) + 18, Integer.parseInt(idcardText.substring(4, 6)) - 1, Integer.parseInt(idcardText.substring(6)), 0, 0, 0);
                    long diffToNow = System.currentTimeMillis() - birth18Years.getTimeInMillis();
                    if (diffToNow < 0L) {
                        allowed = false;
                    }
                }
                if (!allowed) {
                    showAntiAddictionTimer(timeRaw);
                    handled = true;
                } else {
                    handled = false;
                }
                it.remove();
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(needAuth)) {
                showAntiAddictionTimer(timeRaw);
                it.remove();
                handled = true;
            } else {
                handled = false;
            }
            // The remaining URLs are joined with the separator, and the last character, the
            // trailing separator, is removed. The result is re-encoded without line wraps and
            // replaces the old parameter text inside the entry URL. An empty list clears the entry
            // instead.
            if (cacheList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String str : cacheList) {
                    sb.append(str).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                String stackAfterPop = sb.deleteCharAt(sb.length() - 1).toString();
                String stackAfterUpdate = pendingEntry.getValue().replace(stack, Base64.encodeToString(stackAfterPop.getBytes(), Base64.NO_WRAP));
                getInstance().setPendingEntry(pendingEntry.getKey(), stackAfterUpdate);
            } else
                getInstance().pendingEntry = null;
            // Returns true only when an anti-addiction dialog was shown for the matched item.
            return handled;
        }
        return false;
    }

    /**
     * 发送请求并按结果完成登录。
     *
     * @param context 上下文
     * @param account 账号名
     * @param code    可选参数，为空时不提交
     * @param tracker 回调接口
     */
    public void postTokenRequest(Context context, String account, @Nullable String code, @Nullable Callback tracker) {
        // On success the flow continues. On a rejected response the server's message field is
        // reported with -1, and any exception is reported with -2. The tracker receives the raw
        // response in every case.
        Callback c = response -> {
            try {
                if (ErrorHandler.handleResponse(context, response, null, null, false)) {
                    if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                        ActivityLauncher.openBindInfoSimple(context, true);
                    else
                        checkLoginState();
                } else {
                    JSONObject object = new JSONObject(response);
                    String msg = object.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    CoreData.getInstance().getListener().login(-1, msg);
                }
            } catch (Exception e) {
                int logLevel = Logger.LEVEL;
                CoreData.getInstance().getListener().login(-2, e.getMessage());
            }
            if (tracker != null)
                tracker.callback(response);
        };
        SdkAnalytics.getInstance();
        Map<String, String> params = new HashMap<>();
        // The optional code is sent only when it is non-empty.
        if (code != null && code.length() > 0) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        }
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        RequestManager.getInstance().post(context, RuleCache.recordPathAlt, new JSONObject(params), c, true, 1);
    }

    /**
     * 提交请求，成功后更新用户手机号。
     *
     * @param context 上下文
     * @param account 账号名
     * @param pwd     密码
     * @param tracker 回调接口
     */
    public void loginWithCredentials(Context context, String account, String pwd, @Nullable ValueCallback<Boolean> tracker) {
        // The response is passed to handleVerifyResponse, which updates the user's phone on
        // success and gives the tracker a boolean.
        Callback c = response -> handleVerifyResponse(context, tracker, response);
        SdkAnalytics.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pwd);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), LoginFlags.loginType);
        RequestManager.getInstance().post(context, RuleCache.rootPathAlt, new JSONObject(params), c, true, 1);
    }

    /**
     * 按登录结果进入后续流程，失败时打开登录界面。
     *
     * @param context  上下文
     * @param alias    请求时使用的随机数字
     * @param response 响应信息
     */
    private void handleLoginOutcome(Context context, String alias, String response) {
        try {
            // The nonce sent with the request is passed to ErrorHandler with this response. A
            // rejected response opens login screen mode 4. An exception is swallowed, and no
            // screen is opened.
            if (ErrorHandler.handleResponse(context, response, null, alias, true)) {
                if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                    ActivityLauncher.openBindInfoSimple(CoreData.getInstance().getContext(), true);
                else
                    getInstance().checkLoginState();
            } else {
                if (loginCallback == null)
                    ActivityLauncher.openLogin(context, 4, false);
                else
                    loginCallback.showLoginPage(context, 4);
            }
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
        }
    }

    /**
     * 使用随机六位数字发起登录请求。
     *
     * @param context 上下文
     */
    private void requestWithNonce(Context context) {
        // Six random digits are sent, and the same value is captured for the response handler so
        // the response is checked against the value that was sent.
        String alias = ActivityUtil.randomDigits(6);
        SdkAnalytics.getInstance().sendSingleEvent(context, alias, response -> handleLoginOutcome(context, alias, response));
    }

    /**
     * 提交请求，失败时提示服务端返回的消息。
     *
     * @param context 上下文
     * @param account 账号名
     * @param code    验证码
     * @param tracker 回调接口
     */
    public void submitVerifyCode(Context context, String account, String code, @Nullable ValueCallback<Boolean> tracker) {
        // The tracker gets false when the response is rejected (the server message is shown as a
        // toast) or when any exception occurs (its message is shown). Otherwise it gets true.
        Callback c = response -> {
            boolean result = true;
            try {
                if (ErrorHandler.handleResponse(context, response, null, null, false)) {
                    if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                        ActivityLauncher.openBindInfoSimple(context, true);
                    else
                        checkLoginState();
                } else {
                    JSONObject object = new JSONObject(response);
                    ToastUtil.mctoast(context, object.getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    result = false;
                }
            } catch (Exception e) {
                int logLevel = Logger.LEVEL;
                ToastUtil.toast(context, e.getMessage());
                result = false;
            }
            if (tracker != null)
                tracker.onReceiveValue(result);
        };
        SdkAnalytics.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), account);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), LoginFlags.loginType);
        RequestManager.getInstance().post(context, RuleCache.indexPath, new JSONObject(params), c, true, 1);
    }

    /**
     * 使用保存的账号信息登录，或弹出提示对话框。
     *
     * @param context           上下文
     * @param loginChallengeUrl 第一个参数
     * @param redirectUrl       第二个参数
     */
    public void showLoginWebPage(Context context, String loginChallengeUrl, String redirectUrl) {
        // With the flag equal to 1, both strings are sent as a pair event. Success continues the
        // flow and returns. A rejection or an exception falls through, clears the privacy-accepted
        // preference and opens login screen mode 1. Otherwise a prompt dialog shows the two
        // strings.
        if (LoginFlags.readInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1)
            SdkAnalytics.getInstance().sendPairEvent(context, loginChallengeUrl, redirectUrl, false, new Callback() {
                @Override
                public void callback(String response) {
                    try {
                        if (ErrorHandler.handleResponse(context, response, loginChallengeUrl, redirectUrl, false)) {
                            if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                                ActivityLauncher.openBindInfoSimple(context, true);
                            else
                                checkLoginState();
                            return;
                        }
                    } catch (Exception e) {
                        int logLevel = Logger.LEVEL;
                    }
                    AppPrefs.setPrivacyAccepted(context, false);
                    ActivityLauncher.openLogin(context, 1, false);
                }
            });
        else {
            // 对话框不存在或属于其他上下文时重新创建
            if (dialogRef == null || dialogRef.get() == null
                    || (dialogRef.get().getContext() != context
                    && (!(dialogRef.get().getContext() instanceof ContextThemeWrapper)
                    || ((ContextThemeWrapper) dialogRef.get().getContext()).getBaseContext() != context)))
                dialogRef = new WeakReference<>(new PromptDialog(context));
            // If building or showing the dialog throws, login screen mode 1 is opened instead.
            try {
                dialogRef.get().setTitle(loginChallengeUrl).setMessage(redirectUrl).show();
            } catch (Exception e) {
                ActivityLauncher.openLogin(context, 1, false);
            }
        }
    }

    /**
     * 显示防沉迷提示，剩余时间大于 0 时到期后再次提示。
     *
     * @param timeRaw 剩余秒数
     */
    private void showAntiAddictionTimer(int timeRaw) {
        // A positive time shows a countdown in minutes, rounded to the nearest minute. For
        // example, 90 s gives 1.5, which rounds to 2, and 29 s gives 0. It also schedules message
        // 2 after timeRaw seconds; the long multiplier keeps the millisecond value from
        // overflowing an int. Zero or a negative value shows the confirm dialog.
        if (timeRaw > 0) {
            AntiAddictionDialog.create(CoreData.getInstance().getContext()).setMode(AntiAddictionDialog.Mode.COUNTDOWN, Math.round(timeRaw / 60f)).setListener(new AntiAddictionDialog.ActionListener() {
                @Override
                public void onAction(AntiAddictionDialog dialog) {
                    // Dismissing the countdown records the entry that handlePendingEntry left
                    // behind and clears it, the same as checkLoginState does when no dialog is
                    // shown.
                    if (pendingEntry != null) {
                        AccountCache.getInstance().recordAccount(CoreData.getInstance().getContext(), pendingEntry.getKey(), 0, pendingEntry.getValue());
                        getInstance().clearPendingEntry();
                    }
                    dialog.dismiss();
                }
            }).show();
            handler.sendEmptyMessageDelayed(2, timeRaw * 1000L);
        } else
            AntiAddictionDialog.create(CoreData.getInstance().getContext()).setMode(AntiAddictionDialog.Mode.CONFIRM).setListener(new AntiAddictionDialog.ActionListener() {
                @Override
                public void onAction(AntiAddictionDialog dialog) {
                    dialog.dismiss();
                    // Same three-way choice as the handler's limit dialog: finish the tasks and
                    // exit, call the listener's exit, or log out.
                    String targetType = CoreData.getInstance().getGameData().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    if (targetType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        finishAllTasks(AppRuntime.getInstance().getAppContext());
                        System.exit(0);
                    } else if (targetType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        CoreData.getInstance().getListener().exit();
                    } else {
                        CoreData.getInstance().getListener().logout();
                    }
                }
            }).show();
    }

    /**
     * 结束所有任务栈
     */
    public static void finishAllTasks(Context context) {
        // getAppTasks lists only this app's tasks, and each one is finished and removed from the
        // recent-tasks list.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }

    /**
     * 处理请求响应：成功时更新用户手机号。
     *
     * @param context  上下文
     * @param tracker  回调接口
     * @param response 响应信息
     */
    private static void handleVerifyResponse(Context context, ValueCallback tracker, String response) {
        // A parse failure sets the result to false and is rethrown to the outer catch, which shows
        // the error text as a toast. A missing code field reads as -1 and so falls to the default
        // branch, which also gives false.
        boolean result = true;
        try {
            JSONObject object;
            int code;
            try {
                object = new JSONObject(response);
                code = object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            } catch (Exception e) {
                result = false;
                throw e;
            }
            switch (code) {
                // Code 0 reads the phone from the nested object, stores it on the current user if
                // one exists, and broadcasts it to the web views.
                case 0:
                    String phone = object.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})).getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    UpdateManager user = CoreData.getInstance().getUser();
                    if (user != null)
                        user.setPhone(phone);
                    ProgressWebView.broadcastMessage(phone);
                    break;
                case -1011:
                    // 该返回码不视为失败
                    break;
                default:
                    result = false;
            }
            // The server message is shown for every response that parsed, whether it succeeded or
            // not.
            ToastUtil.mctoast(context, object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            int logLevel = Logger.LEVEL;
            ToastUtil.toast(context, e.getMessage());
        }
        if (tracker != null)
            tracker.onReceiveValue(result);
    }

    /**
     * 请求跳转地址并打开，2 秒内重复调用将被忽略。
     */
    public void startRedirect(LoginRegisterActivity activity, String token) {
        // A call at t blocks repeat calls up to and including t+2000 ms. Because the time is
        // recorded before the request is sent, a failing request still blocks retries for the full
        // window.
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastLoginTime <= 2000L) return;
        lastLoginTime = timeNow;
        SdkAnalytics.getInstance().sendTrackEvent(activity, token, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    // Code 0 opens an intent built from the result's action and URI, and stores
                    // the mobile text and loading flag on the activity. The return skips the error
                    // toast. If starting the activity throws, a toast is shown. A nonzero code is
                    // shown with the code appended.
                    if (code == 0) {
                        JSONObject result = obj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        try {
                            activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(result.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))));
                            activity.mobileText = result.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            activity.showLoading = true;
                            return;
                        } catch (Exception e) {
                            int logLevel = Logger.LEVEL;
                        }
                        ToastUtil.toast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    } else
                    ToastUtil.toast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                } catch (JSONException e) {
                    ToastUtil.toast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }
        });
    }

    /**
     * 提交请求，成功后关闭当前界面并继续登录流程。
     */
    public void submitRegister(LoginRegisterActivity activity, String email, String mobile) {
        // On success the register activity is finished, and the one-key login page is closed if
        // its flag is set, before the flow continues. A rejected response does nothing here.
        Callback c = response -> {
            try {
                if (ErrorHandler.handleResponse(activity, response, email, null, false)) {
                    activity.finish();
                    if (activity.isFlagSet())
                        OneKeyLoginManager.getInstance().quitLoginPage();
                    if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                        ActivityLauncher.openBindInfoSimple(activity, true);
                    else
                        checkLoginState();
                }
            } catch (Exception e) {
                int logLevel = Logger.LEVEL;
            }
        };
        SdkAnalytics.getInstance();
        // Errors while building or posting the request are only printed.
        try {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mobile);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), email);
            RequestManager.getInstance().post(activity, RuleCache.linkPath, new JSONObject(params), c, false, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交登录请求。
     */
    public void registerAccount(@NonNull Context context, String email, String mobile, @Nullable LoginRegisterActivity activity) {
        // Sends the pair event with true, where showLoginWebPage sends false. The activity is
        // optional, and only finishes if one is given.
        SdkAnalytics.getInstance().sendPairEvent(context, email, mobile, true, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    if (ErrorHandler.handleResponse(context, response, email, mobile, false)) {
                        if (activity != null) {
                            activity.finish();
                            if (activity.isFlagSet())
                                OneKeyLoginManager.getInstance().quitLoginPage();
                        }
                        if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                            ActivityLauncher.openBindInfoSimple(context, true);
                        else
                            checkLoginState();
                    }
                } catch (Exception e) {
                    int logLevel = Logger.LEVEL;
                }
            }
        });
    }

    /**
     * 提交登录请求，但是2秒时间内如果已经提交了则拒绝操作。
     */
    public void loginWithThrottle(@NonNull Context context, String account, @Nullable LoginRegisterActivity activity) {
        // The check and update of lastLoginTime happen inside one lock on the activity class. The
        // window is strict: a call at t+1500 is ignored, while one at t+2001 goes through.
        synchronized (LoginRegisterActivity.class) {
            long timeNow = System.currentTimeMillis();
            if (timeNow - lastLoginTime > 2000L) {
                lastLoginTime = timeNow;
                SdkAnalytics.getInstance().sendSingleEvent(context, account, new Callback() {
                    @Override
                    public void callback(String response) {
                        try {
                            if (ErrorHandler.handleResponse(context, response, null, account, true)) {
                                // With an activity, success moves it to step 3 instead of
                                // continuing the flow. Without one, the flow continues.
                                if (activity != null) {
                                    activity.showStep(3, 0);
                                    if (activity.isFlagSet())
                                        OneKeyLoginManager.getInstance().quitLoginPage();
                                } else {
                                    if (ReferResolver.testMode || ReferResolver.adsEnabled || ReferResolver.autoLogin)
                                        ActivityLauncher.openBindInfoSimple(CoreData.getInstance().getContext(), true);
                                    else
                                        getInstance().checkLoginState();
                                }
                                // A success resets the throttle so the next call is accepted at
                                // once. A failure leaves it set for the full 2 s.
                                lastLoginTime = 0L;
                            }
                        } catch (Exception e) {
                            int logLevel = Logger.LEVEL;
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置挂起的请求。
     *
     * @param type  类型
     * @param entry url
     */
    public void setPendingEntry(AccountCache.Type type, String entry) {
        // Replaces any entry already pending.
        pendingEntry = new AbstractMap.SimpleEntry<>(type, entry);
    }

    public void setLoginCallback(@Nullable OneKeyLoginManager callback) {
        this.loginCallback = callback;
    }

    /**
     * The runnable runs on the main thread, through the same handler that carries the countdown
     * message.
     */
    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    /**
     * Removes every queued runnable and message, including a pending countdown-expiry message 2.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Nullable
    public OneKeyLoginManager getLoginCallback() {
        return loginCallback;
    }

    /**
     * Drops the pending entry without recording it.
     */
    public void clearPendingEntry() {
        pendingEntry = null;
    }

}
