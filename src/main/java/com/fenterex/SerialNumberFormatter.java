/*
 * Formats an 84-bit row as text: a header, then a prefix-labelled group holding the upper digits
 * of a 20-bit field. The remaining digits follow zero-padded, then an optional date section.
 */
package com.fenterex;

final class SerialNumberFormatter extends OneDimensionalWriter {
   private final String label;
   private final String prefix;

   SerialNumberFormatter(BitArray bits, String prefix, String label) {
      super(bits);
      this.label = label;
      this.prefix = prefix;
   }

   @Override
   protected final void appendPattern(int value, StringBuilder builder) {
      builder.append('(');
      builder.append(this.prefix);
      builder.append(value / 100000);
      builder.append(')');
   }

   @Override
   protected final int checksumOf(int value) {
      return value % 100000;
   }

   @Override
   public final String format() throws NoStackException {
      // Rows of any size other than 84 bits are rejected with NoStackException.
      if (this.getRow().getSize() != 84) {
         throw NoStackException.getInstance();
      } else {
         StringBuilder builder = new StringBuilder();
         this.appendHeader(8, builder);
         int encoded = this.getBits().getBitRange(48, 20);
         this.appendPattern(encoded, builder);
         int value = this.checksumOf(encoded);

         // pad the value with leading zeros to six digits
         int divisor = 100000;
         // The value is below 100000, so the first pass always adds a zero. 34567 becomes "034567"
         // and 42 becomes "000042".
         for(int digit = 0; digit < 5; ++digit) {
            if (value / divisor == 0) {
               builder.append('0');
            }
            divisor /= 10;
         }

         builder.append(value);
         int date = this.getBits().getBitRange(68, 16);
         if (date != 38400) {
            builder.append('(');
            builder.append(this.label);
            builder.append(')');
            // For example, 1000 gives day 8, month 8 and year 2, printed as "020808". A value of
            // 38400 omits this section entirely.
            int day = date % 32;
            int months = date / 32;
            int month = months % 12 + 1;
            int year = months / 12;
            if (year / 10 == 0) {
               builder.append('0');
            }

            builder.append(year);
            if (month / 10 == 0) {
               builder.append('0');
            }

            builder.append(month);
            if (day / 10 == 0) {
               builder.append('0');
            }

            builder.append(day);
         }

         return builder.toString();
      }
   }
}
