/*
 * Connects the Cocos game's JavaScript side to VinSdk. Methods called from JS check the bridge
 * state and forward work to VinSdk. Results come back through one SdkCallback registered in
 * setActivity, which calls window.FenteRex callbacks through callJSFunction on the game thread.
 * setActivity must run first: it stores the Activity the other methods use, resets both flags and
 * installs a process-wide uncaught-exception handler. isInitialized becomes true only in the init
 * callback and gates login, logout, pay and reportEvent. isRoleOnline follows reported event ids
 * 32 and 41, so the exit and logout callbacks can report a role exit first.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;
import com.galrelia.sdk.SdkInitializer;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.model.EventData;
import com.galrelia.sdk.model.order.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Vin SDK 国际版桥接类
 */
public class FenteRexBridge_en implements ISdkBridge {

    private static final String TAG = "FenteRexBridge_en";

    // 单例
    private static FenteRexBridge_en instance;

    // 禁止外部实例化
    private FenteRexBridge_en() {
    }

    // 状态标志
    private boolean isInitialized = false;
    // 角色登录标志
    private boolean isRoleOnline = false;
    // SDK 回调是否已注册：只注册一次，VinCore 会把每个事件发给每个注册的回调
    private boolean callbackRegistered = false;
    // 设置本类处理器之前的默认异常处理器，只在第一次 setActivity 时取一次
    private boolean previousHandlerTaken = false;
    /**
     * The field is kept across setActivity calls, so every handler this class installs chains to
     * the handler that existed before the first call.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    // activity
    private Activity sActivity;

    /**
     * 调用 JavaScript 函数并传递转义后的数据（用于系统信息）
     */
    private void callJSFunctionWithData(final String funcName, final int code, final String status, final String data) {
        // Defers the eval to the Cocos game thread through CocosHelper.runOnGameThread, so the
        // caller returns before the JS callback runs.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // 转义 JavaScript 字符串中的特殊字符
                String escapedData = data.replace("\\", "\\\\")
                        .replace("'", "\\'")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
                // Backslashes are doubled first, so the backslashes added later for quotes and
                // line breaks are not doubled again. For example, data a'b\c becomes a\'b\\c,
                // giving funcName(0, 'success', 'a\'b\\c');. Locale.ROOT keeps %d in ASCII digits.
                String evalString = String.format(Locale.ROOT, "%s(%d, '%s', '%s');", funcName, code, status, escapedData);
                Log.d(TAG, "callJSFunctionWithData: " + funcName);
                CocosJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    /**
     * 退出角色，上报退出
     */
    private void exitRole() {
        // The flag is cleared before reporting, so a later exit or logout callback does not report
        // eid 41 a second time. Reporting 41 through reportEvent clears the same flag.
        isRoleOnline = false;
        EventData eventData = new EventData.Build()
                .setEid(41)
                .build();
        VinSdk.getInstance().reportData(eventData);
    }

    /**
     * 获取单例
     */
    public static FenteRexBridge_en getInstance() {
        // Creates the single instance lazily. The lock is taken only while instance is still null,
        // and the inner check stops two racing callers from each creating one.
        if (instance == null) {
            synchronized (FenteRexBridge_en.class) {
                if (instance == null) {
                    instance = new FenteRexBridge_en();
                }
            }
        }
        return instance;
    }

    @Override
    public void setActivity(Activity activity) {
        // The flag is added on every call, so each new Activity handed to the bridge keeps its
        // screen on.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.d(TAG, "常亮");

        // A new Activity starts uninitialized, so login, logout, pay and reportEvent are refused
        // until VinSdk reports a successful init again.
        this.isInitialized = false;
        this.isRoleOnline = false;

        this.sActivity = activity;

        // Vin SDK 的应用级初始化（生命周期回调、上报、Play Games），每个进程一次
        if (SdkInitializer.getInstance().getApplication() == null) {
            // Receives the Application context, which is not tied to this Activity's lifetime.
            SdkInitializer.getInstance().init(activity.getApplication());
        }

        // 设置全局异常捕捉
        if (!previousHandlerTaken) {
            // The flag is set before reading, so the capture happens once even if no default
            // handler exists. On a later call the default would be this class's own handler, and
            // because each handler reads previousHandler when it runs, storing it would make it
            // call itself without end.
            previousHandlerTaken = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // This replaces the process-wide default handler and then chains to the
                // previous one. A null exception message reaches JS as the text null.
                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onExceptionCallback", -1, e.getMessage());
                // When there is no previous handler, the exception ends here with the JS callback
                // only queued, since callJSFunction posts to the game thread.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

        // 注册 SDK 回调
        if (callbackRegistered) {
            // This return keeps a single callback registered across repeated setActivity calls, so
            // each SDK event reaches JS once. The callback reads this singleton's flags, so it
            // stays valid for later Activities.
            return;
        }
        callbackRegistered = true;
        VinSdk.getInstance().registerSdkCallback(new SdkCallback() {
            /**
             * 初始化的回调
             */
            @Override
            public void onInit(SdkResult.InitResult initResult) {
                int code = initResult.code;
                String msg = initResult.msg;

                Log.d(TAG, "Init callback: code=" + code + ", msg=" + msg);

                // This is the only place isInitialized becomes true. A failed init leaves it
                // false, so the guarded methods keep refusing.
                FenteRexBridge_en.this.isInitialized = initResult.isSuccess();

                // The raw code and message go to JS whether init succeeded or failed.
                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onInitCallback", code, msg);
            }

            /**
             * 登录的回调
             */
            @Override
            public void onLogin(SdkResult.LoginResult loginResult) {
                int code = loginResult.code;
                String msg = loginResult.msg;
                String token = "";

                // On success the token replaces msg, so JS receives the token as its status
                // string. On failure it receives the SDK message.
                if (loginResult.isSuccess()) {
                    token = loginResult.token;
                    msg = token;
                }

                Log.d(TAG, "Login callback: code=" + code + ", msg=" + msg);

                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLoginCallback", code, msg);
            }

            /**
             * 支付的回调
             */
            @Override
            public void onPay(SdkResult.PayResult payResult) {
                int code = payResult.code;
                String msg = payResult.msg;
                Log.d(TAG, "Pay callback: code=" + code + ", msg=" + msg);

                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", code, msg);
            }

            /**
             * 退出游戏的回调
             */
            @Override
            public void exit() {
                Log.d(TAG, "Exit callback");

                // A role marked online by eid 32 is reported with eid 41 before the JS exit
                // callback is queued.
                if (FenteRexBridge_en.this.isRoleOnline) {
                    exitRole();
                }

                // JS receives code 0 and an empty status, with no detail from the SDK.
                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onExitCallback", 0, "");
            }

            /**
             * 注销登录的回调
             */
            @Override
            public void logout() {
                Log.d(TAG, "Logout callback");

                // Follows the same order as exit: the role exit is reported first, then
                // _onLogoutCallback is queued.
                if (FenteRexBridge_en.this.isRoleOnline) {
                    exitRole();
                }

                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLogoutCallback", 0, "");
            }


        });
    }

    @Override
    public void callJSFunction(final String funcName, final int code, final String status) {
        // Every SDK callback and every error path reaches JS through here. The status is escaped
        // the same way as in callJSFunctionWithData, so it stays inside the single-quoted literal.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // 转义 JavaScript 字符串中的特殊字符
                String escapedStatus = status == null ? null : status.replace("\\", "\\\\")
                        .replace("'", "\\'")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
                // Every funcName starts with "window.FenteRex && ". A call binds tighter than
                // &&, so the callback runs only when that object exists. A null status is
                // formatted as 'null'.
                String evalString = String.format(Locale.ROOT, "%s(%d, '%s');", funcName, code, escapedStatus);
                Log.d("FenteRexBridge_en", "callJSFunction: " + evalString);
                // A fixed cc.log line is evaluated before every callback, so each callback leaves
                // that extra console line first.
                CocosJavascriptJavaBridge.evalString("cc.log(\"Javascript Java bridge!\")");
                CocosJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    @Override
    public void copyToClipboard(String content) {
        // 获取剪切板管理器
        ClipboardManager cmb = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is fixed to text, and setPrimaryClip replaces whatever the clipboard held.
        // sActivity supplies the system service, so setActivity must have run.
        ClipData clip = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(clip);
    }

    @Override
    public void exitGame() {
        if (sActivity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        // VinSdk runs its exit flow. When that flow completes, the registered exit callback
        // reports the role exit if needed and calls _onExitCallback.
        VinSdk.getInstance().exit(sActivity);

        System.out.println("exitGame");
    }

    @Override
    public void finish() {
        System.out.println("finish");

        // Closes the Activity directly, bypassing VinSdk's exit flow, so no role exit is reported
        // and no exit callback reaches JS.
        sActivity.finish();
    }

    @Override
    public String getSDKVersion() {
        // Static call on VinCore, so it answers before init and before setActivity.
        return VinCore.getSDKVersion();
    }

    @Override
    public void getSystemInfo() {
        if (sActivity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        try {
            // 创建 JSONObject 来存储系统信息
            JSONObject systemInfo = new JSONObject();

            // 获取设备信息
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            String model = Build.MODEL;
            String deviceId = Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

            systemInfo.put("manufacturer", manufacturer);  // 手机厂商
            systemInfo.put("brand", brand);                // 手机品牌
            systemInfo.put("model", model);                // 手机型号
            systemInfo.put("deviceId", deviceId);          // Android 设备ID

            // JSON's double quotes need no escaping inside the single-quoted JS literal. For
            // example, a model a\b becomes "a\\b" in JSON and 'a\\\\b' in JS. That is the string
            // a\\b, which JSON.parse reads back as a\b.
            String systemInfoStr = systemInfo.toString();
            Log.d(TAG, "System info: " + systemInfoStr);

            // 使用 callJSFunctionWithData 传递转义后的 JSON 数据
            callJSFunctionWithData("window.FenteRex && window.FenteRex.getInstance._onSystemInfoCallback", 0, "success", systemInfoStr);

        } catch (Exception e) {
            Log.e(TAG, "Get system info failed", e);
            // Any exception, including one from the content resolver, reaches the same JS callback
            // with code -1 and the exception message appended to a fixed prefix.
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onSystemInfoCallback", -1, "获取系统信息失败: " + e.getMessage());
        }
    }

    @Override
    public void init() {
        // Without an Activity nothing reaches JS; the call only writes a log line.
        if (sActivity == null) {
            Log.e(TAG, "Activity is null, please call setActivity first");
            return;
        }

        // A repeated init after success answers JS at once with code 0 and skips VinSdk. Otherwise
        // the real result arrives later through onInit.
        if (isInitialized) {
            Log.w(TAG, "SDK already initialized");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onInitCallback", 0, "SDK已初始化");
            return;
        }

        VinSdk.getInstance().init(sActivity);
    }

    @Override
    public void login() {
        // Refusals report -1 to _onLoginCallback, the same callback that carries the SDK's own
        // result, so JS handles both paths in one place.
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for login");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLoginCallback", -1, "SDK未初始化");
            return;
        }

        VinSdk.getInstance().login(sActivity);
    }

    @Override
    public void logout() {
        // Unlike login and pay, a refused logout sends nothing to JS.
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for logout");
            return;
        }

        VinSdk.getInstance().logout(sActivity);
    }

    /**
     * The forwarding methods pass the stored sActivity, not an Activity of their own, so
     * setActivity must have run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Vin SDK 的 activity result 处理
        VinSdk.getInstance().onActivityResult(sActivity, requestCode, resultCode, data);
    }

    /**
     * onDestroy, onPause, onRestart, onResume, onStart and onStop do nothing here. Only activity
     * results, new intents and permission results reach VinSdk.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        VinSdk.getInstance().onNewIntent(sActivity, intent);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VinSdk.getInstance().onRequestPermissionsResult(sActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(String orderJson) {
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for pay");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", -1, "SDK未初始化");
            return;
        }

        try {
            Log.d("FenteRexBridge_en", "pay 参数: " + orderJson);
            // All eleven fields read with getString or getInt below must be present. A missing or
            // unconvertible one throws JSONException, so JS gets -1 with an order-parameter
            // message and VinSdk.pay is never called.
            JSONObject orderObj = new JSONObject(orderJson);

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setDsn(orderObj.getString("dsn"));
            orderInfo.setDpid(orderObj.getString("dpid"));
            orderInfo.setDpname(orderObj.getString("dpname"));
            orderInfo.setDpdesc(orderObj.getString("dpdesc"));
            orderInfo.setDradio(orderObj.getInt("dradio"));
            // The JSON key dmoney is read as an int and feeds setMoney.
            orderInfo.setMoney(orderObj.getInt("dmoney"));
            orderInfo.setDsid(orderObj.getString("dsid"));
            orderInfo.setDsname(orderObj.getString("dsname"));
            orderInfo.setDrid(orderObj.getString("drid"));
            orderInfo.setDrname(orderObj.getString("drname"));
            orderInfo.setDrlevel(orderObj.getString("drlevel"));

            // Optional fields are copied only when their keys are present.
            if (orderObj.has("drce")) {
                orderInfo.setDrce(orderObj.getLong("drce"));
            }
            if (orderObj.has("drvip")) {
                orderInfo.setDrvip(orderObj.getString("drvip"));
            }
            if (orderObj.has("drmoney")) {
                orderInfo.setDrmoney(orderObj.getString("drmoney"));
            }
            if (orderObj.has("dext")) {
                orderInfo.setDext(orderObj.getString("dext"));
            }

            // The payment result arrives later through onPay, not as a return value here.
            VinSdk.getInstance().pay(sActivity, orderInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Parse order json failed", e);
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", -1, "订单参数错误");
        }
    }

    @Override
    public void reportEvent(String eventJson) {
        // Reporting does not take the Activity, so only isInitialized is checked.
        if (!isInitialized) {
            Log.e(TAG, "SDK not ready for report event");
            return;
        }

        try {
            JSONObject eventObj = new JSONObject(eventJson);

            EventData.Build builder = new EventData.Build();
            // eid is required. Every other key is optional and copied only when present.
            builder.setEid(eventObj.getInt("eid"));

            if (eventObj.has("dsid")) {
                builder.setDsid(eventObj.getString("dsid"));
            }
            if (eventObj.has("dsname")) {
                builder.setDsname(eventObj.getString("dsname"));
            }
            if (eventObj.has("drid")) {
                builder.setDrid(eventObj.getString("drid"));
            }
            if (eventObj.has("drname")) {
                builder.setDrname(eventObj.getString("drname"));
            }
            if (eventObj.has("drlevel")) {
                builder.setDrlevel(eventObj.getString("drlevel"));
            }
            if (eventObj.has("drbalance")) {
                builder.setDrbalance(eventObj.getString("drbalance"));
            }
            if (eventObj.has("drvip")) {
                builder.setDrvip(eventObj.getString("drvip"));
            }
            if (eventObj.has("dcountry")) {
                builder.setDcountry(eventObj.getString("dcountry"));
            }
            if (eventObj.has("dparty")) {
                builder.setDparty(eventObj.getString("dparty"));
            }
            if (eventObj.has("drce")) {
                builder.setDrce(eventObj.getLong("drce"));
            }
            if (eventObj.has("dext")) {
                // optJSONObject passes null to setDext when dext is not an object, instead of
                // throwing as the other getters would.
                builder.setDext(eventObj.optJSONObject("dext"));
            }
            if (eventObj.has("dbattle")) {
                builder.setDbattle(eventObj.getString("dbattle"));
            }
            if (eventObj.has("drate")) {
                builder.setDrate(eventObj.getString("drate"));
            }
            if (eventObj.has("dst")) {
                builder.setDst(eventObj.getInt("dst"));
            }
            if (eventObj.has("dptxt")) {
                builder.setDptxt(eventObj.getString("dptxt"));
            }
            if (eventObj.has("drfriend")) {
                builder.setDrfriend(eventObj.getString("drfriend"));
            }
            if (eventObj.has("type")) {
                builder.setType(eventObj.getInt("type"));
            }

            Log.d(TAG, "reportEvent: " + builder.build().toString());

            VinSdk.getInstance().reportData(builder.build());

            // 更新角色登录标志
            int eid = eventObj.getInt("eid");

            if (eid == 32) {
                this.isRoleOnline = true;
            } else if (eid == 41) {
                this.isRoleOnline = false;
            }
        } catch (JSONException e) {
            // Malformed event JSON is only logged; JS receives no callback.
            Log.e(TAG, "Parse event json failed", e);
        }
    }

    @Override
    public void privacyPolicyDialog() {
        // Posts the dialog to the UI thread, where Android views must be created and shown.
        sActivity.runOnUiThread( new Runnable() {
            public void run() {
                PrivacyPolicyDialog.showPrivacyContent(sActivity);
            }
        });
    }
}
