package com.galrelia.sdk;

/**
 * 设备标识获取结果回调
 */
public interface ResultListener2 {
    void onSuccess(String result);

    void onFailure(Exception e);
}
