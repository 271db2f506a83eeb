package com.galrelia.sdk;

/**
 * 网页事件：错误码、消息与事件
 */
public interface WebEventListener {
    void onErrorCode(int code);

    void onMessage(String message);

    void onEvent(String name, String data);
}
