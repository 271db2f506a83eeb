package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.core.IconCallback;
import com.galrelia.sdk.core.VinCore;
import com.galrelia.sdk.core.VinSdk;
import com.galrelia.sdk.platform.BasePlatform;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.activitys.ScanResultActivity;
import com.galrelia.sdk.views.weidgets.TipDialog;
import com.xingpan.sdk.XpJni;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {
    private final Context context;
    private final WebView webView;
    private final WebJsBridge.ContentViewController viewController;
    private Map<String, Object> deviceInfo;

    private final Handler mainHandler;

    public WebJsBridge(WebView webView, WebJsBridge.ContentViewController viewController) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
        this.context = webView.getContext();
        this.viewController = viewController;
    }

    private WebJsBridge.ExecFallback fallbackHandler;

    /**
     * 设置 exec() 的未知指令回调。其返回值直接作为 exec() 的返回值。
     */
    public final void setFallbackHandler(WebJsBridge.ExecFallback fallback) {
        this.fallbackHandler = fallback;
    }

    @JavascriptInterface
    public void contentNoticeView(final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    viewController.show();
                } else if (type == 0) {
                    viewController.dismiss();
                }
            }
        });
    }

    /**
     * 核心执行指令。
     * @return 执行结果 json字符串或其他字符串
     */
    @JavascriptInterface
    public String exec(final String type, String data) {
        try {
            // 根据指令类型选择分支
            int index;
            switch (type.hashCode()) {
                case -1925374503:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 0 : -1;
                    break;
                case -1528850031:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 4 : -1;
                    break;
                case -597673901:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 9 : -1;
                    break;
                case -525477277:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 6 : -1;
                    break;
                case -149710655:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 5 : -1;
                    break;
                case 113820:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 8 : -1;
                    break;
                case 889088183:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 3 : -1;
                    break;
                case 1714135124:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 2 : -1;
                    break;
                case 2072917823:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 1 : -1;
                    break;
                case 2123100913:
                    index = type.equals(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) ? 7 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0: {
                    //重新登录
                    JSONObject jsonObject = new JSONObject(data);
                    final String account = jsonObject.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    final int from = jsonObject.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 3);
                    final int needReload = jsonObject.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 1);
                    FallbackLoginLauncher.launch(context, account, from, needReload);
                    Map<String, Object> response = new LinkedHashMap<>();
                    response.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
                    response.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 1);
                    return new JSONObject(response).toString();
                }
                case 1: {
                    String message = new JSONObject(data)
                            .getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    mainHandler.post(() -> {
                        TipDialog dialog = new TipDialog(context);
                        dialog.setMessage(message);
                        dialog.show();
                    });
                    return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                }
                case 2:
                    context.startActivity(new Intent(context, ScanResultActivity.class));
                    return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                case 3:
                    return VinCore.getSDKVersion();
                case 4:
                    try {
                        context.startActivity(new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Uri.parse(data)));
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                    } catch (Exception e) {
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + e.getMessage();
                    }
                case 5:
                    try {
                        JSONObject payJson = new JSONObject(data);
                        String promoUrl = payJson.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        int promoFlags = payJson.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Intent.FLAG_ACTIVITY_NEW_TASK)
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        context.startActivity(new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), Uri.parse(promoUrl))
                                .setFlags(promoFlags));
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                    } catch (Exception ce) {
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + ce.getMessage();
                    }
                case 6:
                    AppExecutors.getInstance().execute(() -> notifyDeleteAccount());
                    return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                case 7:
                    try {
                        if (new JSONObject(data).getInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) == 0) {
                            PrefsUtil.putInt(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                    PrefsUtil.getInt(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) + 1);
                        } else {
                            //需要原生弹窗
                            Activity activity = SdkInitializer.getInstance().getCurrentActivity();
                            if (activity == null) {
                                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            }
                            ReviewManager manager;
                            try {
                                manager = ReviewManagerFactory.create(activity);
                            } catch (NoClassDefFoundError e) {
                                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            }
                            // 请求Flow
                            Task<ReviewInfo> request = manager.requestReviewFlow();

                            request.addOnCompleteListener(task -> launchReviewFlow(activity, manager, task));
                        }
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                    } catch (Exception e) {
                        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + e.getMessage();
                    }
                case 8: {
                    Activity activity = SdkInitializer.getInstance().getCurrentActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            JSONObject rpJson = new JSONObject(data);
                            final String orderId = rpJson.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                            final int product_id = rpJson.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 1);
                            final String paltform = rpJson.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                            String userId = VinCore.getUserId(activity);
                            if (userId != null) {
                                PurchaseManager.getInstance().purchase(activity, orderId, product_id, paltform, userId,
                                        (success, message) -> callJs(success, message));
                                return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                            }
                            HashMap<String, Object> errorMap = new HashMap<>();
                            errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 2);
                            errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                    ResourceUtils.getStringByName(activity, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                            webView.evaluateJavascript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + new JSONObject(errorMap)
                                    + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
                            return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                        } catch (JSONException e) {
                            HashMap<String, Object> errorMap = new HashMap<>();
                            errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -2);
                            errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                                    XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                            webView.evaluateJavascript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + new JSONObject(errorMap)
                                    + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
                            return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + e.getMessage();
                        }
                    }
                    HashMap<String, Object> errorMap = new HashMap<>();
                    errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), -2);
                    errorMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    webView.evaluateJavascript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + new JSONObject(errorMap)
                            + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
                    return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                }
                case 9: {
                    // 更新用户邮箱
                    UserInfo user = CoreData.getInstance().getUser();
                    if (user != null) {
                        user.setEmail(data);
                        CoreData.getInstance().saveUser(user);
                    }
                    return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
                }
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
        WebJsBridge.ExecFallback fallback = fallbackHandler;
        return fallback == null ? null : fallback.handle(type, data);
    }

    private static void notifyPayFailed() {
        if (CoreData.getInstance().getListener() != null) {
            CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3003, ""));
        }
    }

    private static void notifyDeleteAccount() {
        Iterable<SdkCallback.ActionCallback> deleteAccountListener = CoreData.getInstance().getDeleteAccountListener();
        for (SdkCallback.ActionCallback callback : deleteAccountListener) {
            callback.invoke();
        }
    }

    private void callJs(boolean success, String message) {
        int type = success ? 1 : -1;
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), type);
        jsonMap.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), message);
        webView.evaluateJavascript(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + new JSONObject(jsonMap)
                + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), null);
    }


    /**
     * 返回当前已安装的所有非系统应用列表
     */
    @JavascriptInterface
    public String azdyylbxq() {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        JSONArray result = new JSONArray();
        for (PackageInfo pi : packages) {
            // 跳过系统应用，只返回用户安装的应用
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            JSONObject json = new JSONObject();
            try {
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), pi.packageName);
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode);
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), pi.versionName);
                json.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), pi.applicationInfo.loadLabel(pm));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.put(json);
        }
        return result.toString();
    }

    /**
     * 交换图标
     */
    @JavascriptInterface
    public void changeCpIcon(int iconId) {
        IconCallback iconCallback = CoreData.getInstance().getIconCallback();
        if (iconCallback != null) {
            iconCallback.callback(iconId);
        }
    }

    /**
     * 显示contentView
     */
    @JavascriptInterface
    public void showContentView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewController.show();
            }
        });
    }

    /**
     * 隐藏contentView
     */
    @JavascriptInterface
    public void hiddenContentView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewController.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void closeContentView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                viewController.dismiss();
            }
        });
    }

    /**
     * 保存webView内容，转为图片并保存到相册
     */
    @JavascriptInterface
    public void saveContentViewAsImage() {
        AppExecutors.getInstance().execute(new SaveContentViewTask(context, webView));
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void CopyStringWithString(String text) {
        DeviceInfo2.copyToClipboard(context, text);
    }

    /**
     * 回调支付结果 3003
     */
    @JavascriptInterface
    public void pcb() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPayFailed();
            }
        });
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void logout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VinSdk.getInstance().logout(context);
            }
        });
    }

    @JavascriptInterface
    public void toast(String message) {
        ToastUtil.toast(context, message);
    }

    /**
     * 返回角色
     */
    @JavascriptInterface
    public String getRole() {
        BasePlatform sdkPlatform = VinCore.sdkPlatform;
        if (sdkPlatform != null) {
            return sdkPlatform.gameInfo.toString();
        }
        return XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    }

    /**
     * 获取用户信息和设备信息
     */
    @JavascriptInterface
    public String getInfo() {

        Map<String, Object> userInfo = new HashMap<>();

        if (CoreData.getInstance().getUser() != null) {
            userInfo.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), CoreData.getInstance().getUser().getToken());
            userInfo.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), CoreData.getInstance().getUser().getAccount());
            userInfo.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), CoreData.getInstance().getUser().getPhone());
            userInfo.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), CoreData.getInstance().getUser().getIdcard());
            userInfo.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), CoreData.getInstance().getUser().getEmail());
        }
        if (deviceInfo == null) {
            deviceInfo = SdkParamsBuilder.buildRequestParams(context, SdkLauncher.buildDeviceMap(context));
        }
        Map<String, Object> info = new HashMap<>();
        info.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), userInfo);
        info.put(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), deviceInfo);
        return new JSONObject(info).toString();
    }

    @JavascriptInterface
    public int jp(String packageName) {
        return DeviceInfo2.launchApp(context, packageName) ? 1 : 0;
    }

    /**
     * 判断手机是否安装某应用  0代表没安装  1代表安装
     */
    @JavascriptInterface
    public int sfazyy(String app) {
        return DeviceInfo2.isAppInstalled(context, app) ? 1 : 0;
    }

    /**
     * 拼接应用安装状态
     */
    @JavascriptInterface
    public
    String sfazwhz() {

        StringBuilder builder = (new StringBuilder()).append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                .append(sfazyy(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})))
                .append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                .append(sfazyy(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
        return DecodedStrings.appendDecoded(new byte[]{-100}, new byte[]{}, builder);
    }

    /**
     * 打开邮件应用
     */
    @JavascriptInterface
    public void openMialWithString(String info) {
        try {
            JSONObject mail = new JSONObject(info);
            Uri emailUri = Uri.parse(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                    + mail.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), emailUri);
            intent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    mail.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            intent.putExtra(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}),
                    mail.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
            context.startActivity(Intent.createChooser(intent,
                    ResourceUtils.getStringByName(SdkInitializer.getInstance().getApplication(),
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过浏览器或者外部应用拉起请求
     */
    @JavascriptInterface
    public void openOutApWithString(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), uri);
            context.startActivity(intent);
        } catch (Exception e) {
            String tip;
            if (url.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                tip = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            } else if (url.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
                    || url.startsWith(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                tip = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            } else {
                tip = ResourceUtils.getStringByName(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            ToastUtil.toast(context, tip);
            e.printStackTrace();
        }
    }

    public interface ContentViewController {
        void show();

        void dismiss();

        void setNotice(int flag);
    }

    @JavascriptInterface
    public void setCancelable(int cancelable) {
        viewController.setNotice(cancelable);
    }

    /**
     * Handler for {@link WebJsBridge#exec} command types not handled above, or whose handling failed.
     * Its result is returned by exec.
     */
    public interface ExecFallback {
        String handle(String type, String data);
    }

    private static void launchReviewFlow(Activity activity, ReviewManager manager, Task<ReviewInfo> request) {
        if (request.isSuccessful()) {

            // 已经获取了ReviewInfo; 请求下一的流程
            PrefsUtil.putBoolean(activity, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), true);
            ReviewInfo reviewInfo = request.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> onReviewRequested(task));
        }
    }

    private static void onReviewRequested(Task<?> task) {

    }

}
