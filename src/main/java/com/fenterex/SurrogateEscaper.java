/*
 * Flags for escaping only code points in the UTF-16 surrogate range 55296 to 57343, that is 0xD800
 * to 0xDFFF.
 */
package com.fenterex;

import java.io.StringWriter;

final class SurrogateEscaper extends CharEscaper {
    @Override
    public final boolean shouldEscape(int codePoint, StringWriter output) {
        return codePoint >= 55296 && codePoint <= 57343;
    }
}
