/*
 * Unchecked exception that wraps either another exception as its cause or a plain message.
 */
package com.fenterex;

public final class ServiceException extends RuntimeException {
    public ServiceException(Exception exception) {
        super(exception);
    }

    public ServiceException(String message) {
        super(message);
    }
}
