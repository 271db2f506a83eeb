package com.galrelia.sdk.http;

/**
 * 网络请求结果回调
 */
public interface Callback {
    void callback(String result);
}
