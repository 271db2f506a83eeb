/*
 * Routes the game's SDK calls (lifecycle, login, pay, logout, data reports, action logs and ad
 * actions) to a platform implementation held in the static sdkapi field. Lifecycle callbacks are
 * posted to taskQueue, a MainThreadDispatcher that the constructor starts. Init, login, pay,
 * logout, report and log-action calls become Message codes handled by mainHandler on the main
 * looper, which checks sdkapi only when the message runs. Game callbacks registered with
 * addCallback are fanned out through one dynamic-proxy LSListener stored in CoreData, and most
 * failure paths report through that proxy. When no platform is set, init shows a privacy dialog,
 * and agreeing starts network and id setup; onDestroy nulls the platform and drops pending handler
 * messages.
 */
package com.fenterex.lib.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterex.AccountStore;
import com.fenterex.ActionDispatcher;
import com.fenterex.AppPromptDialog;
import com.fenterex.BackgroundExecutor;
import com.fenterex.CacheStore;
import com.fenterex.DeviceUtils;
import com.fenterex.ExitManager;
import com.fenterex.FloatingProgressWindow;
import com.fenterex.FloatingWindow2;
import com.fenterex.FloatingWindowManager;
import com.fenterex.IdManager;
import com.fenterex.IntentNavigator;
import com.fenterex.LoginManager;
import com.fenterex.NetworkUtils;
import com.fenterex.RateDialog;
import com.fenterex.RateLimiter;
import com.fenterex.ReferResolver;
import com.fenterex.ReportManager;
import com.fenterex.RequestSender;
import com.fenterex.ResourceHelper;
import com.fenterex.UrlRouter;
import com.fenterex.UserInfo;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.ILSApi;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.ads.MultiAdCallback;
import com.fenterex.lib.ad.ads.MultiAdManager;
import com.fenterex.lib.ad.ads.StatusCode;
import com.fenterex.lib.ad.dmp.ActionLogImp;
import com.galrelia.sdk.bean.LSLogActionData;
import com.fenterex.lib.bean.RoleEvent;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.LSEventData;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.platform.BasePlatform;
import com.fenterex.lib.service.OnlineService;
import com.fenterex.lib.utils.ActionListener;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.fenterex.lib.views.weidgets.WebViewDialog;
import com.nativebridge.NativeBridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Subclasses supply getPlatform, which builds an ILSApi from a context, game data and a listener;
 * every forwarding path below checks sdkapi for null before using it.
 */
public abstract class GameCore implements ILSApi {

    /**
     * Decoded once when the class loads; getSDKVersion returns this same string on every call.
     */
    private static final String SDK_VERSION = NativeBridge.decodeString(new byte[]{}, new byte[]{});

    /**
     * Shared static parameters; setRefer writes the refer value here when this is non-null, and
     * otherwise puts it in the request body.
     */
    public static SDKCommonParams sdkCommonParams;

    public abstract ILSApi getPlatform(Context context, GameData gameData,
                                       LSListener lsListener);

    /**
     * The active platform API; it is null until assigned, and onDestroy sets it back to null,
     * which makes queued forwards and handler cases do nothing.
     */
    public static ILSApi sdkapi;
    /**
     * Game callbacks in the order they were registered; addCallback rejects duplicates, the proxy
     * listener iterates a copy, and onDestroy clears the list.
     */
    private final ArrayList<LSListener> listeners = new ArrayList<>();
    /**
     * Set only when a report with flag 32 is handled on the main thread; onRestart and onStop send
     * their broadcasts only after that has happened.
     */
    private Intent serviceIntent = null;

    /** 返回支持的sdk版本号 */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Turns the string map into a JSONObject body and sends it through the shared RequestSender
     * with the given callback.
     */
    public static void paySecondRequest(Context context,String url, HashMap<String, String> params, Callback callback) {
        JSONObject json = new JSONObject(params);
        RequestSender.getInstance().send(context, url, json, callback, true, 0);
    }

    /**
     * 返回推广渠道号
     */
    @NonNull
    public static String getRefer(Context context) {
        return ReferResolver.resolveRefer(context);
    }

    public static String getSDKDev(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Ignores the context and returns the static debugMode flag held by ReferResolver.
     */
    public static boolean getSDKPayShow(Context context) {
        return ReferResolver.debugMode;
    }

    /**
     * 登录的用户id
     */
    @Nullable
    public static String getUserId(Context context) {
        // Reads the current user twice; returns null when no user is stored in CoreData, and the
        // uid otherwise.
        return CoreData.getInstance().getUser() != null ? CoreData.getInstance().getUser().getUid() : null;
    }

    /**
     * 登录的用户  Token
     */
    @Nullable
    public static String getToken(Context context) {
        return CoreData.getInstance().getUser() != null ? CoreData.getInstance().getUser().getToken() : null;
    }


    @Nullable
    public static String getUserName(Context context) {
        return CoreData.getInstance().getUser() != null ? CoreData.getInstance().getUser().getNick() : null;
    }


    /**
     * 上报数据
     */
    @Override
    @AnyThread
    public void reportData(JSONObject jsonObject) {
        // A missing flag key makes optInt return 0, which takes the role-event path below and then
        // returns without reporting.
        int flag = jsonObject.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // 41 skips the role event and is always reported
        boolean report = true;
        // Trace: flag 31 logs a role event with eid 400 and is reported; 32 gives 401; 35 gives
        // 405 with type 1; any other value, such as 10, logs a RoleEvent built from the JSON alone
        // and then returns early.
        if (flag != 41) {
            RoleEvent event = new RoleEvent(jsonObject);
            if (flag == 31) {
                event.setEid(400);
            } else if (flag == 32) {
                event.setEid(401);
            } else if (flag == 35) {
                event.setEid(405).setType(1);
            }
            logAction(CoreData.getInstance().getContext(), event);
            report = flag == 31 || flag == 32 || flag == 35;
        }
        if (!report) {
            return;
        }
        // The device profile is uploaded on the calling thread before the report is queued for the
        // platform.
        ReportManager.getInstance().uploadDeviceProfile(CoreData.getInstance().getContext(), jsonObject);

        // Hands the JSON to the main thread, where the platform receives it and flag 32 starts
        // OnlineService.
        mainHandler.obtainMessage(ACTION_REPORT, jsonObject).sendToTarget();
        // A failure in the analytics event is only printed, so reportData still returns normally
        // after the upload and the queued report.
        try {
            ActionLogImp.onEvent(new LSEventData(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //APP各个生命周期

    @Override
    @Deprecated
    public void init(Context context) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException before init is queued.
        CoreData.getInstance().refreshSDKActivity((Activity) context);
        // The real init work runs later in the ACTION_INIT case on the main looper.
        mainHandler.sendEmptyMessage(ACTION_INIT);
    }

    @Override
    public void onRestart() {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // The platform's onRestart runs later on taskQueue, and sdkapi is checked when the task
        // runs, so a call that lands after onDestroy is dropped.
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onRestart();
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The broadcast goes out only once a flag-32 report has created serviceIntent.
        if (serviceIntent !=null){
            CoreData.getInstance().getContext().sendBroadcast(new Intent(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onStart() {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // Each lifecycle forward follows the same pattern: log, then post to taskQueue and call
        // the platform only if it is still set when the task runs.
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onStart();
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void onResume() {

        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));

        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onResume();
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void onPause() {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onPause();
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void onStop() {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onStop();
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Like onRestart, this broadcast is sent only after OnlineService has been started from a
        // flag-32 report.
        if (serviceIntent != null) {
            CoreData.getInstance().getContext().sendBroadcast(new Intent(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    // The intent is captured by the runnable, so the platform sees the same Intent
                    // object even though it runs later.
                    sdkapi.onNewIntent(intent);
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // Unlike the other lifecycle calls, this runs at once on the calling thread, so the
        // platform is destroyed before sdkapi is cleared and tasks still queued see null.
        if (sdkapi != null) {
            sdkapi.onDestroy();
        }
        sdkapi = null;
        listeners.clear();
        FloatingProgressWindow.getInstance().destroy();
        FloatingWindowManager.getInstance().destroy();
        FloatingWindow2.getInstance().dismiss();
        ActionDispatcher.getInstance().clear();
        MultiAdManager.getInstance().onDestroy(); // 清理广告
        // Removing every pending message stops queued login, pay, report or init work from running
        // against the torn-down state.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    // The request code, result code and data are captured by value in the runnable
                    // and reach the platform unchanged.
                    sdkapi.onActivityResult(requestCode, resultCode, data);
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        taskQueue.post(new MainThreadDispatcher.MainThreadRunnable() {
            @Override
            public void run() {
                if (sdkapi != null) {
                    sdkapi.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }
        });
    }


    // ========================================================================
    // Main-thread message handling
    // ========================================================================

    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case runs on the main looper, in the order the messages were sent.
            switch (msg.what) {
                case ACTION_INIT:

                    // With a platform present, init goes straight to initPlatform, which needs
                    // sdkapi to be a BasePlatform for this cast to succeed.
                    if (sdkapi != null) {
                        ((BasePlatform)sdkapi).initPlatform(getCoreContext(GameCore.this));
                    }else {

                        // Without a platform, the user must accept the privacy dialog first; the
                        // shared listener must already be set through addCallback for the deny
                        // path to reach exit.
                        PrivacyPolicyDialog.show(CoreData.getInstance().getContext(), new PrivacyPolicyDialog.Callback() {
                            @Override
                            public void onAgreed() {
                                // Network setup and token fetch run on the CPU executor, while
                                // onPrivacyAgreed runs immediately afterwards, so the two are not
                                // ordered against each other.
                                BackgroundExecutor.getCpuExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        NetworkUtils.init(getCoreContext(GameCore.this));
                                        IdManager.getToken(getCoreContext(GameCore.this));
                                    }
                                });
                                onPrivacyAgreed();
                            }

                            @Override
                            public void onDenied() {
                                CoreData.getInstance().getListener().exit();
                            }
                        });
                    }
                    break;
                case ACTION_LOGIN:
                    // Login needs both a platform and a Context in msg.obj; otherwise the game
                    // gets login(-1, ...) if a listener is set.
                    if (sdkapi != null && msg.obj instanceof Context) {
                        sdkapi.login((Context) msg.obj);
                    } else {
                        if (CoreData.getInstance().getListener() != null)
                            CoreData.getInstance().getListener().login(-1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    }
                    break;
                case ACTION_PAY:
                    // The order travels in the message Bundle; each of the three failure branches
                    // below shows a toast and reports paySuccess(-1, ...).
                    LSOrder order = (LSOrder) msg.getData().getSerializable(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    Context context = (Context) msg.obj;
                    if (order == null) {
                        ToastUtil.toast(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                        CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    } else {
                        // The order is stored in CoreData before the login check, so it is stored
                        // even when payment is then refused.
                        CoreData.getInstance().setOrder(order);
                        if (!isLogin(context)) {
                            ToastUtil.toast(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                            CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                        } else {

                            if (sdkapi != null) {
                                sdkapi.pay(context, order);
                            } else {
                                ToastUtil.toast(context, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                                CoreData.getInstance().getListener().paySuccess(-1, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                            }
                        }
                    }
                    break;
                case ACTION_LOGOUT:
                    if (sdkapi != null && msg.obj instanceof Context) {
                        sdkapi.logout((Context) msg.obj);
                    }
                    break;
                case ACTION_REPORT:
                    // The report is forwarded to the platform first; the flag-based work below
                    // runs whether or not a platform exists.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (sdkapi!=null){
                        sdkapi.reportData(jsonObject);
                    }
                    int flag = jsonObject.optInt(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    Context cxt = getCoreContext(GameCore.this);
                    // Every report's flag is broadcast to web views, not only flag 32.
                    ProgressWebView.broadcastCode(flag);
                    // Flag 32 starts OnlineService with the whole JSON as a string extra, keeps
                    // the intent for the onRestart and onStop broadcasts, and may show the rate
                    // and prompt dialogs.
                    if (flag == 32) {
                        serviceIntent = new Intent(getCoreContext(GameCore.this),
                                OnlineService.class);
                        serviceIntent.putExtra(NativeBridge.decodeString(new byte[]{}, new byte[]{}),jsonObject.toString());
                        getCoreContext(GameCore.this).startService(serviceIntent);

                        RateDialog.showIfDue(getCoreContext(GameCore.this),jsonObject);
                        AppPromptDialog.showIfEligible(getCoreContext(GameCore.this), jsonObject);
                    }
                    break;
                case ACTION_LOGACTION:
                    if (sdkapi != null) {
                        // msg.obj holds the LSLogActionData given to logAction, which has already
                        // been reported through ReportManager.
                        sdkapi.logAction(getCoreContext(GameCore.this),(LSLogActionData)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * The GameCore argument is ignored; the context always comes from CoreData.
     */
    static Context getCoreContext(GameCore gameCore) {
        return CoreData.getInstance().getContext();
    }

    /**
     * Message codes for mainHandler; ACTION_LOGOUT is package-private while the others are
     * private.
     */
    private static final int ACTION_INIT = 1;
    private static final int ACTION_LOGIN = 10;
    final static int ACTION_LOGOUT = 11;
    private static final int ACTION_PAY = 100;
    private static final int ACTION_REPORT = 200;
    private static final int ACTION_LOGACTION = 201;

    /**
     * Created with the object and started in the constructor, so lifecycle posts can be queued
     * from the first call.
     */
    final MainThreadDispatcher taskQueue = new MainThreadDispatcher();

    public GameCore() {
        super();
        taskQueue.start();
    }


    /**
     * 添加游戏回调实例
     */
    @Override
    public void addCallback(LSListener callback) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // A null callback or one already in the list is not added again, so each listener gets
        // each event once.
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }

        // The proxy is created only while CoreData has no listener; later calls just add to the
        // list that this same proxy reads.
        if (CoreData.getInstance().getListener() == null) {
            LSListener listener = (LSListener) Proxy.newProxyInstance(LSListener.class
                    .getClassLoader(), new Class<?>[]{LSListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                    // Copying the list lets a callback add or remove listeners during dispatch
                    // without disturbing this loop.
                    ArrayList<LSListener> snapshot = new ArrayList<>(listeners);
                    for (LSListener callback : snapshot) {
                        method.invoke(callback, args);
                    }
                    // Every proxied call returns null after calling each registered listener in
                    // registration order.
                    return null;
                }
            });
            CoreData.getInstance().setListener(listener);
        }
    }

    /**
     * 移除游戏回调实例
     */
    public boolean removeCallback(LSListener callback) {
        // Returns false when the callback was not registered; the proxy stays in CoreData even
        // after the list becomes empty.
        return listeners.remove(callback);
    }

    @Override
    public void setContext(Context context) {
        // Non-Activity contexts are ignored, so CoreData keeps its previous activity.
        if (context instanceof Activity) {
            CoreData.getInstance().refreshSDKActivity((Activity) context);
        }
    }

    @Override
    @AnyThread
    public void login(Context context) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // A second call within the 1000L window under the same key is rejected at once on the
        // calling thread with a toast and login(-1, msg).
        if (!RateLimiter.tryAcquire(NativeBridge.decodeString(new byte[]{}, new byte[]{}), 1000L)) {
            String msg = ResourceHelper.getString2(context,NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            ToastUtil.toast(context, msg);
            CoreData.getInstance().getListener().login(-1, msg);
            return;
        }
        // Accepted calls are handled in the ACTION_LOGIN case on the main looper.
        mainHandler.obtainMessage(ACTION_LOGIN, context).sendToTarget();
    }

    @AnyThread
    @Override
    public void logAction(Context context,LSLogActionData logActionData) {
        // Reported to ReportManager right away on the calling thread, then forwarded to the
        // platform through the handler.
        ReportManager.getInstance().reportLogAction(context, logActionData);
        mainHandler.obtainMessage(ACTION_LOGACTION,logActionData).sendToTarget();
    }

    /**
     * 设置自定义的按钮
     */
    public void setIconCallback(IconCallback callback) {
        CoreData.getInstance().setIconCallback(callback);
    }

    /**
     * Only index 0 is handled: the icon dialog stored under key 0 is shown on the main thread when
     * the icon array is non-empty; other indices do nothing.
     */
    public void clickIcon(int index) {
        if (index == 0){
            final SparseArray<WebViewDialog> array = ActionDispatcher.getInstance().getIcons(ActionDispatcher.ActionType.ICON);
            if(array != null && array.size() >0){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        array.get(0).show();
                    }
                });
            }
        }
    }

    @Override
    public boolean isLogin(Context context) {
        // Without a platform every caller is told the user is not logged in, which makes the pay
        // case refuse the order.
        if (sdkapi != null) {
            return sdkapi.isLogin(context);
        }
        return false;
    }

    @Override
    @AnyThread
    public void logout(Context context) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // Without a platform the logout is dropped silently, with no listener callback, unlike
        // login and pay.
        if (sdkapi != null)
            mainHandler.obtainMessage(ACTION_LOGOUT, context).sendToTarget();
    }

    @Override
    public void deleteAccount(Context context) {
        // Account deletion opens the privacy-text URL in a web view instead of calling the
        // platform.
        IntentNavigator.startWebView(context, UrlRouter.PrivacyText.getUrl(), 3, 0);
    }

    @Override
    public void addDeleteAccountListener(LSListener.DeleteAccountListener listener) {
        CoreData.getInstance().addDeleteAccountListener(listener);
    }

    @Override
    public boolean removeDeleteAccountListener(LSListener.DeleteAccountListener listener) {
        return CoreData.getInstance().removeDeleteAccountListener(listener);
    }

    @Override
    public void exit(Context context) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // Exit handling is left entirely to ExitManager and does not touch sdkapi.
        ExitManager.getInstance().exit(context);
    }


    @Override
    @AnyThread
    public void pay(Context context, LSOrder order) {
        Logger.i(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        // Payment uses the same rate-limit pattern as login; a rejected call shows a toast and
        // reports paySuccess(-1, msg) at once.
        if (!RateLimiter.tryAcquire(NativeBridge.decodeString(new byte[]{}, new byte[]{}), 1000L)) {
            String msg = ResourceHelper.getString2(context,NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            ToastUtil.toast(context, msg);
            CoreData.getInstance().getListener().paySuccess(-1, msg);
            return;
        }
        Message msg = mainHandler.obtainMessage(ACTION_PAY, context);
        // getData creates the message Bundle if needed; the order is put in as a Serializable and
        // read back with getSerializable in the ACTION_PAY case.
        Bundle data = msg.getData();
        data.putSerializable(NativeBridge.decodeString(new byte[]{}, new byte[]{}), order);
        msg.sendToTarget();
    }

    @Override
    @AnyThread
    public void init(Activity activity) {
        // Delegates to the deprecated init, which casts the context back to Activity.
        init((Context)activity);
    }

    // ========================================================================
    // Ad actions
    // ========================================================================

    @Override
    public boolean isSupportAction(int action) {
        // Action 1001 is the only supported action, and its support depends on whether
        // MultiAdManager has an ad available right now.
        if (action == 1001) return MultiAdManager.getInstance().hasAvailableAd();
        return false;
    }

    @AnyThread
    @Override
    public void execAction(Activity activity, int action, @Nullable ActionListener<Integer, String> listener) {
        // Action 1001 shows the ad on the main thread; any other action reports SDK_UNKNOWN_ERROR
        // at once on the calling thread, and a null listener just gets nothing.
        if (action == 1001) {
            mainHandler.post(() -> showAd(activity, listener));
        } else if (listener != null) {
            listener.onResult(StatusCode.SDK_UNKNOWN_ERROR, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        }
    }

    private void showAd(Activity activity, ActionListener listener) {
        // Maps each ad callback to one StatusCode for the game's listener; onAdShow and
        // onRenderSuccess both report AD_SHOW_SUCCESS.
        MultiAdManager.getInstance().showRewardVideo2(activity, new MultiAdCallback() {
            @Override
            public void onLoadSuccess(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_LOAD_SUCCESS, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLoadError(int adType, int code, String message) {
                if(listener != null) {
                    // The error text is formatted in the default locale with the numeric code
                    // followed by the message.
                    listener.onResult(StatusCode.AD_LOAD_ERROR, String.format(Locale.getDefault(), NativeBridge.decodeString(new byte[]{}, new byte[]{}), code, message));
                }
            }

            @Override
            public void onAdShow(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_SHOW_SUCCESS, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_CLICKED, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onClose(int adType, String msg) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_CLOSED, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onReward(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_REWARD_SUCCESS, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onPlayComplete(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_PLAY_COMPLETE, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess(int adType) {
                if(listener != null) {
                    listener.onResult(StatusCode.AD_SHOW_SUCCESS, NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail(int adType, int code, String message) {
                if(listener != null) {
                    // Render failures build their message through StatusCode.generalErrorMsg
                    // instead of a format string.
                    listener.onResult(StatusCode.AD_SHOW_ERROR, StatusCode.generalErrorMsg(code, message));
                }
            }
        });
    }

    /**
     * Sends the event to endpoint 5 with no callback; any exception thrown while sending is
     * printed and not passed to the caller.
     */
    public void postEvent(JSONObject event) {
        try {
            RequestSender.getInstance().send(CoreData.getInstance().getContext(),UrlRouter.serverUrls.getEndpoint5(),event,null,false,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrivacyAgreed() {
        // The application context is used for the id request so the retry listener does not hold
        // the activity.
        Context appContext = CoreData.getInstance().getContext().getApplicationContext();
        IdManager.requestId(appContext, new InitRetryListener(this, appContext));
        String[] permissions = {};
        int[] grantResults = new int[permissions.length];
        // Each grant result comes from checkPermission for this process's pid and uid, at the same
        // index as its permission.
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = CoreData.getInstance().getContext().checkPermission(permissions[i], android.os.Process.myPid(), android.os.Process.myUid());
        }
        ActionLogImp.onRequestPermissionsResult(permissions, grantResults);

    }


    /**
     * Sets the refer code and sends the device parameters to the server.
     */
    public void setRefer(Context context, String refer, Callback callback) {
        // Device parameters are built fresh on each call and sent to endpoint 1 with the caller's
        // callback.
        HashMap<String, Object> deviceParams = ReportManager.buildDeviceParams(context);
        // Override refer with manually set value
        if (sdkCommonParams != null) {
            sdkCommonParams.refer = refer;
        } else {
            deviceParams.put(NativeBridge.decodeString(new byte[]{}, new byte[]{}), refer);
        }
        RequestSender.getInstance().send(context,
                UrlRouter.serverUrls.getEndpoint1(),
                new JSONObject(deviceParams), callback, false, 1);
    }

    /**
     * Logs in with the cached account, else with the last saved account, else with the default login.
     */
    public void autoLogin(Context context) {
        // Tries three sources in order: the cached credentials, then the last saved account, then
        // the default login.
        String account = CacheStore.getSessionId(context);
        String password = CacheStore.getPassword(context);
        // Both cached values must differ from the empty string; a null value is not equal to it,
        // so it passes this check.
        if (!"".equals(account) && !"".equals(password)) {
            LoginManager.getInstance().loginWithActivity(context, account, password, (LoginRegisterActivity) null);
            return;
        }
        ArrayList<UserInfo> accounts = AccountStore.loadAccounts(context);
        if (accounts.size() > 0) {
            // The last entry is taken; for example, with three saved accounts index 2 is used.
            String lastAccount = accounts.get(accounts.size() - 1).getAccount();
            String lastPassword = accounts.get(accounts.size() - 1).getPassword();
            // The chosen account and password are written back to the cache before login is
            // attempted.
            CacheStore.setAuthToken(context, lastAccount);
            CacheStore.setSessionId(context, lastPassword);
            LoginManager.getInstance().loginWithActivity(context, lastAccount, lastPassword, (LoginRegisterActivity) null);
            return;
        }
        // With nothing cached or saved, login falls back to the throttled path with a newly
        // generated code and no callback.
        LoginManager.getInstance().loginThrottled(context, DeviceUtils.generateSmsCode(), null);
    }

}
