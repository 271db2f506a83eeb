/*
 * Builds a text string from a bit row: a fixed part, a one-digit value from two bits, a
 * three-digit zero-padded number, and a numeric tail starting at bit 60.
 */
package com.fenterex;

import com.strings.StringDecoder;

final class FormattedDateDecoder extends NumberBase {
    FormattedDateDecoder(BitRow information) {
        super(information);
    }

    @Override
    public String decodeToString() throws ChecksumException, StacklessSignal {
        // Rows shorter than 48 bits are rejected through the shared stackless signal rather than
        // being read.
        if (getBits().getSize() < 48) {
            throw StacklessSignal.getInstance();
        } else {
            StringBuilder buf = new StringBuilder();
            appendFixed(buf, 8);
            int lastAIdigit = getGeneralDecoder().readBits(48, 2);
            buf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            buf.append(lastAIdigit);
            buf.append(')');
            int day = getGeneralDecoder().readBits(50, 10);
            // Pads the 10-bit number to three digits: 7 gets two zeros as "007", 42 gets one as
            // "042", 150 gets none.
            if (day / 100 == 0) {
                buf.append('0');
            }

            if (day / 10 == 0) {
                buf.append('0');
            }

            return buf.append(day).append(getGeneralDecoder().decodeNumeric(60, null).getText()).toString();
        }
    }
}
