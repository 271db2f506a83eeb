/*
 * Encodes text as a Code 93 module array. The array opens with the guard pattern and a one-module
 * space, then holds each character's nine runs followed by a one-module space, then the closing
 * guard. The total width is worked out in a first pass over the text so the array can be allocated
 * before a second pass fills it. Run widths come from the nine-bit masks shared with Code93Reader,
 * so both classes read patterns the same way.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public final class Code93Writer extends AbstractOneDWriter {

  @Override
  public boolean[] encodeBits(String contents) {
    int length = contents.length();
    // Text longer than 80 characters is rejected before any width is computed.
    if (length > 80) {
      StringBuilder builder = new StringBuilder();
      throw new IllegalArgumentException(
          TextDecoder.decodeAndAppend(new byte[]{}, new byte[]{}, builder, length));
    }
    int[] widths = new int[9];
    // The fixed 25 and the one per character account for the guard patterns and the one-module
    // spaces; each character's own run widths are added in the loop.
    int codeWidth = 25 + length;

    for (int i = 0; i < length; i++) {
      int indexInString = NativeBridge.decode(new byte[]{}, new byte[]{})
          .indexOf(contents.charAt(i));
      // A character missing from the lookup string gives index -1 and is rejected with the input
      // in the message.
      if (indexInString < 0) {
        throw new IllegalArgumentException(NativeBridge.decode(new byte[]{}, new byte[]{}) + contents);
      }
      setWidths(Code93Reader.CHARACTER_ENCODINGS[indexInString], widths);
      for (int width : widths) {
        codeWidth += width;
      }
    }

    boolean[] result = new boolean[codeWidth];
    setWidths(Code93Reader.ASTERISK_ENCODING, widths);
    // pos advances by the width each appendPattern call returns, so each pattern starts right
    // after the previous one.
    int pos = appendPattern(result, 0, widths, true);
    int[] narrowWhite = {1};
    pos += appendPattern(result, pos, narrowWhite, false);
    // append each character followed by a narrow white space
    for (int i = 0; i < length; i++) {
      int indexInString = NativeBridge.decode(new byte[]{}, new byte[]{})
          .indexOf(contents.charAt(i));
      setWidths(Code93Reader.CHARACTER_ENCODINGS[indexInString], widths);
      pos += appendPattern(result, pos, widths, true);
      pos += appendPattern(result, pos, narrowWhite, false);
    }
    setWidths(Code93Reader.ASTERISK_ENCODING, widths);
    appendPattern(result, pos, widths, true);
    return result;
  }

  /**
   * A set bit at position 8 - i makes run i two modules wide, otherwise one; mask 73 gives
   * [1,1,2,1,1,2,1,1,2].
   */
  private static void setWidths(int pattern, int[] widths) {
    // 9 bits/char, 9 runs
    for (int i = 0; i < 9; i++) {
      int shift = 8 - i;
      int bit = pattern & 1 << shift;
      widths[i] = bit == 0 ? 1 : 2;
    }
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
    // Only CODE_93 is accepted here; the base encode is then given the same arguments.
    if (format != BarcodeFormat.CODE_93) {
      throw new IllegalArgumentException(
          NativeBridge.decode(new byte[]{}, new byte[]{}) + format);
    }
    return super.encode(contents, format, width, height, hints);
  }

}
