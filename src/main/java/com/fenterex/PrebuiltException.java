/*
 * Exception served as one shared instance with an empty stack trace, unless
 * CodecException.TRACE_ENABLED is set, in which case each getInstance call builds a fresh one.
 */
package com.fenterex;

public final class PrebuiltException extends CodecException {
    private static final PrebuiltException PREALLOCATED;

    static {
        PREALLOCATED = new PrebuiltException();
        PREALLOCATED.setStackTrace(CodecException.EMPTY_STACK_TRACE);
    }

    private PrebuiltException() {
    }

    public static PrebuiltException getInstance() {
        return CodecException.TRACE_ENABLED ? new PrebuiltException() : PREALLOCATED;
    }
}
