/*
 * Holds one scan result in final fields: decoded text, format, raw bytes, code type, source and an
 * extra string; outside code can read only the text and the multi-line toString summary.
 */
package com.fenterex;

import com.codec.StringDecoder;

public final class CodeResult {

    private final String text;
    private final String format;
    private final byte[] rawBytes;
    private final Integer codeType;
    private final String source;
    private final String extra;

    /**
     * Package-private, so only classes in com.fenterex create results; no argument is checked, so
     * any field may be null.
     */
    CodeResult(String text, String format, byte[] rawBytes, Integer codeType, String source,
               String extra) {
        this.text = text;
        this.format = format;
        this.rawBytes = rawBytes;
        this.codeType = codeType;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public String toString() {

        // A null byte array is reported as length 0, so toString never dereferences it.
        int rawBytesLength = rawBytes == null ? 0 : rawBytes.length;

        // Each value follows a label from StringDecoder on its own line, except that the byte
        // count and code type share one line.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + format + '\n' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + text + '\n' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + rawBytesLength + StringDecoder.decode(new byte[]{}, new byte[]{}) + codeType + '\n' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + source + '\n' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + extra + '\n'
                ;
    }

    public String getText() {
        return text;
    }
}
