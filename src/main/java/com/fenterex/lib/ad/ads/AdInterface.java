package com.fenterex.lib.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 统一广告接口。
 * 定义了广告初始化和广告内容展示的标准方法。
 */
@Keep
public interface AdInterface {

    /**
     * 初始化广告
     *
     * @param context  Android Context
     * @param config   当前渠道的广告配置
     * @param callback 初始化结果回调
     * @param args     其他初始化参数 (SDK 相关)
     */
    void init(@NonNull Context context, @NonNull AdIdConfigBean config, @Nullable IAdManager.InitCallback callback, Object... args);

    /**
     * 预加载广告
     *
     * @param activity Android Activity
     * @param config   当前渠道的广告配置
     * @param args     其他初始化参数 (SDK 相关)
     */
    void preload(@NonNull Activity activity, AdIdConfigBean config, Object... args);

    /**
     * 展示开屏广告。
     *
     * @param activity  当前 Activity
     * @param posId     广告位 ID
     * @param container 广告容器布局
     * @param callback  回调接口
     * @param args      其他展示参数 (SDK 相关)
     */
    void showSplash(@NonNull Activity activity, @NonNull String posId, @Nullable ViewGroup container, @Nullable MultiAdCallback callback, Object... args);

    /**
     * 展示激励视频广告。
     *
     * @param activity 当前 Activity
     * @param posId    广告位 ID
     * @param callback 回调接口
     */
    void showRewardVideo(@NonNull Activity activity, @NonNull String posId, @Nullable MultiAdCallback callback);

    void onDestroy();
}
