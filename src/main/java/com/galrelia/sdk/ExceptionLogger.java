/*
 * Offers one static entry point that takes an exception, calls its toString and keeps nothing.
 */
package com.galrelia.sdk;

public final class ExceptionLogger {
    public static void logError(Exception e) {
        e.toString();
    }

}
