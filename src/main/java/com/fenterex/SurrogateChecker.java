/*
 * Reports whether a code point lies in the UTF-16 surrogate range; the writer is ignored.
 */
package com.fenterex;

import java.io.Writer;

class SurrogateChecker extends CodePointTranslator {
    @Override
    public boolean isSurrogate(final int cp, final Writer wrt) {
	return (cp >= Character.MIN_HIGH_SURROGATE) && (cp <= Character.MAX_LOW_SURROGATE);
    }
}
