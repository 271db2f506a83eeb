/*
 * Runs SDK commands on the main looper, keyed by Message.what: 1 from init, 10 from login, 11 from
 * logout, 100 from pay, 200 from reportData and 201 from logAction. Each case reads the shared
 * static VinCore.sdkPlatform and forwards to it when it is set. Where the platform is missing,
 * init shows the privacy dialog, login and pay report failure to the listener in CoreData, and the
 * other cases do nothing. VinCore only enqueues these messages, so the platform calls all run on
 * the main thread in the order they were sent.
 */
package com.galrelia.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galrelia.sdk.PopupHelper;
import com.galrelia.sdk.PrefsUtil;
import com.galrelia.sdk.ResourceUtils;
import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.callback.SdkResult;
import com.galrelia.sdk.model.order.OrderInfo;
import com.galrelia.sdk.platform.BasePlatform;
import com.galrelia.sdk.utils.ToastUtil;
import com.galrelia.sdk.views.weidgets.PrivacyPolicyDialog;
import com.galrelia.sdk.views.weidgets.ProgressWebView;
import com.xingpan.sdk.XpJni;

import org.json.JSONObject;

final class MainHandler extends Handler {
    final VinCore core;

    MainHandler(VinCore core, Looper looper) {
        super(looper);
        this.core = core;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Sent by init; only a platform chosen earlier can be initialised directly.
            case 1:
                BasePlatform platform = VinCore.sdkPlatform;
                if (platform != null) {
                    platform.initPlatform(VinCore.getCoreContext(core));
                    return;
                } else {
                    // With no platform yet, the privacy dialog comes first; agreeing leads through
                    // PrivacyCallback and LoadCallbackImpl to setupCore, which picks the platform.
                    PrivacyPolicyDialog.show(VinCore.getCoreContext(core), new PrivacyCallback(this));
                    return;
                }
            case 10:
                BasePlatform loginPlatform = VinCore.sdkPlatform;
                // msg.obj is the Context passed to VinCore.login; a non-Context obj is treated
                // like a missing platform.
                if (loginPlatform != null && (msg.obj instanceof Context)) {
                    loginPlatform.login((Context) msg.obj);
                    return;
                } else if (CoreData.getInstance().getListener() != null) {
                    // Reports a failed login with code -1, but only when a listener has been
                    // registered.
                    CoreData.getInstance().getListener().onLogin(new SdkResult.LoginResult(-1, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                    return;
                } else {
                    return;
                }
            case 11:
                BasePlatform logoutPlatform = VinCore.sdkPlatform;
                // Without a platform or a Context, logout is dropped silently and no result is
                // reported.
                if (logoutPlatform != null) {
                    Object obj = msg.obj;
                    if (obj instanceof Context) {
                        logoutPlatform.logout((Context) obj);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 100:
                // The order travels in the message Bundle, under the same key that VinCore.pay
                // uses to store it.
                OrderInfo orderInfo = (OrderInfo) msg.getData().getSerializable(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                Context ctx = (Context) msg.obj;
                // Three checks run in order (order present, user logged in, platform present), and
                // each failure shows a toast and reports pay code 3002 with the same message.
                if (orderInfo == null) {
                    String orderMissingMessage = ResourceUtils.getStringByName(ctx, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    ToastUtil.toast(ctx, orderMissingMessage);
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3002, orderMissingMessage));
                    return;
                }
                // The order is stored before the login check, so it stays in CoreData even when
                // payment stops at that check.
                CoreData.getInstance().setOrder(orderInfo);
                if (!core.isLogin(ctx)) {
                    String loginRequiredMessage = ResourceUtils.getStringByName(ctx, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    ToastUtil.toast(ctx, loginRequiredMessage);
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3002, loginRequiredMessage));
                    return;
                }
                BasePlatform payPlatform = VinCore.sdkPlatform;
                if (payPlatform != null) {
                    payPlatform.pay(ctx, orderInfo);
                    return;
                } else {
                    String platformMissingMessage = ResourceUtils.getStringByName(ctx, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    // Unlike the two checks above, this toast uses the core context instead of the
                    // caller's ctx.
                    ToastUtil.toast(VinCore.getCoreContext(core), platformMissingMessage);
                    CoreData.getInstance().getListener().onPay(new SdkResult.PayResult(3002, platformMissingMessage));
                    return;
                }
            case 200:
                // The event JSON from VinCore.reportData; registered web-view callbacks are
                // notified of its id even when no platform is set.
                JSONObject data = (JSONObject) msg.obj;
                BasePlatform reportPlatform = VinCore.sdkPlatform;
                if (reportPlatform != null) {
                    reportPlatform.reportData(data);
                }
                int eventId = data.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                ProgressWebView.CallbackRegistry.getInstance().notifyCode(VinCore.getCoreContext(core), eventId);
                // For event id 32 a stored counter is raised by one until it reaches 5; a stored 4
                // becomes 5, and after that it stays at 5.
                if (eventId == 32) {
                    Context context = VinCore.getCoreContext(core);
                    int currentCount = PrefsUtil.getInt(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    if (currentCount < 5) {
                        PrefsUtil.putInt(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), currentCount + 1);
                        return;
                    }
                    return;
                } else if (eventId != 35) {
                    return;
                } else {
                    // Event id 35 shows a notice, passing a long read from the event; optLong
                    // gives 0 when the field is absent.
                    PopupHelper.showNotice(VinCore.getCoreContext(core), data.optLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
                    return;
                }
            case 201:
                // Mirrors the action already sent by VinCore.logAction to the platform, if one is
                // set.
                BasePlatform logPlatform = VinCore.sdkPlatform;
                if (logPlatform != null) {
                    logPlatform.logAction(VinCore.getCoreContext(core), (LSLogActionData) msg.obj);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
