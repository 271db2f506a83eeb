package com.fenterex;

public final class DecodeException extends Exception {

    /**
     * @param message error message
     */
    public DecodeException(String message) {
        super(message);
    }
}
