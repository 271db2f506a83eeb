/*
 * Provides one shared instance, built in the static initializer with its stack trace set to
 * LightweightException.EMPTY_STACK, and the private constructor blocks any other instance.
 */
package com.fenterex;

public final class NoStackException extends LightweightException {
    private static final NoStackException INSTANCE;

    static {
        NoStackException noStackException = new NoStackException();
        INSTANCE = noStackException;
        noStackException.setStackTrace(LightweightException.EMPTY_STACK);
    }

    private NoStackException() {
    }

    public static NoStackException getInstance() {
        return INSTANCE;
    }
}
