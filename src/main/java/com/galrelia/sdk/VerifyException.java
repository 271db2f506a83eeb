package com.galrelia.sdk;

public final class VerifyException extends RuntimeException {
    public VerifyException(String message) {
        super(message);
    }
}
