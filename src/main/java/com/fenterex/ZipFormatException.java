package com.fenterex;

/**
 * An APK whose zip structure or signing block cannot be read.
 */
class ZipFormatException extends Exception {
    ZipFormatException(String message) {
        super(message);
    }
}
