package com.fenterex.lib.ad.ads;

import androidx.annotation.Keep;

/**
 * 多渠道广告事件回调接口。
 */
@Keep
public interface MultiAdCallback {
    /**
     * 广告展示成功。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onAdShow(int adType) {
    }

    /**
     * 广告被点击。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onAdClick(int adType) {
    }

    /**
     * 广告播放完成。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onPlayComplete(int adType) {
    }

    /**
     * 关闭广告。
     *
     * @param adType 广告类型 (参考 AdType)
     * @param msg    关闭消息
     */
    default void onClose(int adType, String msg) {
    }

    /**
     * 获取奖励。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onReward(int adType) {
    }

    /**
     * 开始下载。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onStartDownload(int adType) {
    }

    /**
     * 广告加载失败。
     *
     * @param adType 广告类型 (参考 AdType)
     * @param code   错误码
     * @param msg    错误消息
     */
    default void onLoadError(int adType, int code, String msg) {
    }

    /**
     * 广告加载成功。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onLoadSuccess(int adType) {
    }

    /**
     * 广告渲染失败。
     *
     * @param adType 广告类型 (参考 AdType)
     * @param code   错误码
     * @param msg    错误消息
     */
    default void onRenderFail(int adType, int code, String msg) {
    }

    /**
     * 广告渲染成功。
     *
     * @param adType 广告类型 (参考 AdType)
     */
    default void onRenderSuccess(int adType) {
    }
}
