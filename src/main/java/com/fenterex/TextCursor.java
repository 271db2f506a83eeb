/*
 * Holds the text to encode as ISO-8859-1 characters, together with a read position and an output
 * buffer. Once setLookahead runs, the last two characters of the text are held back from reading.
 * It also keeps a mark, where -1 means none. It caches a QrVersion chosen from a size, the current
 * mode and two ZeroValue patterns.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.nio.charset.StandardCharsets;

final class TextCursor {
    private final String text;
    private final StringBuilder output;
    int position;
    private int mark;
    private ErrorCorrectionLevel mode;
    private int lookahead;
    private ZeroValue secondPattern;
    private ZeroValue firstPattern;
    private QrVersion rowBuffer;

    TextCursor(String sourceText) {
        // Characters that ISO-8859-1 cannot encode turn into '?'; reject them.
        byte[] latin1 = sourceText.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(latin1.length);

        int i = 0;
        for (byte nextChar : latin1) {
            char ch = (char) (nextChar & 0xFF);
            // Comparing with the source character at the same index tells a literal '?' from one
            // produced by encoding.
            if (ch == '?' && sourceText.charAt(i) != '?') {
                throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            sb.append(ch);
            i += 1;
        }

        text = sb.toString();
        mode = ErrorCorrectionLevel.DEFAULT;
        output = new StringBuilder(sourceText.length());
        mark = -1;
    }

    public int getMark() {
        return mark;
    }

    public QrVersion getRowBuffer() {
        return rowBuffer;
    }

    public boolean hasRemaining() {
        // After setLookahead, the last two characters are held back: with 10 characters, positions
        // 0 to 7 remain readable.
        return this.position < text.length() - lookahead;
    }

    public String getText() {
        return text;
    }

    public void setLookahead() {
        this.lookahead = 2;
    }

    public int remaining() {
        return text.length() - lookahead - position;
    }

    public StringBuilder getOutput() {
        return output;
    }

    public void reserveOutput() {
        ensureRowBuffer(output.length());
    }

    public void ensureRowBuffer(int size) {
        // The cached version is kept while size fits its total codewords, so only a larger size or
        // clearRowBuffer forces a new choice.
        if (this.rowBuffer == null || size > rowBuffer.getTotalCodewords()) {
            this.rowBuffer = QrVersion.chooseVersion(size, mode, secondPattern, firstPattern);
        }
    }

    public int getOutputLength() {
        return output.length();
    }

    public void appendChar(char str) {
        output.append(str);
    }

    public char currentChar() {
        return text.charAt(this.position);
    }

    public void setMark(int pos) {
        this.mark = pos;
    }

    public void setPatterns(ZeroValue first, ZeroValue second) {
        // Despite the crossed field names, chooseVersion receives the patterns in the order passed
        // here: first, then second.
        this.secondPattern = first;
        this.firstPattern = second;
    }

    public void setMode(ErrorCorrectionLevel modes) {
        this.mode = modes;
    }

    public void appendString(String cursor) {
        output.append(cursor);
    }

    public void clearMark() {
        this.mark = -1;
    }

    public void clearRowBuffer() {
        rowBuffer = null;
    }

}
