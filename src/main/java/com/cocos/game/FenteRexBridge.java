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
import com.fenterex.lib.LSListener;
import com.fenterex.lib.ad.ads.AdIdConfigBean;
import com.fenterex.lib.ad.ads.MultiAdManager;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.LSEventData;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.views.weidgets.PrivacyPolicyDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

/**
 * 梦游 SDK 桥接类
 */
public class FenteRexBridge implements ISdkBridge {

    private static final String TAG = "FenteRexBridge";

    /**
     * 激励视频广告
     */
    private static final int ACTION_REWARD_VIDEO = 1001;

    // 单例
    private static FenteRexBridge instance;

    // 禁止外部实例化
    private FenteRexBridge() {
    }

    // 状态标志
    private boolean isInitialized = false;
    // 角色登录标志
    private boolean isRoleOnline = false;
    // 广告渠道是否已注册
    private boolean adsRegistered = false;
    // 设置本类处理器之前的默认异常处理器，只在第一次 setActivity 时取一次
    private boolean previousHandlerTaken = false;
    private Thread.UncaughtExceptionHandler previousHandler;

    // activity
    private Activity sActivity;

    private final LSListener listener = new LSListener() {
        @Override
        public void init(int code, String msg) {
            Log.d(TAG, "Init callback: code=" + code + ", msg=" + msg);
            isInitialized = code == CODE_INIT_SUCCESS;
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onInitCallback", code, msg);
        }

        @Override
        public void login(int code, String msg) {
            // On success msg is the token.
            Log.d(TAG, "Login callback: code=" + code + ", msg=" + msg);
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLoginCallback", code, msg);
        }

        @Override
        public void paySuccess(int code, String msg) {
            Log.d(TAG, "Pay callback: code=" + code + ", msg=" + msg);
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", code, msg);
        }

        @Override
        public void payCancel() {
            Log.d(TAG, "Pay cancel callback");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", CODE_CANCEL_PAY, "");
        }

        @Override
        public void exit() {
            Log.d(TAG, "Exit callback");
            if (isRoleOnline) {
                exitRole();
            }
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onExitCallback", 0, "");
        }

        @Override
        public void logout() {
            Log.d(TAG, "Logout callback");
            if (isRoleOnline) {
                exitRole();
            }
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLogoutCallback", 0, "");
        }
    };

    /**
     * 调用 JavaScript 函数并传递转义后的数据（用于系统信息）
     */
    private void callJSFunctionWithData(final String funcName, final int code, final String status, final String data) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // 转义 JavaScript 字符串中的特殊字符
                String escapedData = data.replace("\\", "\\\\")
                        .replace("'", "\\'")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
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
        isRoleOnline = false;
        LSCore.getInstance().reportData(new LSEventData(LSEventData.EVENT_EXIT, null, null, null, null, null, null, null, null, null, null, null));
    }

    /**
     * 获取单例
     */
    public static FenteRexBridge getInstance() {
        if (instance == null) {
            synchronized (FenteRexBridge.class) {
                if (instance == null) {
                    instance = new FenteRexBridge();
                }
            }
        }
        return instance;
    }

    @Override
    public void setActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.isInitialized = false;
        this.isRoleOnline = false;

        this.sActivity = activity;

        // 设置全局异常捕捉
        if (!previousHandlerTaken) {
            previousHandlerTaken = true;
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onExceptionCallback", -1, e.getMessage());
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, e);
                }
            }
        });

        // 注册 SDK 回调
        LSCore.getInstance().setContext(activity);
        LSCore.getInstance().addCallback(listener);
    }

    /**
     * 注册游戏打包的广告渠道：sdk_config.properties 的 ad.adv（渠道）、ad.adapter（适配类）、ad.appid 和 ad.reward（激励视频广告位）
     */
    private void registerAds(Activity activity) {
        Properties config = new Properties();
        try (InputStream in = activity.getAssets().open("sdk_config.properties")) {
            config.load(in);
        } catch (Exception e) {
            Log.w(TAG, "No ad config", e);
            return;
        }
        String adapter = config.getProperty("ad.adapter");
        if (adapter == null) {
            return;
        }
        String adv = config.getProperty("ad.adv", "");
        MultiAdManager.getInstance().addSupportedAdType(adv, adapter);
        ArrayList<AdIdConfigBean> configs = new ArrayList<>();
        configs.add(new AdIdConfigBean(adv, config.getProperty("ad.appid", ""), null, null, config.getProperty("ad.reward")));
        MultiAdManager.getInstance().initAds(activity, configs);
        adsRegistered = true;
    }

    @Override
    public void callJSFunction(final String funcName, final int code, final String status) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // 转义 JavaScript 字符串中的特殊字符
                String escapedStatus = status == null ? null : status.replace("\\", "\\\\")
                        .replace("'", "\\'")
                        .replace("\n", "\\n")
                        .replace("\r", "\\r");
                String evalString = String.format(Locale.ROOT, "%s(%d, '%s');", funcName, code, escapedStatus);
                Log.d(TAG, "callJSFunction: " + evalString);
                CocosJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    @Override
    public void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    @Override
    public void exitGame() {
        if (sActivity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }
        LSCore.getInstance().exit(sActivity);
    }

    @Override
    public void finish() {
        sActivity.finish();
    }

    @Override
    public String getSDKVersion() {
        return GameCore.getSDKVersion();
    }

    @Override
    public void getSystemInfo() {
        if (sActivity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        try {
            JSONObject systemInfo = new JSONObject();
            systemInfo.put("manufacturer", Build.MANUFACTURER);  // 手机厂商
            systemInfo.put("brand", Build.BRAND);                // 手机品牌
            systemInfo.put("model", Build.MODEL);                // 手机型号
            systemInfo.put("deviceId", Settings.Secure.getString(sActivity.getContentResolver(), Settings.Secure.ANDROID_ID));

            callJSFunctionWithData("window.FenteRex && window.FenteRex.getInstance._onSystemInfoCallback", 0, "success", systemInfo.toString());
        } catch (Exception e) {
            Log.e(TAG, "Get system info failed", e);
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onSystemInfoCallback", -1, "获取系统信息失败: " + e.getMessage());
        }
    }

    @Override
    public void init() {
        if (sActivity == null) {
            Log.e(TAG, "Activity is null, please call setActivity first");
            return;
        }

        if (isInitialized) {
            Log.w(TAG, "SDK already initialized");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onInitCallback", 0, "SDK已初始化");
            return;
        }

        if (!adsRegistered) {
            registerAds(sActivity);
        }
        LSCore.getInstance().init(sActivity);
    }

    @Override
    public void login() {
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for login");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onLoginCallback", -1, "SDK未初始化");
            return;
        }

        LSCore.getInstance().login(sActivity);
    }

    @Override
    public void logout() {
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for logout");
            return;
        }

        LSCore.getInstance().logout(sActivity);
    }

    @Override
    public void pay(String orderJson) {
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for pay");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", -1, "SDK未初始化");
            return;
        }

        try {
            JSONObject orderObj = new JSONObject(orderJson);

            LSOrder order = new LSOrder();
            order.setDsn(orderObj.getString("dsn"));
            order.setDpid(orderObj.getString("dpid"));
            order.setDpname(orderObj.getString("dpname"));
            order.setDpdesc(orderObj.getString("dpdesc"));
            order.setDradio(orderObj.getInt("dradio"));
            order.setMoney(orderObj.getInt("dmoney"));
            order.setDsid(orderObj.getString("dsid"));
            order.setDsname(orderObj.getString("dsname"));
            order.setDrid(orderObj.getString("drid"));
            order.setDrname(orderObj.getString("drname"));
            order.setDrlevel(orderObj.getString("drlevel"));

            if (orderObj.has("drce")) {
                order.setDrce(orderObj.getLong("drce"));
            }
            if (orderObj.has("drvip")) {
                order.setDrvip(orderObj.getString("drvip"));
            }
            if (orderObj.has("drmoney")) {
                order.setDrmoney(orderObj.getString("drmoney"));
            }
            if (orderObj.has("dext")) {
                order.setDext(orderObj.getString("dext"));
            }

            LSCore.getInstance().pay(sActivity, order);
        } catch (JSONException e) {
            Log.e(TAG, "Parse order json failed", e);
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onPayCallback", -1, "订单参数错误");
        }
    }

    @Override
    public void reportEvent(String eventJson) {
        if (!isInitialized) {
            Log.e(TAG, "SDK not ready for report event");
            return;
        }

        try {
            JSONObject eventObj = new JSONObject(eventJson);
            int eid = eventObj.getInt("eid");
            LSEventData eventData = new LSEventData(eid,
                    eventObj.optString("dsid", null),
                    eventObj.optString("dsname", null),
                    eventObj.optString("drid", null),
                    eventObj.optString("drname", null),
                    eventObj.optString("drlevel", null),
                    eventObj.optString("drbalance", null),
                    eventObj.optString("drvip", null),
                    eventObj.optString("dcountry", null),
                    eventObj.optString("dparty", null),
                    eventObj.optString("drce", null),
                    eventObj.optJSONObject("dext"));
            LSCore.getInstance().reportData(eventData);

            // 更新角色登录标志
            if (eid == LSEventData.EVENT_ENTER_ROLEINFO) {
                this.isRoleOnline = true;
            } else if (eid == LSEventData.EVENT_EXIT) {
                this.isRoleOnline = false;
            }
        } catch (JSONException e) {
            Log.e(TAG, "Parse event json failed", e);
        }
    }

    @Override
    public void privacyPolicyDialog() {
        sActivity.runOnUiThread(new Runnable() {
            public void run() {
                PrivacyPolicyDialog.showPrivacyContent(sActivity);
            }
        });
    }

    @Override
    public boolean isSupportAdDialog() {
        return isInitialized && LSCore.getInstance().isSupportAction(ACTION_REWARD_VIDEO);
    }

    @Override
    public void showAdDialog() {
        if (sActivity == null || !isInitialized) {
            Log.e(TAG, "SDK not ready for ad");
            callJSFunction("window.FenteRex && window.FenteRex.getInstance._onAdDialogCallback", -1, "SDK未初始化");
            return;
        }

        LSCore.getInstance().execAction(sActivity, ACTION_REWARD_VIDEO, (code, msg) ->
                callJSFunction("window.FenteRex && window.FenteRex.getInstance._onAdDialogCallback", code, msg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LSCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LSCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LSCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        LSCore.getInstance().onDestroy();
    }

    @Override
    public void onPause() {
        LSCore.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        LSCore.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        LSCore.getInstance().onResume();
    }

    @Override
    public void onStart() {
        LSCore.getInstance().onStart();
    }

    @Override
    public void onStop() {
        LSCore.getInstance().onStop();
    }
}
