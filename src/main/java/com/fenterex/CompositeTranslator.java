/*
 * Asks each wrapped translator in turn to handle the input at one index and returns the first
 * nonzero result. A later translator is tried only when every earlier one returned 0, and 0 means
 * none handled it.
 */
package com.fenterex;

import java.io.IOException;
import java.io.Writer;

class CompositeTranslator extends TextTranslator {
    private final TextTranslator[] translators;

    public CompositeTranslator(final TextTranslator... translators) {
        this.translators = translators;
    }

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        for (final TextTranslator t : this.translators) {
            final int result = t.translate(input, index, out);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
