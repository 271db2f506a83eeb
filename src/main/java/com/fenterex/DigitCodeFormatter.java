/*
 * Formats values for CodeFormatter over BitRow data, split at 10000. Smaller values get one
 * decoded prefix and keep their index. Values of 10000 or more get the other prefix and lose
 * 10000, so 10025 becomes 25.
 */
package com.fenterex;

import com.decoder.StringDecoder;

final class DigitCodeFormatter extends CodeFormatter {
    DigitCodeFormatter(BitRow row) {
        super(row);
    }

    @Override
    protected void appendPrefix(StringBuilder builder, int value) {
        byte[] keyBytes;
        byte[] valueBytes;
        if (value < 10000) {
            keyBytes = new byte[]{};
            valueBytes = new byte[]{-16, -101};
        } else {
            keyBytes = new byte[]{};
            valueBytes = new byte[]{120, 52};
        }

        builder.append(StringDecoder.decode(keyBytes, valueBytes));
    }

    @Override
    protected int normalizeIndex(int value) {
        return value < 10000 ? value : value - 10000;
    }
}
