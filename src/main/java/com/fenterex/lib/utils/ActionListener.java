package com.fenterex.lib.utils;

import androidx.annotation.Keep;

/**
 * 回调接口
 */
@Keep
public interface ActionListener<T, R> {

    /**
     * 回调函数
     */
    void onResult(T msg, R rst);
}
