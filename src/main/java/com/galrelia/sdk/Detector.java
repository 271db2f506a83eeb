/*
 * Decodes a MaxiCode symbol from a BitMatrix. BitMatrixParser reads the raw codewords,
 * Reed-Solomon correction over the MaxiCode field repairs them in place, and
 * DecodedBitStreamParser turns the data codewords into a DecoderResult. The primary message is
 * corrected first because the low four bits of its first codeword pick the mode, and the mode
 * fixes how the secondary message is split.
 */
package com.galrelia.sdk;

public final class Detector {
   /**
    * One decoder is reused for every block.
    */
   private final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GaloisField.MAXICODE_FIELD);

   // column 0 corrects every codeword, 1 and 2 only the even or odd interleaved ones
   private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int column) throws ChecksumException {
      int codewords = dataCodewords + ecCodewords;
      // Example: column 1 with 84 data and 40 EC codewords covers 124 codewords at divisor 2. That
      // gives a 62-int array, and even i land at i/2, while column 2 takes odd i.
      int divisor = column == 0 ? 1 : 2;
      int[] codewordsInts = new int[codewords / divisor];

      for(int i = 0; i < codewords; ++i) {
         if (column == 0 || i % 2 == column - 1) {
            codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
         }
      }

      try {
         // The EC count is halved for interleaved columns, so 40 becomes 20 per half.
         this.decoder.decode(codewordsInts, ecCodewords / divisor);
      } catch (ReedSolomonException e) {
         throw ChecksumException.getInstance();
      }

      // Only data positions are copied back, and the EC codewords in the array stay as read.
      for(int i = 0; i < dataCodewords; ++i) {
         if (column == 0 || i % 2 == column - 1) {
            codewordBytes[i + start] = (byte)codewordsInts[i / divisor];
         }
      }

   }

   public final DecoderResult decode(BitMatrix bits) throws FormatException, ChecksumException {
      byte[] codewords = new BitMatrixParser(bits).readCodewords();
      // Primary message: codewords 0 to 9 are data and 10 to 19 are EC, corrected as one block.
      this.correctErrors(codewords, 0, 10, 10, 0);
      byte[] correctedData;
      // The mode is read only after primary correction, so a damaged mode codeword can still be
      // repaired.
      switch (codewords[0] & 15) {
         case 2:
         case 3:
         case 4:
            this.correctErrors(codewords, 20, 84, 40, 1);
            this.correctErrors(codewords, 20, 84, 40, 2);
            // 94 = 10 primary data codewords plus 84 secondary data codewords.
            correctedData = new byte[94];
            break;
         case 5:
            this.correctErrors(codewords, 20, 68, 56, 1);
            this.correctErrors(codewords, 20, 68, 56, 2);
            // 78 = 10 primary data codewords plus 68 secondary data codewords.
            correctedData = new byte[78];
            break;
         default:
            throw FormatException.getInstance();
      }

      System.arraycopy(codewords, 0, correctedData, 0, 10);
      // Starting at 20 skips the primary EC codewords 10 to 19, so correctedData holds data only.
      System.arraycopy(codewords, 20, correctedData, 10, correctedData.length - 10);
      return DecodedBitStreamParser.decode(codewords[0] & 15, correctedData);
   }
}
