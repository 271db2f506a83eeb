/*
 * Appends GTIN-style digit strings, decoded from a bit row, to a StringBuilder and ends each one
 * with a modulo-10 check digit.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

abstract class EanBarcodeWriter extends AbstractFieldDecoder {

   EanBarcodeWriter(BitRow row) {
      super(row);
   }

   // appends four zero-padded 3-digit groups of 10 bits each, then the check digit over the 13 digits from digitsStart
   final void appendGtinWithCheckDigit(StringBuilder builder, int position, int digitsStart) {
      for(int group = 0; group < 4; ++group) {
         int value = this.getDecoder().extractNumericValue(group * 10 + position, 10);
         // Pads each group to three digits: 7 becomes 007 and 42 becomes 042.
         if (value / 100 == 0) {
            builder.append('0');
         }

         if (value / 10 == 0) {
            builder.append('0');
         }

         builder.append(value);
      }

      int sum = 0;

      for(int i = 0; i < 13; ++i) {
         int digit = builder.charAt(i + digitsStart) - 48;
         if ((i & 1) == 0) {
            digit *= 3;
         }

         sum += digit;
      }

      // A sum of 47 gives a check digit of 3; a sum of 50 gives 10, which is written as 0.
      int checkDigit = 10 - sum % 10;
      builder.append(checkDigit == 10 ? 0 : checkDigit);
   }

   final void appendCompressedGtin(int position, StringBuilder builder) {
      builder.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
      int digitsStart = builder.length();
      // The 9 plus the twelve group digits make up the thirteen digits the check covers.
      builder.append('9');
      this.appendGtinWithCheckDigit(builder, position, digitsStart);
   }
}
