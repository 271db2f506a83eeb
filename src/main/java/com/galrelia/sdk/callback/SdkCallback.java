package com.galrelia.sdk.callback;

/**
 * 接收sdk响应事件
 */
public interface SdkCallback {

    /**
     * sdk初始化回调
     * @param result 初始化结果
     */
    void onInit(SdkResult.InitResult result);

    /**
     * 登录结果回调
     * @param result 登录结果
     */
    void onLogin(SdkResult.LoginResult result);

    /**
     * 支付结果回调
     * @param result 支付结果
     */
    void onPay(SdkResult.PayResult result);

    /**
     * 账号登出时执行的回调
     */
    void logout();

    /**
     * 游戏退出时执行的回调
     */
    void exit();

    /**
     * 动作回调
     */
    interface ActionCallback{
        void invoke();
    }
}
