package com.fenterex.lib.http;

/**
 * 网络请求的回调
 */
public interface Callback {
    void callback(String response);
}
