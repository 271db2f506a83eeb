package com.galrelia.sdk;

@SuppressWarnings("serial")
public final class CachedException extends ReaderException {

    private static final CachedException instance = new CachedException();

    static {
        instance.setStackTrace(NO_STACK_TRACE);
    }

    private CachedException() {
    }

    public static CachedException getInstance() {
        return instance;
    }

}
