/*
 * Base for one-dimensional barcode writers. Subclasses supply encodeBits, which turns text into a
 * row of bar/space flags. encode scales that row into a BitMatrix with margins, drawing each true
 * flag as a full-height stripe of equal width and centring the code horizontally. appendPattern
 * helps subclasses fill the flag array from run lengths.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.util.Map;

public abstract class LinearCodeRenderer implements CodeWriter {
    public abstract boolean[] encodeBits(String str);

    /**
     * Default margin in modules, added to the code length when sizing; EncodeHintType.MARGIN
     * overrides it.
     */
    public int getQuietZone() {
        return 10;
    }

    @Override // com.fenterex.CodeWriter
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{})+width+height);
        }
        int outputContentLength = getQuietZone();
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            outputContentLength = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        boolean[] code = encodeBits(contents);
        // Example: 95 flags plus margin 10 gives 105 modules; with width 300, outputHeight is 300,
        // multiple is 2 and leftPadding is (300 - 190) / 2 = 55.
        int time = code.length + outputContentLength;
        int outputHeight = Math.max(width, time);
        int outputWidth = Math.max(1, height);
        // Because outputHeight is never below time, multiple is at least 1; a width smaller than
        // needed widens the matrix to time modules at one unit each.
        int multiple = outputHeight / time;
        int leftPadding = (outputHeight - (code.length * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputHeight, outputWidth);
        int inputX = 0;
        int outputX = leftPadding;
        while (inputX < code.length) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputWidth);
            }
            inputX++;
            outputX += multiple;
        }
        return output;
    }

    /**
     * Writes alternating runs starting with startColor and returns the total written, e.g. pattern
     * {2, 1} from pos 0 with true gives true, true, false and returns 3. target must have room for
     * every run.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos] = startColor;
                pos++;
            }
            numAdded += len;
            startColor = !startColor;
        }
        return numAdded;
    }
}
