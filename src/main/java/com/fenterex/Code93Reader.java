/*
 * Decodes one scanned row of a Code 93 barcode. The row is read as runs of alternating colour into
 * a nine-slot window, which slides two runs at a time until its wide-bar mask equals
 * ASTERISK_ENCODING with a quiet area before it. From there, nine-run characters are read and
 * looked up through CHARACTER_ENCODINGS and ALPHABET_STRING until the closing '*'. An optional
 * mod-43 check digit is tested, and the Result is built from the text and two points on the row.
 * The counters and decodeRowResult fields are reused by every call and reset at its start.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Arrays;
import java.util.Map;

public final class Code93Reader extends AbstractOneDReader {

  static final int ASTERISK_ENCODING = 148;
  static final String ALPHABET_STRING = NativeBridge.decode(new byte[]{}, new byte[]{});
  private static final String CHECK_DIGIT_STRING = NativeBridge.decode(new byte[]{}, new byte[]{});
  static final int[] CHARACTER_ENCODINGS = new int[]{};

  private final boolean verifyChecksum;
  private final boolean extendedMode;
  private final StringBuilder decodeRowResult = new StringBuilder(20);
  private final int[] counters = new int[9];

  public Code93Reader() {
    this(false);
  }

  /**
   * @param verifyChecksum whether the last decoded character is checked as a check digit
   */
  public Code93Reader(boolean verifyChecksum) {
    this(verifyChecksum, 0);
  }

  /**
   * The second argument is ignored; extended mode always stays off.
   */
  public Code93Reader(boolean verifyChecksum, int flags) {
    this.verifyChecksum = verifyChecksum;
    this.extendedMode = false;
  }

  @Override
  public Result decodeRow(
      int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {

    // Both scratch buffers are instance fields, so they must be cleared here or a previous row's
    // runs and text would leak into this one.
    int[] theCounters = counters;
    Arrays.fill(theCounters, 0);
    StringBuilder result = decodeRowResult;
    result.setLength(0);

    int nextStart = row.getNextSet(0);
    int end = row.getSize();

    // Start/end guard pattern

    boolean[] pixel = new boolean[1];
    // pixel[0] holds the opposite of the colour of the run being counted; it starts false so that
    // the first set bit at nextStart begins a run.
    pixel[0] = false;
    final int max = theCounters.length;
    int res = 0;

    int counterPosition = 0;
    int patternStart = nextStart;
    for (int i = nextStart; i < end; i++) {
      // The XOR is true while the bit differs from pixel[0], so the current run grows; otherwise
      // the colour has changed and the run is closed.
      if (row.get(i) ^ pixel[res]) {
        theCounters[counterPosition]++;
      } else {
        // All nine runs are filled, so the window can be tested as a guard pattern.
        if (counterPosition == max - 1) {
          // The area before the start pattern is checked as well
          if (findWideBarMask(theCounters) == ASTERISK_ENCODING
              && row.isRange(Math.max(0, patternStart - (i - patternStart) / 2), patternStart)) {
            // iA keeps the guard's start and end so that the left result point can be placed at
            // its centre later.
            int[] iA = new int[]{patternStart, i};
            int start = row.getNextSet(iA[1]);
            int end1 = row.getSize();
            do {

              // The character's runs are read into theCounters, reusing the buffer from the guard
              // search.
              AbstractOneDReader.recordPattern(start, row, theCounters);
              int mxb = findWideBarMask(theCounters);

              if (mxb < 0) {
                throw NotFoundException.getNotFoundInstance();
              }

              int p = 0;
              for(; p < CHARACTER_ENCODINGS.length; p++){
                if(CHARACTER_ENCODINGS[p] == mxb){
                  break;
                }
              }

              if (p < CHARACTER_ENCODINGS.length) {
                char decodedChar = ALPHABET_STRING.charAt(p);
                result.append(decodedChar);
                int lastStart = start;
                // The nine run widths are added to move start past the character; getNextSet then
                // skips the space up to the next bar.
                for (int counter : theCounters) {
                  start += counter;
                }

                start = row.getNextSet(start);
                // '*' closes the code. It is removed from the text, and the width of its nine runs
                // is used for the trailing-space test and the right point.
                if (decodedChar == '*') {
                  result.setLength(result.length() - 1);

                  int lastPatternSize = 0;
                  for (int counter : theCounters) {
                    lastPatternSize += counter;
                  }

                  // The space after the stop pattern must be at least half the pattern's width
                  if (start != end1 && (start - lastStart - lastPatternSize) * 2 < lastPatternSize) {
                    throw NotFoundException.getNotFoundInstance();
                  }

                  if (verifyChecksum && result.length() > 0) {
                    int checkIndex = result.length() - 1;
                    int total = 0;
                    // The check character is the unweighted sum of the preceding characters'
                    // indices mod 43; indices 10, 20 and 30 sum to 60, so the last character must
                    // be CHECK_DIGIT_STRING.charAt(17).
                    for (int j = 0; j < checkIndex; j++) {
                      total += CHECK_DIGIT_STRING.indexOf(result.charAt(j));
                    }
                    if (result.charAt(checkIndex) != CHECK_DIGIT_STRING.charAt(total % 43)) {
                      throw ChecksumException.getChecksumInstance();
                    }
                    // A check character that passes is dropped from the returned text.
                    result.setLength(checkIndex);
                  }

                  if (result.length() == 0) {
                    throw NotFoundException.getNotFoundInstance();
                  }

                  String resultString;
                  if (!extendedMode) {
                    resultString = result.toString();
                  } else {
                    resultString = decodeExtended(result);
                  }

                  // The left point is the centre of the start guard; a guard from 10 to 28 gives
                  // 19.
                  final int l= iA[0] + iA[1];
                  float left = (float) l / 2.0f;
                  ResultPoint[] resultPointArray = new ResultPoint[2];
                  resultPointArray[0] = new ResultPoint(left, (float) rowNumber);
                  resultPointArray[1] = new ResultPoint((float) lastStart + (float) lastPatternSize / 2.0f, (float) rowNumber);

                  BarcodeFormat format = BarcodeFormat.CODE_93;

                  System.currentTimeMillis();
                  return new Result(
                      resultString,
                      null,
                      resultPointArray,
                      format);
                }

              } else {
                throw NotFoundException.getNotFoundInstance();
              }

            }while (true);
          }
          patternStart += theCounters[0] + theCounters[1];
          int bs = counters.length - 2;
          System.arraycopy(theCounters, 2, theCounters, 0, bs);
          theCounters[bs] = 0;
          theCounters[bs + 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }

        theCounters[counterPosition] = 1;
        pixel[res] = !pixel[res];
      }
    }
    // No guard pattern followed by a readable code was found before the end of the row.
    throw NotFoundException.getNotFoundInstance();
  }

  // Returns the bit mask of the three wide bars, or -1 if the counters don't form a valid pattern
  private static int findWideBarMask(int[] counters) {
    int length = counters.length;
    int maxNarrowCounter = 0;

    while (true) {
      int smallestBarSize = Integer.MAX_VALUE;
      for (int counter : counters) {
        if (counter < smallestBarSize && counter > maxNarrowCounter) {
          smallestBarSize = counter;
        }
      }

      int wideMask = 0;
      int threesum = 0;
      int c = 0;

      for (int i = 0; i < length; i++) {
        int counter = counters[i];
        if (counter > smallestBarSize) {
          int shift = length - 1 - i;
          wideMask |= 1 << shift;
          ++c;
          threesum += counter;
        }
      }

      if (c == 3) {
        for (int i = 0; i < length && c > 0; i++) {
          int counter = counters[i];
          if (counter > smallestBarSize) {
            c--;
            // A wide run with at least half of the three wide runs' total makes the pattern
            // invalid.
            if (counter * 2 >= threesum) {
              return -1;
            }
          }
        }
        return wideMask;
      }
      // Here fewer than three runs are wider than the threshold, so no valid mask exists; more
      // than three moves the threshold up and repeats.
      if (c <= 3) {
        return -1;
      }
      maxNarrowCounter = smallestBarSize;
    }
  }

  private static String decodeExtended(CharSequence encoded) throws FormatException {
    int length = encoded.length();
    StringBuilder decoded = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      char c = encoded.charAt(i);
      // These four characters are shift prefixes, and each one combines with the following
      // character into a single output character.
      if (c == '+' || c == '$' || c == '%' || c == '/') {
        char next = encoded.charAt(i+1);
        char decodedChar = '\0';
        switch (c) {
          case '+':
            // +A to +Z map to a to z
            if (next >= 'A' && next <= 'Z') {
              decodedChar = (char) (next + 32);
            } else {
              throw FormatException.getFormatInstance();
            }
            break;
          case '$':
            // $A to $Z map to control codes 1 to 26
            if (next >= 'A' && next <= 'Z') {
              decodedChar = (char) (next - 64);
            } else {
              throw FormatException.getFormatInstance();
            }
            break;
          case '%':
            if (next >= 'A' && next <= 'E') {
              // %A to %E map to control codes ESC to US
              decodedChar = (char) (next - 38);
            } else if (next >= 'F' && next <= 'W') {
              // %F to %W are shifted down by 11
              decodedChar = (char) (next - 11);
            } else {
              throw FormatException.getFormatInstance();
            }
            break;
          case '/':
            // /A to /O map to ! to / and /Z maps to :
            if (next >= 'A' && next <= 'O') {
              decodedChar = (char) (next - 32);
            } else if (next == 'Z') {
              decodedChar = ':';
            } else {
              throw FormatException.getFormatInstance();
            }
            break;
        }
        decoded.append(decodedChar);
        // bump up i again since we read two characters
        i++;
      } else {
        decoded.append(c);
      }
    }
    return decoded.toString();
  }
}
