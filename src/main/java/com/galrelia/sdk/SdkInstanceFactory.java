package com.galrelia.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xingpan.sdk.XpJni;

/**
 * SDK实现工厂
 */
public final class SdkInstanceFactory {

    private static ResultSink instance;

    /**
     * 获取实现
     *
     * @param context 上下文
     * @return ResultSink
     */
    public static ResultSink getInstance(Context context) {
        // 应用上下文
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        // 获取
        if (instance != null) {
            return instance;
        }

        ResultSink sdk = null;
        if (EnvChecks.isRooted() || EnvChecks.isEmulator()) {
            sdk = new DisabledResultSink();
        } else if (EnvChecks.isDebuggerAttached()) {
            sdk = new ProviderReader(context);
        } else if (EnvChecks.isXposedPresent()) {
            sdk = new ServiceSignatureChecker(context);
        } else if (EnvChecks.isVpnActive() || !TextUtils.isEmpty(EnvChecks.getSystemProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), "")) || EnvChecks.isProxyEnabled()) {
            sdk = new ReflectiveIdentityProvider(context);
        } else if (EnvChecks.isWifiConnected()) {
            sdk = new AppLauncher(context);
        } else if (EnvChecks.isMobileDataOn()) {
            sdk = new DisabledResultSink();
        } else if (EnvChecks.isSimReady()) {
            sdk = new DisabledResultSink();
        } else if (EnvChecks.isDebugBuild() || !TextUtils.isEmpty(EnvChecks.getSystemProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), ""))) {
            sdk = new DisabledResultSink();
        } else {
            if (EnvChecks.isDeveloperOptionsOn() || EnvChecks.isGoogleServicesAvailable()) {
                sdk = new AppSignatureChecker(context);
            }
        }

        // 赋值
        instance = sdk;

        // 可用
        if (sdk != null && sdk.isEnabled()) {
            (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + instance.getClass().getName()).toString();
            return instance;
        }

        // 服务
        sdk = new ServiceLauncher(context);
        if (sdk.isEnabled()) {
            (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + ServiceLauncher.class.getName()).toString();
            instance = sdk;
            return sdk;
        }

        // 请求服务
        sdk = new IdServiceClient(context);
        if (sdk.isEnabled()) {
            (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + IdServiceClient.class.getName()).toString();
            instance = sdk;
            return sdk;
        }

        // 默认
        sdk = new DisabledResultSink();
        (XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + DisabledResultSink.class.getName()).toString();
        instance = sdk;
        return instance;
    }
}
