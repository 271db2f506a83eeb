/*
 * Writes each code point in an inclusive range as a decimal numeric character reference, so 233 in
 * range becomes "&#233;". The boolean result tells the caller whether this filter wrote anything.
 */
package com.fenterex;

import java.io.IOException;
import java.io.Writer;

class NumericEntityEscaper extends CharFilter {
    private final int below;
    private final int above;

    private NumericEntityEscaper(int below, int above, boolean between) {
        this.below = below;
        this.above = above;
    }

    public static NumericEntityEscaper between(int start, int end) {
        return new NumericEntityEscaper(start, end, true);
    }

    @Override
    public boolean escape(int codePoint, Writer out) throws IOException {
        // Both bounds are inclusive; when false is returned, nothing has been written and the
        // caller must output the character itself.
        if (codePoint >= below && codePoint <= above) {
            out.write("&#");
            out.write(Integer.toString(codePoint, 10));
            out.write(';');
            return true;
        }
        return false;
    }
}
