package com.galrelia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrelia.sdk.bean.LSLogActionData;
import com.galrelia.sdk.callback.SdkCallback;
import com.galrelia.sdk.model.order.OrderInfo;

import org.json.JSONObject;

public interface IVinApi {
    /**
     * 初始化SDK
     */
    void init(Activity activity);

    /**
     * 绑定SDK的回调
     *
     * @param listener 监听
     */
    void registerSdkCallback(SdkCallback listener);

    /**
     * 解绑SDK的回调
     *
     * @param sdkListener 待解绑的SDK回调
     * @return 解绑成功、失败
     */
    boolean unregisterSdkCallback(SdkCallback sdkListener);

    /**
     * 登陆账号
     *
     * @param context 上下文
     */
    void login(Context context);

    /**
     * 当前账号是否登陆了
     *
     * @param context 上下文实例
     * @return 登陆，true
     */
    boolean isLogin(Context context);

    /**
     * 退出登陆账号
     *
     * @param context 上下文
     */
    void logout(Context context);

    /**
     * 游戏内申请支付
     *
     * @param context   上下文
     * @param orderInfo 订单实例
     */
    void pay(Context context, OrderInfo orderInfo);

    /**
     * 退出游戏
     *
     * @param context 上下文
     */
    void exit(Context context);

    /**
     * SDK相关数据上报接口
     *
     * @param data 数据
     */
    void reportData(JSONObject data);

    /**
     * 日志行为统计接口
     *
     * @param context 上下文
     * @param bean bean
     */
    void logAction(Context context, LSLogActionData bean);

    /**
     * 删除账号
     *
     * @param context 上下文
     */
    void deleteAccount(Context context);

    /**
     * 设置游戏Activity
     *
     * @param activity 游戏Activity
     */
    void setGameActivity(Activity activity);

    /**
     * onActivityResult接口
     *
     * @param activity    游戏主Activity
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * onNewIntent接口
     *
     * @param activity 游戏主Activity
     * @param intent   新的Intent
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * onRequestPermissionsResult接口
     *
     * @param activity 游戏主Activity
     * @param requestCode 请求码
     * @param permissions 权限数据
     * @param grantResults 结果数据
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 监听账号删除事件
     *
     * @param listener 监听
     */
    void addDeleteAccountListener(SdkCallback.ActionCallback listener);

    /**
     * 解绑账号删除事件监听器
     *
     * @param listener 监听
     * @return 是否解绑成功
     */
    boolean removeDeleteAccountListener(SdkCallback.ActionCallback listener);
}
