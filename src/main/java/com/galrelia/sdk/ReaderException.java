package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

/**
 * Base class for the reader's exceptions; stack traces are not filled in.
 */
@SuppressWarnings("serial")
public abstract class ReaderException extends Exception {

    protected static final boolean TRACE_ENABLED = System.getProperty(
            XpJni.oOoOo00Oo0Oo(new byte[]{},
                    new byte[]{})) != null;
    protected static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    ReaderException() {
    }

    ReaderException(final InnerException cause) {
        super(cause);
    }

    /**
     * Stack traces are not recorded.
     * @return always null
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
