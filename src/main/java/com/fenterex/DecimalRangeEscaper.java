/*
 * Escapes code points inside an inclusive range as decimal numeric character references and
 * declines all other code points.
 */
package com.fenterex;

import java.io.IOException;
import java.io.StringWriter;

final class DecimalRangeEscaper extends CharEscaper {
    private final int low;
    private final int high;

    private DecimalRangeEscaper(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public static DecimalRangeEscaper between(int low, int high) {
        return new DecimalRangeEscaper(low, high);
    }

    @Override
    public final boolean escape(int codePoint, StringWriter writer) throws IOException {
        // With the range 128 to 255, code point 233 is written as &#233; (59 is the semicolon) and
        // true is returned. A false return writes nothing and leaves the code point to the caller.
        if (codePoint >= this.low && codePoint <= this.high) {
            writer.write("&#");
            writer.write(Integer.toString(codePoint, 10));
            writer.write(59);
            return true;
        } else {
            return false;
        }
    }
}
