/*
 * Checked exception carrying only a message string.
 */
package com.galrelia.sdk;

public final class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
