/*
 * Packs a stream of 6-bit values into 8-bit codewords, four values to three bytes, and writes them
 * into a shared BitSource. decodeSegment reads characters at bits.pos, folds each into a 6-bit
 * value and flushes every full group of four through decodeBase64Chunk. After each flush,
 * MatrixTextEncoder.chooseMode decides whether to stay in mode 4. A leftover group is closed with
 * an end marker value and is then either written, or dropped with bits.pos rewound over its
 * characters.
 */
package com.fenterex;

import com.strings.StringDecoder;

final class BitStreamDecoder implements SegmentDecoder {
   // packs up to four 6-bit values into up to three bytes
   private static String decodeBase64Chunk(CharSequence chunk, int offset) {
      int remainingCharacters = chunk.length() - offset;
      if (remainingCharacters == 0) {
         throw new IllegalStateException(StringDecoder.decode(new byte[0], new byte[0]));
      } else {
         int secondChar = (remainingCharacters >= 2 ? chunk.charAt(offset + 1) : 0) << 12;
         int thirdChar = (remainingCharacters >= 3 ? chunk.charAt(offset + 2) : 0) << 6;
         // Values sit at bit offsets 18, 12, 6 and 0, and absent ones count as zero. For example,
         // 1, 2, 3, 4 give 270532, which splits into bytes 4, 32 and 196.
         int value = chunk.charAt(offset) << 18 | secondChar | thirdChar | (remainingCharacters >= 4 ? chunk.charAt(offset + 3) : 0);
         char firstCharacter = (char)(value >> 16 & 255);
         char secondCharacter = (char)(value >> 8 & 255);
         char thirdCharacter = (char)(value & 255);
         StringBuilder result = new StringBuilder(3);
         result.append(firstCharacter);
         // A chunk of n values yields min(n, 3) bytes, so a single value keeps only the first
         // byte.
         if (remainingCharacters >= 2) {
            result.append(secondCharacter);
         }

         if (remainingCharacters >= 3) {
            result.append(thirdCharacter);
         }

         return result.toString();
      }
   }

   @Override
   public void decodeSegment(BitSource bits) {
      StringBuilder encoded = new StringBuilder();

      do {
         if (!bits.hasMoreChars()) {
            break;
         }

         int character = bits.currentChar();
         // Codes 64 to 94 shift down to 0 to 30 (so 'A' becomes 1), 32 to 63 pass through
         // unchanged, and any other code goes to rejectChar.
         if (character >= 64 && character <= 94) {
            character -= 64;
         } else if (character < 32 || character > 63) {
            MatrixTextEncoder.rejectChar((char)character);
         }

         encoded.append((char)character);
         ++bits.pos;
         if (encoded.length() >= 4) {
            bits.writeCodewords(decodeBase64Chunk(encoded, 0));
            // Dropping the flushed group means at most three values are pending when the loop
            // exits.
            encoded.delete(0, 4);
            // The mode lookahead starts at the new position, and any answer other than 4 ends the
            // segment with a switch to mode 0.
            if (MatrixTextEncoder.chooseMode(bits.getMessage(), bits.pos, 4) != 4) {
               bits.signalModeChange(0);
               break;
            }
         }
      } while(true);

      // unlatch marker
      encoded.append('\u001f');

      try {
         int base64Length = encoded.length();
         if (base64Length != 0) {
            int remainingToEnd;
            // Only the marker is pending here. If the input is used up and at most two codewords
            // of capacity remain, nothing is written, though the finally block still signals mode
            // 0.
            if (base64Length == 1) {
               bits.updateSymbolInfo();
               remainingToEnd = bits.getSymbolInfo().getDataCapacity() - bits.getCodewordCount();
               if (bits.getRemainingCharacters() == 0 && remainingToEnd <= 2) {
                  return;
               }
            }

            if (base64Length > 4) {
               throw new IllegalStateException(StringDecoder.decode(new byte[0], new byte[0]));
            }

            // restChars excludes the marker, so two pending values plus the marker give length 3,
            // restChars 2 and three packed bytes.
            int restChars = base64Length - 1;
            String decoded = decodeBase64Chunk(encoded, 0);
            boolean atEnd = !bits.hasMoreChars() && restChars <= 2;
            // Room for restChars codewords is reserved first. If at least three free codewords
            // remain afterwards, room for the whole packed chunk is reserved and it is written
            // even at end of input.
            if (restChars <= 2) {
               bits.ensureCapacity(bits.getCodewordCount() + restChars);
               remainingToEnd = bits.getSymbolInfo().getDataCapacity() - bits.getCodewordCount();
               if (remainingToEnd >= 3) {
                  bits.ensureCapacity(bits.getCodewordCount() + decoded.length());
                  atEnd = false;
               }
            }

            // At end of input the short tail is not packed: symbol info is reset and pos steps
            // back so those characters count as unread again.
            if (atEnd) {
               bits.resetSymbolInfo();
               bits.pos -= restChars;
            } else {
               bits.writeCodewords(decoded);
            }
         }
      } finally {
         bits.signalModeChange(0);
      }

   }
}
