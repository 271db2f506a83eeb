/*
 * Renders ITF barcodes: encode accepts only the ITF format and defers to the parent renderer,
 * while encodeBits turns an even-length digit string into module flags (start guard, interleaved
 * digit pairs, end guard), reusing the reader's digit patterns.
 */
package com.fenterex;

import com.decoder.StringDecoder;

import java.util.Map;

/**
 * <p>This object renders a ITF code as a {@link BitMatrix}.</p>
 *
 */
public final class ITFWriter extends LinearCodeRenderer {

  private static final int[] startPattern = {1, 1, 1, 1};
  /**
   * The wide bar comes first here because the reader matches {1, 1, 3} on the reversed row.
   */
  private static final int[] endPattern = {3, 1, 1};

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {
    if (format != BarcodeFormat.ITF) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},
              new byte[]{}) + format);
    }
    return super.encode(contents, format, width, height, hints);
  }

  @Override
  public boolean[] encodeBits(String contents) {
    int length = contents.length();
    if (length % 2 != 0) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    if (length > 80) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + length);
    }

    // Nine modules per digit plus nine for both guards, so for "12" the array holds 4 + 18 + 5 =
    // 27 flags.
    boolean[] result = new boolean[9 + 9 * length];
    int pos = appendPattern(result, 0, startPattern, true);
    for (int i = 0; i < length; i += 2) {
      int one = Character.digit(contents.charAt(i), 10);
      int two = Character.digit(contents.charAt(i + 1), 10);
      int[] encoding = new int[18];
      for (int j = 0; j < 5; j++) {
        // Even slots carry the first digit's bar widths and odd slots carry the second digit's
        // space widths.
        encoding[j << 1] = ITFReader.digitPatterns[one][j];
        encoding[(j << 1) + 1] = ITFReader.digitPatterns[two][j];
      }
      pos += appendPattern(result, pos, encoding, true);
    }
    appendPattern(result, pos, endPattern, true);

    return result;
  }

}
