/*
 * Translators write output at an index; a zero return means unhandled.
 */
package com.fenterex;

import java.io.IOException;
import java.io.StringWriter;

abstract class TextTranslator {
   public abstract int translate(String input, int index, StringWriter out) throws IOException;
}
