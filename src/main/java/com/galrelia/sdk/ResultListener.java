package com.galrelia.sdk;

/**
 * 悬浮窗被点击
 */
public interface ResultListener {
    void onResult(FloatView view);
}
