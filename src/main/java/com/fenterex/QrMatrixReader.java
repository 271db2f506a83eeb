/*
 * Reads a square QR module matrix: it decodes the version and format information, removes the data
 * mask and collects the data codewords. readCodewords calls readFormatInfo and readVersion, whose
 * results stay cached until reset, and then unmasks the shared matrix in place before reading.
 * transpose and the mirror flag let the same matrix be read again with rows and columns swapped.
 * applyMask flips the masked modules once more, so calling it after readCodewords restores the
 * masked layout.
 */
package com.fenterex;

final class QrMatrixReader {

   private final BitMatrix matrix;
   private Version cachedVersion;
   private FormatInfo cachedFormat;
   // when set, modules are read with x and y swapped
   private boolean mirror;

   QrMatrixReader(BitMatrix matrix) throws FormatException {
      int dimension = matrix.getHeight();
      // Only sizes of 21 or more that leave 1 modulo 4 pass, such as 21, 25 and 29.
      if (dimension >= 21 && (dimension & 3) == 1) {
         this.matrix = matrix;
      } else {
         throw FormatException.getFormatInstance();
      }
   }

   void reset() {
      this.cachedVersion = null;
      this.cachedFormat = null;
      // With both caches cleared and mirror set, the next reads decode from swapped coordinates.
      this.mirror = true;
   }

   Version readVersion() throws FormatException {
      if (this.cachedVersion != null) {
         return this.cachedVersion;
      } else {
         int dimension = this.matrix.getHeight();
         // A 21-module matrix gives 1 and a 45-module matrix gives 7; up to 6 the size alone fixes
         // the version, and that result is not cached.
         int provisionalVersion = (dimension - 17) / 4;
         if (provisionalVersion <= 6) {
            return Version.getVersionForNumber(provisionalVersion);
         } else {
            int minCoordinate = dimension - 11;
            int versionBits = 0;

            // version block next to the top-right finder pattern
            for(int y = 5; y >= 0; --y) {
               // Six rows by three columns give an 18-bit value, with the first module read as the
               // most significant bit.
               for(int x = dimension - 9; x >= minCoordinate; --x) {
                  versionBits = this.appendModuleBit(x, y, versionBits);
               }
            }

            Version topRightVersion = Version.decodeVersionInformation(versionBits);
            // A decoded version is accepted only if its size equals the matrix height.
            if (topRightVersion != null && topRightVersion.getDimensionForVersion() == dimension) {
               this.cachedVersion = topRightVersion;
               return topRightVersion;
            } else {
               int bottomLeftBits = 0;

               // version block next to the bottom-left finder pattern
               for(int x = 5; x >= 0; --x) {
                  for(int y = dimension - 9; y >= minCoordinate; --y) {
                     bottomLeftBits = this.appendModuleBit(x, y, bottomLeftBits);
                  }
               }

               Version bottomLeftVersion = Version.decodeVersionInformation(bottomLeftBits);
               if (bottomLeftVersion != null && bottomLeftVersion.getDimensionForVersion() == dimension) {
                  this.cachedVersion = bottomLeftVersion;
                  return bottomLeftVersion;
               } else {
                  throw FormatException.getFormatInstance();
               }
            }
         }
      }
   }

   FormatInfo readFormatInfo() throws FormatException {
      if (this.cachedFormat != null) {
         return this.cachedFormat;
      } else {
         int formatBits = 0;

         // copy of the format information around the top-left finder pattern
         for(int x = 0; x < 6; ++x) {
            formatBits = this.appendModuleBit(x, 8, formatBits);
         }

         // The innermost call runs first, so modules (7,8), (8,8) and (8,7) are added in that
         // order, which with the six before and the six after makes 15 bits.
         formatBits = this.appendModuleBit(8, 7, this.appendModuleBit(8, 8, this.appendModuleBit(7, 8, formatBits)));

         for(int y = 5; y >= 0; --y) {
            formatBits = this.appendModuleBit(8, y, formatBits);
         }

         // second copy split between the top-right and bottom-left finder patterns
         int dimension = this.matrix.getHeight();
         int minY = dimension - 7;
         int secondFormatBits = 0;

         for(int y = dimension - 1; y >= minY; --y) {
            secondFormatBits = this.appendModuleBit(8, y, secondFormatBits);
         }

         // Seven modules down column 8 and eight along row 8 give the second 15-bit copy.
         for(int x = dimension - 8; x < dimension; ++x) {
            secondFormatBits = this.appendModuleBit(x, 8, secondFormatBits);
         }

         FormatInfo formatInfo = FormatInfo.decodeFormatInformation(formatBits, secondFormatBits);
         // A null result is stored as well, so the next call reads the modules again instead of
         // returning a cached value.
         this.cachedFormat = formatInfo;
         if (formatInfo == null) {
            throw FormatException.getFormatInstance();
         } else {
            return formatInfo;
         }
      }
   }

   void transpose() {
      for(int x = 0; x < this.matrix.getWidth(); ++x) {
         for(int y = x + 1; y < this.matrix.getHeight(); ++y) {
            // Flipping both modules of an unequal pair swaps them, so the loop mirrors the matrix
            // across its diagonal.
            if (this.matrix.get(x, y) != this.matrix.get(y, x)) {
               this.matrix.flip(y, x);
               this.matrix.flip(x, y);
            }
         }
      }

   }

   void applyMask() {
      // Does nothing until readFormatInfo has succeeded once; flipping the masked modules is its
      // own inverse.
      if (this.cachedFormat != null) {
         MaskPattern mask = MaskPattern.values()[this.cachedFormat.getDataMask()];
         int dimension = this.matrix.getHeight();
         BitMatrix target = this.matrix;

         for(int y = 0; y < dimension; ++y) {
            for(int x = 0; x < dimension; ++x) {
               if (mask.isMasked(y, x)) {
                  target.flip(x, y);
               }
            }
         }

      }
   }

   byte[] readCodewords() throws FormatException {
      FormatInfo formatInfo = this.readFormatInfo();
      Version version = this.readVersion();
      MaskPattern mask = MaskPattern.values()[formatInfo.getDataMask()];
      int dimension = this.matrix.getHeight();
      BitMatrix target = this.matrix;

      for(int y = 0; y < dimension; ++y) {
         for(int x = 0; x < dimension; ++x) {
            // Flips the matrix itself, so the shared BitMatrix stays unmasked after this call.
            if (mask.isMasked(y, x)) {
               target.flip(x, y);
            }
         }
      }

      // Modules set in this pattern belong to function patterns and are skipped when data bits are
      // collected.
      BitMatrix functionPattern = version.buildFunctionPattern();
      byte[] result = new byte[version.getTotalCodewords()];
      int resultOffset = 0;
      int bitsRead = 0;
      int currentByte = 0;
      int lastIndex = dimension - 1;

      // read column pairs from right to left, alternating upwards and downwards
      for(int readingUp = 1, column = lastIndex; column > 0; column -= 2) {
         // Column 6 holds the vertical timing pattern, so the pair shifts left by one; in a
         // 21-module code the pairs start at columns 20, 18 and so on down to 8, then 5, 3 and 1.
         if (column == 6) {
            --column;
         }

         for(int count = 0; count < dimension; ++count) {
            int row;
            if (readingUp != 0) {
               row = lastIndex - count;
            } else {
               row = count;
            }

            for(int offset = 0; offset < 2; ++offset) {
               int x = column - offset;
               if (!functionPattern.get(x, row)) {
                  ++bitsRead;
                  // Bits fill each byte from the most significant end, and every eighth data
                  // module completes a codeword.
                  currentByte <<= 1;
                  if (this.matrix.get(x, row)) {
                     currentByte |= 1;
                  }

                  if (bitsRead == 8) {
                     result[resultOffset++] = (byte)currentByte;
                     bitsRead = 0;
                     currentByte = 0;
                  }
               }
            }
         }

         readingUp ^= 1;
      }

      // Throws unless the data modules filled exactly the version's codeword count.
      if (resultOffset != version.getTotalCodewords()) {
         throw FormatException.getFormatInstance();
      } else {
         return result;
      }
   }

   private int appendModuleBit(int x, int y, int bits) {
      boolean set = this.mirror ? this.matrix.get(y, x) : this.matrix.get(x, y);
      // Shifts the bits left and appends the module: 101 followed by a set module becomes 1011.
      return set ? bits << 1 | 1 : bits << 1;
   }
}
