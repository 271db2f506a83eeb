/*
 * Encodes text in C40 style: each character becomes one or two values in 0..39, or more for chars
 * from 0x80, collected in a buffer, and each full triplet is packed into two output characters.
 * encode walks the TextCursor, checks for a mode change at triplet boundaries and drops trailing
 * characters with backtrack so the leftover fits the row buffer. finish then writes the triplets,
 * may append 0xFE and resets the mark to 0. Triplets are only written in finish, so the buffer
 * grows across the whole run.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

class CodewordEncoder implements EncodeStep {

    static void writeEncodedTriplet(TextCursor context, StringBuilder buffer) {
        // The buffer must hold at least three values. For example 'A','B','C' are 14, 15, 16, so
        // val = 14*1600 + 15*40 + 16 + 1 = 23017, c1 = 89 and c2 = 23017 - 89*256 = 233. The
        // largest val, for 39,39,39, is 64000, so it fits in two bytes.
        int val = buffer.charAt(0) * 1600 + buffer.charAt(1) * 40 + buffer.charAt(2) + 1;
        final char c1 = (char) (val / 256);
        final char c2 = (char) (val - c1 * 256);
        context.appendString(new String(new char[]{c1, c2}));
        buffer.delete(0, 3);
    }

    /**
     * encode passes its main buffer as encoded and a scratch builder as buffer. The last c values
     * are cut from the main buffer and the cursor steps back one char. That char is re-encoded
     * only into the scratch builder, to learn its value count, so it will be read again later. The
     * row buffer is cleared so its size is worked out afresh.
     */
    private int backtrack(TextCursor context,
                          StringBuilder encoded,
                          StringBuilder buffer,
                          int c) {
        int len = encoded.length();
        encoded.delete(len - c, len);
        context.position--;
        char ch = context.currentChar();
        c = encodeChar(ch, buffer);
        context.clearRowBuffer();
        return c;
    }

    public int getEncodingMode() {
        return 1;
    }

    @Override
    public void encode(TextCursor context) {

        final StringBuilder buffer = new StringBuilder();

        while (context.hasRemaining()) {
            final char c = context.currentChar();
            context.position++;
            int c0 = encodeChar(c, buffer);
            // Output so far plus two chars per complete buffered triplet; e.g. 5 written chars and
            // 7 buffered values give 5 + 2*2 = 9.
            int available = context.getOutputLength() + (buffer.length() / 3) * 2;
            context.ensureRowBuffer(available);
            final int remaining = context.getRowBuffer().getCapacity() - available;
            if (!context.hasRemaining()) {
                // Avoid having a single C40 value in the last triplet
                StringBuilder removed = new StringBuilder();
                // With two leftover values, characters are dropped unless exactly two spaces
                // remain.
                if (buffer.length() % 3 == 2) {
                    if (remaining < 2 || remaining > 2) {
                        c0 = backtrack(context, buffer, removed, c0);
                    }
                }
                // remaining is not recomputed in this loop, so only c0 changes between rounds.
                // Characters are dropped until a single leftover value comes from a char worth at
                // most 3 values and exactly one space remains, or until no single value is left.
                while (buffer.length() % 3 == 1 &&
                        (c0 > 3 ||
                                remaining != 1)) {
                    c0 = backtrack(context, buffer, removed, c0);
                }
                break;
            }

            // A mode change is only checked when the buffer holds whole triplets, so no partial
            // triplet is left behind when another mode takes over.
            if (buffer.length() % 3 == 0) {
                int newMode = SymbolEncoder.selectEncodation(context.getText(), context.position, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    context.setMark(newMode);
                    break;
                }
            }
        }

        finish(context, buffer);
    }

    void finish(TextCursor context, StringBuilder buffer) {
        int available = context.getOutputLength() + buffer.length() / 3 * 2;
        int rest = buffer.length() % 3;
        context.ensureRowBuffer(available);
        final int remaining = context.getRowBuffer().getCapacity() - available;
        if (rest == 2) {
            // A zero value pads the two leftover values to a full triplet.
            buffer.append('\0'); // Shift 1
            while (buffer.length() >= 3) {
                writeEncodedTriplet(context, buffer);
            }
            if (context.hasRemaining()) {
                context.appendChar('\u00fe');
            }
        } else if (remaining == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeEncodedTriplet(context, buffer);
            }
            if (context.hasRemaining()) {
                context.appendChar('\u00fe');
            }
            // The one leftover value is never written; stepping back makes the next mode encode
            // that character again.
            context.position--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeEncodedTriplet(context, buffer);
            }
            if (remaining > 0 || context.hasRemaining()) {
                context.appendChar('\u00fe');
            }
        } else {
            // Any other mix, e.g. one leftover value with remaining other than 1, is an error.
            throw new IllegalStateException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        // Mark 0 hands control to the next mode after this one.
        context.setMark(0);
    }

    /**
     * Returns how many values were appended: 'A' gives 14 and '5' gives 9 (one value each); '#'
     * gives shift 1 then 2; '`' gives shift 2 then 0.
     */
    int encodeChar(char c, StringBuilder buffer) {
        if (c == ' ') {
            buffer.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            buffer.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            buffer.append((char) (c - 65 + 14));
            return 1;
        }
        if (c >= '\0' && c <= '\u001f') {
            buffer.append('\0'); //Shift 1 Set
            buffer.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            buffer.append('\1'); //Shift 2 Set
            buffer.append((char) (c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            buffer.append('\1'); //Shift 2 Set
            buffer.append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            buffer.append('\1'); //Shift 2 Set
            buffer.append((char) (c - 91 + 22));
            return 2;
        }
        if (c >= '`' && c <= '\u007f') {
            buffer.append('\2'); //Shift 3 Set
            buffer.append((char) (c - 96));
            return 2;
        }
        if (c >= '\u0080') {
            buffer.append("");
            int len = 2;
            len += encodeChar((char) (c - 128), buffer);
            return len;
        }
        throw new IllegalArgumentException(NativeBridge.decode(new byte[]{}, new byte[]{}) + c);
    }
}
