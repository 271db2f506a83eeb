/*
 * Abstract checked exception that skips stack-trace capture: fillInStackTrace returns null without
 * recording frames, which keeps construction cheap. DEBUG is true when a named system property
 * exists.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public abstract class LightweightException extends Exception {

    protected static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];
    protected static final boolean DEBUG = System.getProperty(NativeBridge.decode(new byte[]{}, new byte[]{})) != null;

    LightweightException() {
    }

    LightweightException(DecodeException e) {
        super(e);
    }

    // 快速返回，不获取打印错误信息.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
