/*
 * Drives a phone-number one-click login page through the PhoneNumberAuthHelper SDK from one
 * process-wide instance. initSdk must run first: it creates the helper, configures it, checks the
 * environment and preloads the page, reporting failures through a two-value callback. Until the
 * helper exists, showAltLoginPage and showLoginPage fall back to ordinary in-app screens through
 * IntentNavigator. Each show method clears the custom views registered earlier, adds its own title
 * and link views, applies a full UI config, sets a result listener and requests a token. The
 * helper and a weak reference to the login activity are the state shared by these calls.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.nativebridge.NativeBridge;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 认证页面入口管理类
 * 封装认证页面的显示/隐藏/交互监听逻辑
 */
public final class AuthHost {

    /**
     * 两个结果的回调接口
     */
    public interface Callback2<T, V> {
        /**
         * Delivers two results at once; initSdk's failure path calls it with null and false.
         */
        void onResult(T data1, V data2);
    }

    /**
     * Static and taking the host explicitly, so callers outside the instance can use it. It does
     * nothing if activityRef was never set or the activity has already been collected.
     */
    static void hideLoadingDialog(AuthHost host) {
        Reference<LoginAuthActivity> ref = host.activityRef;
        if (ref != null) {
            LoginAuthActivity activity = ref.get();
            if (activity != null) {
                activity.hideLoadingDialog();
            }
        }
    }

    /**
     * Forwards to the bind page with the third option false and the fourth true; the fallback in
     * showAltLoginPage passes false for both, so the two entry points open the page differently.
     */
    private static void showLoginDialog(boolean force, boolean allowPrompt, Context context) {
        IntentNavigator.startBindInfoWithOptions(context, force, false, true, allowPrompt);
    }

    // ===== 单例 =====

    private static final class Holder {
        /**
         * Holder idiom: the JVM creates INSTANCE only when getInstance first touches Holder, and
         * class initialization makes that creation happen once even across threads.
         */
        private static final AuthHost INSTANCE = new AuthHost();
    }

    public static AuthHost getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Private so getInstance is the only way to obtain the shared host.
     */
    private AuthHost() {}

    // ===== 认证 SDK =====

    @Nullable
    PhoneNumberAuthHelper authHelper;

    /**
     * Held weakly so this long-lived singleton does not keep a finished activity in memory; no
     * method of this class assigns it.
     */
    @Nullable
    WeakReference<LoginAuthActivity> activityRef;

    /**
     * 弹出带 logo 的授权页；SDK 未初始化时转到绑定页面
     * @param oneClickSwitch 传给绑定页面与授权回调的开关
     * @param showTips 传给绑定页面与授权回调的提示开关
     * @param context 上下文
     */
    public final void showAltLoginPage(boolean oneClickSwitch,
                                       boolean showTips,
                                       Context context) {
        // authHelper stays null until PhoneNumberAuthHelper.getInstance succeeds in initSdk, so
        // before that call the user gets the bind page with the same two flags.
        if (authHelper == null) {
            // SDK未初始化时降级到原生登录页
            IntentNavigator.startBindInfoWithOptions(context, oneClickSwitch, false, false, showTips);
            return;
        }
        // 移除xml和自定义view的注册
        authHelper.removeAuthRegisterXmlConfig();
        // Both show methods register views on the same shared helper, so each first drops what the
        // other, or an earlier call, registered; without this the views would stack up.
        authHelper.removeAuthRegisterViewConfig();
        // 移除协议的View的自定义控件
        authHelper.removePrivacyAuthRegisterViewConfig();
        // Privacy-bar registrations are cleared as well, since the helper keeps them apart from
        // the page views.
        authHelper.removePrivacyRegisterXmlConfig();
        // Title shown above the page body.
        TextView titleView = new TextView(context);
        titleView.setText(ResourceHelper.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        titleView.setTextColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        titleView.setTextSize(16f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A negative top margin lifts the title out of its slot; at density 3.0, 24dp gives 72px,
        // so topMargin becomes -72.
        titleParams.topMargin = -DensityUtil.dpToPx(context,24f);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
        // The listener gets this host, the context and both flags, and runs when the title is
        // attached to or detached from a window.
        titleView.addOnAttachStateChangeListener(new HintAttachListener(this, context, showTips, oneClickSwitch));
        // Root view id 0 picks the container for the title; the label below uses 2, a different
        // container.
        authHelper.addAuthRegistViewConfig(NativeBridge.decode(new byte[]{}, new byte[]{}), new AuthRegisterViewConfig.Builder()
                .setView(titleView)
                .setRootViewId(0)
                .build());
        TextView idCardLabel = new TextView(context);
        idCardLabel.setText(ResourceHelper.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        idCardLabel.setTextSize(11f);
        idCardLabel.setTextColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        RelativeLayout.LayoutParams idCardLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Offsets the label 224dp from the left and 7dp from the top of its container, with no
        // right or bottom margin.
        idCardLabelParams.setMargins(DensityUtil.dpToPx(context, 224f), DensityUtil.dpToPx(context, 7f), 0, 0);
        idCardLabel.setLayoutParams(idCardLabelParams);
        authHelper.addAuthRegistViewConfig(NativeBridge.decode(new byte[]{}, new byte[]{}), new AuthRegisterViewConfig.Builder()
                .setView(idCardLabel)
                .setRootViewId(2)
                .setCustomInterface(clickContext -> showLoginDialog(oneClickSwitch, showTips, clickContext))
                .build());
        // May return null when context is not tied to an activity; the status bar flag below then
        // falls back to -1 instead of reading a window.
        Activity activity = DeviceUtils.getActivity(context);
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setVendorPrivacyPrefix(NativeBridge.decode(new byte[]{}, new byte[]{})) // 授权页运营商协议文字前缀
                .setVendorPrivacySuffix(NativeBridge.decode(new byte[]{}, new byte[]{})) // 授权页运营商协议文字后缀
                .setAppPrivacyOne(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{})),  UrlRouter.PrivacyText.INSTANCE.getPrivacyUrlOne())
                .setAppPrivacyTwo(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{})),  UrlRouter.PrivacyText.INSTANCE.getPrivacyUrlTwo())
                .setAppPrivacyColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})),
                        ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setPrivacyConectTexts(new String[]{NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})})
                .setPrivacyOperatorIndex(2) // 配置隐私条款里面运营商协议所在的位置
                .setPrivacyState(false) // 隐私条款默认不选中
                .setPrivacyOffsetY_B(22) // 设置隐私栏相对于底部距离
                .setPrivacyTextSize(11) //协议栏字体大小
                .setCheckBoxWidth(12) // 设置协议框大小
                .setCheckBoxHeight(12) // 设置协议框大小
                .setCheckedImgDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setUncheckedImgDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setWebViewStatusBarColor(Color.WHITE)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setDialogBottom(false)
                .setLogoWidth(54)
                .setLogoHeight(54)
                .setLogoImgDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setLogoOffsetY(12)
                .setNumFieldOffsetY(86)
                .setNumberSizeDp(20)
                .setNumberColor(Color.BLACK)
                .setLogBtnOffsetY_B(84)
                .setLogBtnWidth(300)
                .setLogBtnHeight(44)
                .setLogBtnTextSizeDp(15)
                .setLogBtnBackgroundDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setLogBtnText(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) //设置登录按钮文字
                .setLogBtnTextColor(Color.WHITE)
                .setSloganHidden(true)
                // 页面背景
                .setPageBackgroundDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setAuthPageActIn(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}))
                .setAuthPageActOut(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})) // 页面切换动画
                .setDialogWidth(320)
                .setDialogHeight(306)
                .setStatusBarUIFlag(activity == null ? -1 : activity.getWindow().getDecorView().getSystemUiVisibility())
                .setLightColor(true).create());
        // Token results for this variant go to a listener that also keeps the two flags, so it can
        // react as the fallback path does.
        authHelper.setAuthListener(new AuthTokenListener2(this, context, oneClickSwitch, showTips));
        // 拉起授权页
        authHelper.getLoginToken(context, 3000);
        // Only this variant calls userControlAuthPageCancel, and only after the token request has
        // been issued.
        authHelper.userControlAuthPageCancel();
    }

    /**
     * 初始化授权配置
     */
    public final void initSdk(Context context, String canUseAuth, @NonNull Callback2 callback2) {
        try {
            // The listener passed here receives the results of checkEnvAvailable and
            // accelerateLoginPage below, and reports them through callback2.
            authHelper = PhoneNumberAuthHelper.getInstance(context, new AuthTokenListener3(this, callback2));
        } catch (Throwable ex) {
            Log.getStackTraceString(ex);
            // If getInstance throws, authHelper keeps its old value (null on a first call) and the
            // caller hears (null, false) at once.
            callback2.onResult(null, false);
        }
        // Skipped when creation failed on a first call, so none of the setup below runs on a null
        // helper.
        if (authHelper != null) {
            try {
                // The SDK needs this info before the environment check or page preload can work.
                authHelper.setAuthSDKInfo(canUseAuth);
                // SDK logging follows the ScanSettings.enabled flag.
                authHelper.getReporter().setLoggerEnable(ScanSettings.enabled);
                // 检查一键登录环境
                authHelper.checkEnvAvailable(1);
                // 预加载授权页
                authHelper.accelerateLoginPage(3000, null);
            } catch (Throwable ex) {
                // Setup errors are caught here without calling callback2, so the caller learns of
                // them only if the SDK listener reports them.
                Log.getStackTraceString(ex);
            }
        }
    }

    /**
     * 弹出一键登录的授权页；SDK 未初始化时转到登录注册页面
     * @param context 上下文
     */
    public final void showLoginPage(Context context) {
        // Without a helper the regular login and register screen opens, with 4 and false as its
        // options.
        if (authHelper == null) {
            IntentNavigator.startLoginRegister(context, 4, false);
            return;
        }
        // 移除xml和自定义view的注册
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        // 移除协议的View的自定义控件
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();
        TextView titleView = new TextView(context);
        titleView.setText(ResourceHelper.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        titleView.setTextColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        titleView.setTextSize(15f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same lift as the other title, computed with TypedValue: at density 2.0, 26dp gives 52.0,
        // cast to 52, so the top margin is -52.
        titleParams.setMargins(0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, context.getResources().getDisplayMetrics()), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(titleParams);
        // This title gets ClipChildrenFixer instead of the listener the other variant uses, so it
        // carries none of the flags.
        titleView.addOnAttachStateChangeListener(new ClipChildrenFixer());
        authHelper.addAuthRegistViewConfig(NativeBridge.decode(new byte[]{}, new byte[]{}),
                new AuthRegisterViewConfig.Builder()
                        .setView(titleView)
                        .setRootViewId(0)
                        .build());
        TextView otherLoginView = new TextView(context);
        otherLoginView.setText(ResourceHelper.getStringId(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        otherLoginView.setTextSize(15f);
        otherLoginView.setTextColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})));
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pushes the other-login link 130dp down from the top of the body, centered horizontally.
        otherLoginParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, context.getResources().getDisplayMetrics()), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginView.setLayoutParams(otherLoginParams);
        authHelper.addAuthRegistViewConfig(NativeBridge.decode(new byte[]{}, new byte[]{}),
                new AuthRegisterViewConfig.Builder()
                        .setView(otherLoginView)
                        .setRootViewId(0)
                        .setCustomInterface(new GatewayClickHandler())
                        .build());
        // Precondition: context must be an Activity, since the status bar flag casts it directly;
        // any other Context throws ClassCastException here, unlike the null check in
        // showAltLoginPage.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setVendorPrivacyPrefix(NativeBridge.decode(new byte[]{}, new byte[]{})) // 授权页运营商协议文字前缀
                .setVendorPrivacySuffix(NativeBridge.decode(new byte[]{}, new byte[]{})) // 授权页运营商协议文字后缀
                .setAppPrivacyOne(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{})),  UrlRouter.PrivacyText.INSTANCE.getPrivacyUrlOne())
                .setAppPrivacyTwo(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{})),  UrlRouter.PrivacyText.INSTANCE.getPrivacyUrlTwo())
                .setAppPrivacyColor(ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})), ResourceHelper.getColor2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setPrivacyConectTexts(new String[]{NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})})
                .setPrivacyOperatorIndex(2) // 配置隐私条款里面运营商协议所在的位置
                .setPrivacyState(false) // 隐私条款默认不选中
                .setPrivacyOffsetY_B(12) // 设置隐私栏相对于底部距离
                .setPrivacyTextSize(11) //协议栏字体大小
                .setCheckBoxWidth(14) // 设置协议框大小
                .setCheckBoxHeight(14) // 设置协议框大小
                .setCheckedImgDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setUncheckedImgDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setWebViewStatusBarColor(Color.WHITE)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setDialogBottom(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(20)
                .setNumberSizeDp(24)
                .setNumberColor(Color.BLACK)
                .setLogBtnOffsetY(72)
                .setLogBtnOffsetY_B(5)
                .setLogBtnWidth(306)
                .setLogBtnHeight(40)
                .setLogBtnTextSizeDp(15)
                .setLogBtnBackgroundDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setLogBtnText(ResourceHelper.getString2(context, NativeBridge.decode(new byte[]{}, new byte[]{}))) //设置登录按钮文字
                .setLogBtnTextColor(Color.WHITE)
                .setSloganHidden(true)
                // 页面背景
                .setPageBackgroundDrawable(ResourceHelper.getDrawable2(context, NativeBridge.decode(new byte[]{}, new byte[]{})))
                .setAuthPageActIn(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{}))
                .setAuthPageActOut(NativeBridge.decode(new byte[]{}, new byte[]{}), NativeBridge.decode(new byte[]{}, new byte[]{})) // 页面切换动画
                .setDialogWidth(350)
                .setDialogHeight(280)
                .setStatusBarUIFlag(((Activity) context).getWindow().getDecorView().getSystemUiVisibility())
                .setLightColor(true).create());
        // This listener receives the context and host but no flags, matching the simpler fallback
        // above.
        authHelper.setAuthListener(new AuthTokenListener(context, this));
        // 拉起授权页
        authHelper.getLoginToken(context, 3000);
    }

    /**
     * 关闭登录授权页
     */
    public final void quitLoginPage() {
        // Does nothing before initSdk has created the helper, so it is harmless to call at any
        // time.
        if (authHelper == null) return;
        authHelper.quitLoginPage();
    }
}
