package com.fenterex.lib.ad.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface IAdManager {

    /**
     * 添加支持类型
     * @param adv 渠道标识
     * @param className 渠道实现类全限定名
     */
    @Keep
    void addSupportedAdType(String adv, @NonNull String className);

    void onDestroy();

    /**
     * 显示激励视频广告。
     *
     * @param activity 当前 Activity
     * @param callback 回调接口
     */
      void showRewardVideo2(@NonNull Activity activity, @Nullable MultiAdCallback callback);
    /**
     * 初始化所有支持的广告实例。
     *
     * @param context Android Context
     * @param configs 广告 ID 配置列表
     * @param args    其他参数
     */
    void initAds(@NonNull Context context, @NonNull ArrayList<AdIdConfigBean> configs, Object... args);

    /**
     * 检查是否有可用的广告实例。
     *
     * @return 是否有可用广告
     */
    boolean hasAvailableAd();

    @Keep
    interface InitCallback {
        /**
         * 当广告初始化完成时调用。
         *
         * @param success 是否成功初始化
         * @param message 初始化结果消息
         */
        @MainThread
        void onInit(boolean success, String message);
    }
}
