/*
 * Unchecked exception that carries either a message or a wrapped cause.
 */
package com.galrelia.sdk;

public final class SdkException2 extends RuntimeException {
    public SdkException2(String message) {
        super(message);
    }

    public SdkException2(Exception exception) {
        super(exception);
    }
}
