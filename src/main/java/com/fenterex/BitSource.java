/*
 * Holds input as Latin-1 text with a read position, a count of trailing characters that reading
 * stops before, an output builder, a mark that is -1 when unset, and a lazily built ByteWindow.
 * The window takes the symbol shape and sentinel values that are current when it is built, so
 * setSymbol and setValues must come before ensureWindow or syncWindow to take effect.
 */
package com.fenterex;

import com.decoder.StringDecoder;

import java.nio.charset.StandardCharsets;

final class BitSource {

    private final String text;
    int position;
    private int trailing;
    private SymbolShape symbol;
    private SentinelValue openValue;
    private SentinelValue closeValue;
    private final StringBuilder builder;
    private ByteWindow window;
    private int mark;

    BitSource(String chars) {
        byte[] bytes = chars.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0, length = bytes.length; i < length; i++) {
            char tmp = (char) (bytes[i] & 0xff);
            // getBytes turns a character outside ISO-8859-1 into '?', so a '?' byte from a
            // character that is not '?' marks input that cannot be represented, and it is
            // rejected.
            if(tmp == '?' && chars.charAt(i) != '?') {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            builder.append(tmp);
        }
        this.text = builder.toString();
        this.symbol = SymbolShape.DEFAULT;
        this.builder = new StringBuilder(chars.length());
        this.mark = -1;
    }

    public boolean hasMore() {
        // With text length 10 and trailing 2, position 8 already gives false here and 0 from
        // remaining().
        return position < (text.length() - trailing);
    }

    public int remaining() {
        return this.text.length() - this.trailing - this.position;
    }

    public void syncWindow() {
        ensureWindow(builder.length());
    }

    public int getMark() {
        return mark;
    }

    public ByteWindow getWindow() {
        return window;
    }

    public String getText() {
        return text;
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int builderLength() {
        return builder.length();
    }

    public void appendChar(char value) {
        this.builder.append(value);
    }

    public void setTrailing(int trailing) {
        this.trailing = trailing;
    }

    public void setSymbol(SymbolShape symbol) {
        this.symbol = symbol;
    }

    public void setValues(SentinelValue openValue, SentinelValue closeValue) {
        this.openValue = openValue;
        this.closeValue = closeValue;
    }

    public void appendString(String source) {
        this.builder.append(source);
    }

    public void clearMark() {
        this.mark = -1;
    }

    public char currentChar() {
        return this.text.charAt(this.position);
    }

    public void ensureWindow(int size) {
        // Rebuilds only when there is no window or size exceeds its capacity, so a smaller request
        // reuses the old window; resetWindow forces the next call to rebuild.
        if(window == null || size > window.capacity()) {
            window = ByteWindow.create(size, symbol, openValue, closeValue, true);
        }
    }

    public void resetWindow() {
        this.window = null;
    }
}
