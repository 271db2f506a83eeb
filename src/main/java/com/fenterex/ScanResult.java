/*
 * Holds one scan's outcome as built by ScanLauncher.parseResult; its fields are final, and any of
 * them may be null. Only contents has a getter. toString writes labeled lines for format and
 * contents, then the raw byte length, orientation, error correction and timestamp.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public final class ScanResult {
    private final String contents;
    private final String format;
    private
    final byte[] rawBytes;
    private  final Integer orientation;
    private  final String errorCorrection;
    private  final String timestamp;

    public final String getContents() {
        return contents;
    }

    @Override
    public final String toString() {
        byte[] rawBytes = this.rawBytes;
        // A null byte array counts as length 0, so it is never dereferenced here.
        int rawBytesLength = rawBytes == null ? 0 : rawBytes.length;
        StringBuilder builder = new StringBuilder()
                .append(NativeBridge.decode(new byte[]{}, new byte[]{}))
                .append(this.format).append('\n')
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(this.contents).append('\n');
        // decodeWithIndex receives the builder and the byte length; its result starts the second
        // builder, to which the remaining labeled lines are appended.
        return new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, builder, rawBytesLength))
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(this.orientation).append('\n')
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(this.errorCorrection).append('\n')
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(this.timestamp).append('\n').toString();
    }

    ScanResult(String contents, String format, byte[] rawBytes, Integer orientation, String errorCorrection, String timestamp) {
        super();
        this.contents = contents;
        this.format = format;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrection = errorCorrection;
        this.timestamp = timestamp;
    }
}
