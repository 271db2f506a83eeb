/*
 * Throws ValueException when fewer than 48 remain in the source. Otherwise it joins
 * appendDigits(result, 8), a decoded prefix, readBits(48, 2) and a closing ')', then appends the
 * value of the segment read from position 50.
 */
package com.fenterex;

import com.stringcodec.StringDecoder;

final class ValueFormatter extends NumberBase {

    ValueFormatter(FormatSource source) {
        super(source);
    }

    @Override
    public String format() throws FormatException, ValueException {

        if (getSource().remaining() < 48) {
            throw ValueException.create();
        }

        StringBuilder result = new StringBuilder();

        appendDigits(result, 8);
        int secondDigit = getReader().readBits(48, 2);
        result.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(secondDigit);
        result.append(')');

        AbstractSegment segment = getReader().readSegment(50, null);
        result.append(segment.toValue());

        return result.toString();
    }
}
