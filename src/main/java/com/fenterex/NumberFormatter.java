/*
 * Writes a value chosen by the definition, followed by its computed code left-padded with zeros.
 */
package com.fenterex;

abstract class NumberFormatter extends NumberBase {

    NumberFormatter(NumberDefinition definition) {
        super(definition);
    }

    protected abstract void appendValue(StringBuilder builder, int value);

    protected abstract int computeCode(int value);

    final void appendFormatted(StringBuilder builder, int length, int count) {
        int value = getDefinition().select(length, count);
        appendValue(builder, value);
        int code = computeCode(value);
        int v = 100000;
        // Adds one '0' for each of 100000, 10000, 1000, 100 and 10 that exceeds the code, padding
        // 0..999999 to six digits: for 42, four zeros give "000042".
        for (int i = 0; i < 5; i++) {
            if (code / v == 0) {
                builder.append('0');
            }
            v /= 10;
        }
        builder.append(code);
    }
}
