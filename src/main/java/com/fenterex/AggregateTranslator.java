/*
 * Chains several TextTranslator instances and asks each, in the given order, to handle the input
 * at one position. It returns the first non-zero count.
 */
package com.fenterex;

import java.io.IOException;
import java.io.StringWriter;

final class AggregateTranslator extends TextTranslator {
   private final TextTranslator[] translators;

   public AggregateTranslator(TextTranslator... translators) {
      this.translators = translators;
   }

   @Override
   public final int translate(String input, int index, StringWriter out) throws IOException {
      TextTranslator[] translators = this.translators;
      int count = translators.length;

      for(int position = 0; position < count; ++position) {
         TextTranslator translator = translators[position];
         int consumed = translator.translate(input, index, out);
         if (consumed != 0) {
            return consumed;
         }
      }

      // Zero means no translator handled the position, which also happens when the array is empty.
      return 0;
   }
}
