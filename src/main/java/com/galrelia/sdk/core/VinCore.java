/*
 * Central SDK object that takes calls from the game and sends them to a platform chosen at runtime
 * and held in the static sdkPlatform. Login, logout, pay, event and action-log calls become
 * messages for MainHandler on the main looper. Activity lifecycle calls are queued on a
 * TaskQueueThread worker, except save-instance-state, which runs directly. SDK results reach the
 * game through a proxy SdkCallback stored in CoreData, which copies each call to every registered
 * callback on the main thread. Several calls also post requests through HttpRequestManager using
 * keys from SegmentRotator.
 */
package com.galrelia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galrelia.sdk.AbstractSdk;
import com.galrelia.sdk.AccountStore;
import com.galrelia.sdk.AccountStore2;
import com.galrelia.sdk.DeviceInfo2;
import com.galrelia.sdk.EventReporter2;
import com.galrelia.sdk.ExitDialog2;
import com.galrelia.sdk.FallbackLoginLauncher;
import com.galrelia.sdk.HttpRequestManager;
import com.galrelia.sdk.LoginManager2;
import com.galrelia.sdk.PlatformSelector;
import com.galrelia.sdk.SdkLauncher;
import com.galrelia.sdk.SdkReferHelper;
import com.galrelia.sdk.SegmentRotator;
import com.galrelia.sdk.UserInfo;
import com.galrelia.sdk.ad.dmp.ActionLogImp;
import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.bean.RoleEvent;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.http.Callback;
import com.galrelia.sdk.model.EventData;
import com.galrelia.sdk.model.SDKCommonParams;
import com.galrelia.sdk.model.init.SdkConfig;
import com.galrelia.sdk.model.order.OrderInfo;
import com.galrelia.sdk.platform.BasePlatform;
import com.galrelia.sdk.utils.Logger;
import com.galrelia.sdk.views.weidgets.ScanWebDialog;
import com.xingpan.sdk.XpJni;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VinCore extends AbstractSdk implements IVinApi {

    private static final String sdkVersion = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    /**
     * Shared request parameters; while set, i() stores the refer value here rather than in the
     * request map.
     */
    public static SDKCommonParams sdkCommonParams = null;
    /**
     * Selected platform, read by every dispatcher and MainHandler case; while it is null those
     * calls do nothing or report failure.
     */
    public static BasePlatform sdkPlatform;
    /**
     * Synchronised so registration from any thread is safe while invokeCallbacks copies the set.
     */
    private final Set<SdkCallback> callbacks = Collections.synchronizedSet(new HashSet<>());
    private final Handler mainHandler = new MainHandler(this, Looper.getMainLooper());
    /**
     * Started in the constructor, so lifecycle events posted before any platform exists are still
     * queued in order.
     */
    final TaskQueueThread worker = new TaskQueueThread();


    public VinCore() {
        worker.start();
    }

    private static void dispatchActivityStarted(Activity activity) {
        AbstractSdk abstractSdk = VinCore.sdkPlatform;
        if (abstractSdk != null) {
            abstractSdk.onActivityStarted(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivityStopped(Activity activity) {
        AbstractSdk abstractSdk = VinCore.sdkPlatform;
        if (abstractSdk != null) {
            abstractSdk.onActivityStopped(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchRequestPermissionsResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivityResumed(Activity activity) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onActivityResumed(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivityPaused(Activity activity) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onActivityPaused(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Installs an SdkInitCallback on the PlatformSelector before starting it, so the listener is
     * already in place when selection reports back.
     */
    static void setupCore(VinCore core) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        PlatformSelector.getInstance().listener = new SdkInitCallback(core);
        PlatformSelector.getInstance().start(CoreData.getInstance().getContext());
    }

    /**
     * The argument is ignored; the context always comes from CoreData.
     */
    static Context getCoreContext(VinCore core) {
        return CoreData.getInstance().getContext();
    }

    /**
     * Invocation handler for the listener proxy; it always returns null as the proxy call's
     * result.
     */
    private Object dispatchCallback(Object proxy, Method method, Object[] args) {
        VinCore core = VinCore.this;
        Runnable runnable = () -> core.invokeCallbacks(method, args);
        // Main-thread calls are delivered at once, and calls from other threads are posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        return null;
    }

    private static void dispatchActivityDestroyed(Activity activity) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onActivityDestroyed(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onActivityResult(activity, requestCode, resultCode, data);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchNewIntent(Activity activity, Intent intent) {
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null) {
            basePlatform.onNewIntent(activity, intent);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        AbstractSdk abstractSdk = VinCore.sdkPlatform;
        if (abstractSdk != null) {
            abstractSdk.onActivityCreated(activity, savedInstanceState);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private static void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
        AbstractSdk abstractSdk = VinCore.sdkPlatform;
        if (abstractSdk != null) {
            abstractSdk.onActivitySaveInstanceState(activity, outState);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    private void invokeCallbacks(Method method, Object[] args) {
        // Iterates over a snapshot so callbacks may register or unregister during delivery; an
        // exception from one callback is rethrown and the ones after it are skipped.
        ArrayList<SdkCallback> copy = new ArrayList<>(callbacks);
        for (SdkCallback sdkCallback : copy) {
            try {
                method.invoke(sdkCallback, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void dispatchActivityRestart(Activity activity) {
        AbstractSdk abstractSdk = VinCore.sdkPlatform;
        if (abstractSdk != null) {
            abstractSdk.onActivityRestart(activity);
            Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void addDeleteAccountListener(SdkCallback.ActionCallback callback) {
        CoreData.getInstance().addDeleteAccountListener(callback);

    }

    /**
     * Only icon type 0 is handled; it shows the first ICON entry when the reporter has at least
     * one.
     */
    public void clickIcon(int iconType) {
        if (iconType != 0) {
            return;
        }
        SparseArray entries = EventReporter2.getInstance().getEntries(EventReporter2.LoginReportType.ICON);
        if (entries == null || entries.size() <= 0) return;
        // Posted to the main looper because it shows a dialog.
        mainHandler.post(() -> showIconDialog(entries));
    }

    @Override
    public void deleteAccount(Context context) {
        FallbackLoginLauncher.launch(context, SegmentRotator.fallbackKeyG, 3, 0);
    }

    @Override
    public void exit(Context context) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        ExitDialog2.getInstance().requestExit(context);
    }

    public abstract BasePlatform getPlatform(Context context, SdkConfig config, SdkCallback sdkCallback);

    public static String getRefer(Context context) {
        return SdkReferHelper.getRefer3(context);
    }

    public static String getSDKDev(Context context) {
        return DeviceInfo2.getDeviceUniqueId(context);
    }

    /**
     * The context is unused; the result is a static flag in SdkReferHelper.
     */
    public static boolean getSDKPayShow(Context context) {
        return SdkReferHelper.logEnabled;
    }

    public static String getSDKVersion() {
        return sdkVersion;
    }

    /**
     * This and the two getters below return null when no user is stored in CoreData.
     */
    public static String getToken(Context context) {
        if (CoreData.getInstance().getUser() != null) {
            return CoreData.getInstance().getUser().getToken();
        }
        return null;
    }

    public static String getUserId(Context context) {
        if (CoreData.getInstance().getUser() != null) {
            return CoreData.getInstance().getUser().getUid();
        }
        return null;
    }

    public static String getUserName(Context context) {
        if (CoreData.getInstance().getUser() != null) {
            return CoreData.getInstance().getUser().getNickName();
        }
        return null;
    }

    public static void paySecondRequest(Context context, String fallbackKey, HashMap<String, Object> params, Callback httpCallback) {
        SdkLauncher.getInstance();
        HttpRequestManager.getInstance().send(
                context,
                fallbackKey,
                new JSONObject(params),
                httpCallback,
                true,
                0
        );
    }

    private static void showIconDialog(SparseArray entries) {
        ScanWebDialog scanWebDialog = (ScanWebDialog) entries.get(0);
        scanWebDialog.show();
    }

    /**
     * Sends the object without a callback; a failure while sending is only printed.
     */
    public void ael(JSONObject object) {
        try {
            HttpRequestManager.getInstance().send(
                    CoreData.getInstance().getContext(),
                    SegmentRotator.segmentKeyH,
                    object,
                    null,
                    false,
                    0
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void i(Context context, String refer, Callback callback) {
        // The refer value goes into the shared common params when they exist, otherwise into this
        // request's own parameter map.
        HashMap<String, Object> params = SdkLauncher.buildDeviceMap(context);
        SDKCommonParams common = VinCore.sdkCommonParams;
        if (common != null) common.refer = refer;
        else params.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), refer);
        HttpRequestManager.getInstance().send(
                context,
                SegmentRotator.segmentKeyJ,
                new JSONObject(params),
                callback,
                false,
                1
        );
    }

    /**
     * The activity is stored and segments are initialised before message 1, which needs the stored
     * context for the platform or the privacy dialog.
     */
    @Override
    public void init(Activity activity) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        CoreData.getInstance().refreshSDKActivity(activity);
        SegmentRotator.initialize(activity);
        mainHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean isLogin(Context context) {
        // False whenever no platform has been selected yet.
        BasePlatform basePlatform = VinCore.sdkPlatform;
        if (basePlatform != null)
            return basePlatform.isLogin(context);
        else return false;
    }

    @Override
    public void login(Context context) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Queued even with no platform, so MainHandler can report the failed login.
        mainHandler.obtainMessage(10, context).sendToTarget();
    }

    @Override
    public void logout(Context context) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        // Without a platform, logout is dropped here and no message is sent.
        if (sdkPlatform != null) {
            mainHandler.obtainMessage(11, context).sendToTarget();
            return;
        } else return;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Lifecycle events from here on are queued on the worker thread, which keeps their order
        // and takes the platform work off the caller.
        worker.post(() -> dispatchActivityCreated(activity, savedInstanceState));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        worker.post(() -> dispatchActivityDestroyed(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        worker.post(() -> dispatchActivityPaused(activity));
    }

    @Override
    public void onActivityRestart(Activity activity) {
        worker.post(() -> dispatchActivityRestart(activity));
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        worker.post(() -> dispatchActivityResult(activity, requestCode, resultCode, data));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        worker.post(() -> dispatchActivityResumed(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Runs on the calling thread, unlike the other lifecycle calls, so the platform sees
        // outState while the caller still holds it.
        dispatchActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        worker.post(() -> dispatchActivityStarted(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        worker.post(() -> dispatchActivityStopped(activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        worker.post(() -> dispatchNewIntent(activity, intent));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        worker.post(() -> dispatchRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    @Override
    public void pay(Context context, OrderInfo orderInfo) {
        Logger.i(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        Message msg = mainHandler.obtainMessage(100, context);
        // Stored under the key that MainHandler case 100 reads back.
        msg.getData().putSerializable(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), orderInfo);
        msg.sendToTarget();
    }

    @Override
    public void registerSdkCallback(SdkCallback callback) {
        // A null callback is skipped, but the proxy listener is still installed the first time
        // around.
        if (callback != null) callbacks.add(callback);
        if (CoreData.getInstance().getListener() == null) {
            VinCore core = VinCore.this;
            // Created once: later registrations only add to the set that the proxy reaches through
            // dispatchCallback.
            SdkCallback proxy = (SdkCallback) Proxy.newProxyInstance(SdkCallback.class.getClassLoader(), new Class[]{SdkCallback.class}, (p, m, args) -> core.dispatchCallback(p, m, args));
            CoreData.getInstance().setListener(proxy);
        }
    }

    @Override
    public boolean removeDeleteAccountListener(SdkCallback.ActionCallback callback) {
        return CoreData.getInstance().removeDeleteAccountListener(callback);
    }

    @Override
    public void reportData(JSONObject event) {
        // Event type 41 is sent without a role event. For 31, 32 and 35 a RoleEvent with eid 400,
        // 401 or 405 is logged and the event is then sent. Any other type, for example 33, is
        // logged as a RoleEvent with no eid set and goes no further.
        int eventType = event.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        int type = 0;
        switch (eventType) {
            case 41:
                type = 1;
                break;
            default:
                RoleEvent roleEvent = new RoleEvent(event);
                switch (eventType) {
                    case 31:
                        roleEvent.setEid(400);
                        break;
                    case 32:
                        roleEvent.setEid(401);
                        break;
                    case 35:
                        roleEvent.setEid(405).setType(1);
                        break;
                }
                logAction(CoreData.getInstance().getContext(), roleEvent);
                if (eventType == 31 || eventType == 32 || eventType == 35) type = 1;
                break;
        }
        // Stops here for every type except 31, 32, 35 and 41.
        if (type == 0) return;
        SdkLauncher.getInstance();
        Context context = CoreData.getInstance().getContext();
        try {
            String userId = getUserId(context);
            // Uses the local user id when no signed-in user id is available.
            event.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    TextUtils.isEmpty(userId) ? AccountStore.getLocalUserId(context) : userId);
        } catch (JSONException e) {
            // the event is still sent without the user id
        }
        HttpRequestManager.getInstance().send(context, SegmentRotator.fallbackKeyH, event, null, false, 1);
        // Sent after the HTTP request so that MainHandler can pass the event to the platform and
        // handle ids 32 and 35.
        mainHandler.obtainMessage(200, event).sendToTarget();
        try {
            EventData eventData = new EventData(event);
            ActionLogImp.handleEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGameActivity(Activity activity) {
        CoreData.getInstance().refreshSDKActivity(activity);
    }

    public void setIconCallback(IconCallback callback) {
        CoreData.getInstance().setIconCallback(callback);
    }

    @Override
    public boolean unregisterSdkCallback(SdkCallback callback) {
        return callbacks.remove(callback);
    }

    /**
     * Picks the account to log in with. If a last account is stored and found, its password is
     * verified. If it is stored but not found, the default account is used. If none is stored, the
     * newest saved account becomes the last account and is verified, or the default account is
     * used when there are no saved accounts.
     */
    public void l(Context context) {
        String lastAccount = AccountStore.getLastAccount(context);
        if (!lastAccount.isEmpty()) {
            UserInfo userInfo = AccountStore2.getInstance().findAccount(lastAccount);
            if (userInfo != null) {
                LoginManager2.getInstance().verifyBindInfo(context, lastAccount, userInfo.getPassword(), null);
                return;
            }
        } else {
            ArrayList<UserInfo> accounts = AccountStore2.getInstance().findAll();
            if (accounts.isEmpty()) {
                LoginManager2.getInstance().throttledLogin(context, DeviceInfo2.getDefaultAccount(), null);
                return;
            }
            String account = accounts.get(accounts.size() - 1).getAccount();
            String password = accounts.get(accounts.size() - 1).getPassword();
            AccountStore.setLastAccount(context, account);
            LoginManager2.getInstance().verifyBindInfo(context, account, password, null);
            return;
        }
        LoginManager2.getInstance().throttledLogin(context, DeviceInfo2.getDefaultAccount(), null);
    }

    @Override
    public void logAction(Context context, LSLogActionData data) {
        // Sent through the launcher first; message 201 then forwards the same data to the platform
        // on the main thread.
        SdkLauncher.getInstance().sendActionLog(context, data);
        mainHandler.obtainMessage(201, data).sendToTarget();
    }

}
