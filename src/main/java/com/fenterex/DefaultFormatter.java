/*
 * Supplies AbstractFormatter's hooks with identity index mapping and a suffix that is one fixed
 * string whatever idx is.
 */
package com.fenterex;

import com.strings.StringDecoder;

final class DefaultFormatter extends AbstractFormatter {
    DefaultFormatter(FormatSpec spec) {
        super(spec);
    }

    @Override
    protected int normalizeIndex(int index) {
        return index;
    }

    @Override
    protected void appendSuffix(StringBuilder buffer, int idx) {
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
