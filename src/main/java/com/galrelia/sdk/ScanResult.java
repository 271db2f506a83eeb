package com.galrelia.sdk;

/**
 * 扫码结果
 */
public final class ScanResult {
    private final String contents;
    private final String format;
    private final byte[] rawBytes;
    private final Integer orientation;
    private final String errorCorrection;
    private final String timestamp;

    ScanResult(String contents, String format, byte[] rawBytes, Integer orientation, String errorCorrection, String timestamp) {
        this.contents = contents;
        this.format = format;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrection = errorCorrection;
        this.timestamp = timestamp;
    }

    public final String getContents() {
        return contents;
    }
}
