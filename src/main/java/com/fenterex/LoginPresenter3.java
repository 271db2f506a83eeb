/*
 * Handles the login screen's actions for a LoginRegisterActivity and hands the login work to
 * LoginManager and WxLoginManager. The WeChat path runs loginWithWeChat, then onWeChatCode with
 * the returned authorization code, then requestVerifyCode. That call's Boolean result reaches
 * onVerifyFinished, which finishes the activity on true. SMS submission checks both fields before
 * calling requestSmsCode. The only mutable state is a LoginWebDialog built on first use and reused
 * by both dialog methods, while page changes and back navigation go through the activity.
 */
package com.fenterex;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.CheckBox;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.webchat_login.WxLoginManager;
import com.fenterex.lib.views.weidgets.LoginWebDialog;
import com.nativebridge.NativeBridge;

/**
 * 登录控制面板
 *
 */
public final class LoginPresenter3 {

    private final LoginRegisterActivity activity;
    private LoginWebDialog loginDialog;

    public LoginPresenter3(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 验证通过时关闭页面
     *
     * @param isVerified 是否认证通过
     */
    private void onVerifyFinished(Boolean isVerified) {
        if (isVerified) {
            activity.finish();
        }
    }

    /**
     * 将微信授权码交给登录管理器验证
     *
     * @param authCode 授权码
     */
    private void onWeChatCode(String authCode) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing code ends the flow
        // quietly and the activity stays open.
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        LoginManager.getInstance().requestVerifyCode(activity, (ValueCallback<Boolean>) this::onVerifyFinished, authCode);
    }

    /**
     * 微信可用时用微信登录，否则走默认登录
     */
    public final void loginWithWeChat() {
        // WeChat is used only when lastSyncStatus is 1 and WeChat is available; any other state
        // falls back to checkReferrerOnce.
        if (NetConfig.lastSyncStatus == 1 &&
                WxLoginManager.getInstance().isWeChatAvailable(activity)) {
            WxLoginManager.getInstance().login(activity, (ValueCallback<String>) this::onWeChatCode);
        } else {
            LoginManager.getInstance().checkReferrerOnce(activity, NativeBridge.decryptString(new byte[]{}, new byte[]{}));
        }
    }

    public final void requestSms() {
        String deviceCode = DeviceUtils.generateSmsCode();
        // The activity is passed both as the context and as the third argument.
        LoginManager.getInstance().loginThrottled(activity, deviceCode, activity);
    }

    /**
     * 显示对话框
     */
    public final void showDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginWebDialog(activity);
        }
        loginDialog.show();
    }

    /**
     * 切换到第 4 页
     */
    public final void openPageFour() {
        activity.showPage(4);
    }

    /**
     * 显示对话框
     */
    public final void showDialogAgain() {
        if (loginDialog == null) {
            loginDialog = new LoginWebDialog(activity);
        }
        loginDialog.show();
    }

    /**
     * 请求类型为 1 时回到第 1 页，否则关闭页面
     */
    public final void onBack() {
        // Only requested type 1 goes back to page 1; any other type closes the activity.
        if (activity.getRequestedType() == 1) {
            activity.showPage(1);
        } else {
            activity.finish();
        }
    }

    /**
     * 弹出历史账号列表
     *
     * @param anchor    弹窗锚点
     * @param statusBox 对勾图标
     * @param listener  选中回调
     */
    public final void showAccountMenu(
            View anchor,
            CheckBox statusBox,
            AccountPopupMenu.AccountSelectListener listener) {
        // The account popup is created fresh on each call, unlike the login dialog.
        AccountPopupMenu popupMenu = new AccountPopupMenu(
                LoginPresenter3.this.activity,
                NativeBridge.decryptString(new byte[]{}, new byte[]{}));
        popupMenu.showAccountPopup(anchor, statusBox, 120, listener);
    }

    /**
     * 校验输入不为空后提交
     *
     * @param mobile  登录账号
     * @param smsCode 验证码
     */
    public final void submitSmsRequest(String mobile, String smsCode) {
        // Mobile is checked first, so at most one toast shows, and nothing is sent unless both
        // values are non-empty.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.toast(this.activity, NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.toast(this.activity, NativeBridge.decryptString(new byte[]{}, new byte[]{}));
            return;
        }
        LoginManager.getInstance().requestSmsCode(LoginPresenter3.this.activity, mobile, smsCode, LoginPresenter3.this.activity);
    }

    /**
     * 切换到第 6 页
     */
    public final void openPageSix() {
        activity.showPage(6);
    }

}
