package com.fenterex;

import java.util.Map;

/**
 * <p>Implements decoding of the ITF format, or Interleaved Two of Five.</p>
 *
 */
public final class ITFReader extends OneDimensionalReader {

  private static final int[] validLengths = {6, 8, 10, 12, 14};

  private static final int[] startPattern = {1, 1, 1, 1};
  private static final int[] endPattern = {1, 1, 3};

  /**
   * Patterns of Wide / Narrow lines to indicate each digit
   */
  static final int[][] digitPatterns = {
      {1, 1, 3, 3, 1}, // 0
      {3, 1, 1, 1, 3}, // 1
      {1, 3, 1, 1, 3}, // 2
      {3, 3, 1, 1, 1}, // 3
      {1, 1, 3, 1, 3}, // 4
      {3, 1, 3, 1, 1}, // 5
      {1, 3, 3, 1, 1}, // 6
      {1, 1, 1, 3, 3}, // 7
      {3, 1, 1, 3, 1}, // 8
      {1, 3, 1, 3, 1}  // 9
  };

  private int narrowWidth = -1;

  @Override
  public Result decodeRow(int rowNumber, BitRow row, Map<DecodeHintType,?> hints)
      throws ChecksumException, StacklessSignal {
    // Find out where the Middle section (payload) starts & ends

    // Skip all whitespace until we get to the first black line.
    int width = row.getSize();
    int endStart = row.getNextSet(0);
    if (endStart == width) {
      throw StacklessSignal.getInstance();
    }
    int[] startRange = findGuardPattern(row, endStart, startPattern);

    // Determine the width of a narrow line in pixels. We can do this by
    // getting the width of the start pattern and dividing by 4 because its
    // made up of 4 narrow lines.
    this.narrowWidth = (startRange[1] - startRange[0]) / 4;

    validateQuietZone(row, startRange[0]);

    // For convenience, reverse the row and then
    // search from 'the start' for the end block
    row.reverse();
    int[] endRange;
    try {
      int reversedWidth = row.getSize();
      int endBlockStart = row.getNextSet(0);
      if (endBlockStart == reversedWidth) {
        throw StacklessSignal.getInstance();
      }
      endRange = findGuardPattern(row, endBlockStart, endPattern);

      // The start & end patterns must be pre/post fixed by a quiet zone. This
      // zone must be at least 10 times the width of a narrow line.
      validateQuietZone(row, endRange[0]);

      // Now recalculate the indices of where the 'endblock' starts & stops to
      // accommodate
      // the reversed nature of the search
      int temp = endRange[0];
      endRange[0] = row.getSize() - endRange[1];
      endRange[1] = row.getSize() - temp;
    } finally {
      // Put the row back the right way.
      row.reverse();
    }

    StringBuilder result = new StringBuilder(20);
    int payloadStart = startRange[1];
    int payloadEnd = endRange[0];

    // Digits are interleaved in pairs - 5 black lines for one digit, and the
    // 5
    // interleaved white lines for the second digit.
    // Therefore, need to scan 10 lines and then
    // split these into two arrays
    int[] counterDigitPair = new int[10];
    int[] counterBlack = new int[5];
    int[] counterWhite = new int[5];

    while (payloadStart < payloadEnd) {

      // Get 10 runs of black/white.
      recordPattern(row, payloadStart, counterDigitPair);
      // Split them into each array
      for (int k = 0; k < 5; k++) {
        int twoK = 2 * k;
        counterBlack[k] = counterDigitPair[twoK];
        counterWhite[k] = counterDigitPair[twoK + 1];
      }

      int bestMatch = bestPatternIndex(counterBlack);
      result.append((char) ('0' + bestMatch));
      bestMatch = bestPatternIndex(counterWhite);
      result.append((char) ('0' + bestMatch));

      for (int counterDigit : counterDigitPair) {
        payloadStart += counterDigit;
      }
    }
    String resultString = result.toString();

    int[] allowedLengths = null;
    if (hints != null) {
      allowedLengths = (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
    }
    if (allowedLengths == null) {
      allowedLengths = validLengths;
    }
    // To avoid false positives with 2D barcodes (and other patterns), make
    // an assumption that the decoded string must be a 'standard' length if it's short
    int length = resultString.length();
    boolean lengthOK = false;
    int maxAllowedLength = 0;
    for (int allowedLength : allowedLengths) {
      if (length == allowedLength) {
        lengthOK = true;
        break;
      }
      if (allowedLength > maxAllowedLength) {
        maxAllowedLength = allowedLength;
      }
    }
    if (!lengthOK && length > maxAllowedLength) {
      lengthOK = true;
    }
    if (!lengthOK) {
      throw ChecksumException.getInstance();
    }

    return new Result(resultString,
                      null, // no natural byte representation for these barcodes
                      new ResultPoint2[] { new ResultPoint2(startRange[1], rowNumber),
                          new ResultPoint2(endRange[0], rowNumber)},
                      BarcodeFormat.ITF,
                      System.currentTimeMillis());
  }

  private static int bestPatternIndex(int[] counters) throws StacklessSignal {
    float bestVariance = 0.38F; // worst variance we'll accept
    int bestMatch    = -1;
    int max = digitPatterns.length;
    for (int i = 0; i < max; i++) {
      int[] pattern = digitPatterns[i];
      float variance = patternMatchVariance(counters, pattern, 0.78F);
      if (variance < bestVariance) {
        bestVariance = variance;
        bestMatch    = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    } else {
      throw StacklessSignal.getInstance();
    }
  }

  /**
   * The start & end patterns must be pre/post fixed by a quiet zone. This
   * zone must be at least 10 times the width of a narrow line.
   * Scan back until we either get to the start of the barcode or match the
   * necessary number of quiet zone pixels.
   *
   * Note: Its assumed the row is reversed when using this method to find
   * quiet zone after the end pattern.
   *
   * @param row bit array representing the scanned barcode.
   * @param startPattern index into row of the start or end pattern.
   * @throws StacklessSignal if the quiet zone cannot be found.
   */
  private void validateQuietZone(BitRow row, int startPattern) throws StacklessSignal {

    int quietCount = this.narrowWidth * 10;  // expect to find this many pixels of quiet zone

    // if there are not so many pixel at all let's try as many as possible
    quietCount = quietCount < startPattern ? quietCount : startPattern;

    for (int i = startPattern - 1; quietCount > 0 && i >= 0; i--) {
      if (row.get(i)) {
        break;
      }
      quietCount--;
    }
    if (quietCount != 0) {
      // Unable to find the necessary number of quiet zone pixels.
      throw StacklessSignal.getInstance();
    }
  }

  /**
   * @param row row of black/white values to search
   * @param rowOffset position to start search
   * @param pattern pattern of counts of number of black and white pixels that are being
   *   searched for as a pattern
   * @return start/end horizontal offset of guard pattern, as an array of two ints
   * @throws StacklessSignal if pattern is not found
   */
  private static int[] findGuardPattern(BitRow row, int rowOffset, int[] pattern)
      throws StacklessSignal {
    int patternLength = pattern.length;
    int[] counters = new int[patternLength];
    int width = row.getSize();
    boolean isWhite = false;
    int counterPosition = 0;
    int patternStart = rowOffset;
    for (int x = rowOffset; x < width; x++) {
      if (row.get(x) ^ isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == patternLength - 1) {
          if (patternMatchVariance(counters, pattern, 0.78F) < 0.38F) {
            return new int[] {patternStart, x};
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    throw StacklessSignal.getInstance();
  }

}
