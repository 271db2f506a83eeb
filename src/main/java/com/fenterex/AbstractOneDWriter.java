/*
 * Renders a one-dimensional bar pattern into a BitMatrix. Subclasses supply the pattern as
 * booleans through encodeBits. encode then scales it to the requested size, adds a quiet zone and
 * paints each set module as a full-height stripe. appendPattern helps subclasses fill that boolean
 * array from run lengths.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public abstract class AbstractOneDWriter implements Encoder
{
    @Override
    public BitMatrix encode(final String contents, final BarcodeFormat format, final int width, final int height, final Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(NativeBridge.decode(new byte[]{}, new byte[]{}) + width + "" + height);
        }
        int defaultMargin = this.getDefaultQuietZone();
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            // A MARGIN hint replaces the default of 10 modules; its value is read through
            // toString, so a non-numeric value throws NumberFormatException.
            defaultMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        final boolean[] encodeBits = this.encodeBits(contents);
        final int fullWidth = encodeBits.length + defaultMargin;
        final int outputWidth = Math.max(width, fullWidth);
        final int outputHeight = Math.max(1, height);
        // Integer scale per module: for 95 modules, margin 10 and width 300, fullWidth is 105,
        // multiple is 2 and leftPadding is (300 - 190) / 2 = 55, which centres the code.
        final int multiple = outputWidth / fullWidth;
        final int leftPadding = (outputWidth - encodeBits.length * multiple) / 2;
        final BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        int x = leftPadding;
        for (int i = 0; i < encodeBits.length; ++i, x += multiple) {
            if (encodeBits[i]) {
                bitMatrix.setRegion(x, 0, multiple, outputHeight);
            }
        }
        return bitMatrix;
    }
    
    public abstract boolean[] encodeBits(final String contents);
    
    public int getDefaultQuietZone() {
        return 10;
    }
    
    // Writes alternating runs of the given lengths, starting with color, and returns the total length
    protected static int appendPattern(final boolean[] target, int pos, final int[] pattern, boolean color) {
        int numAdded = 0;
        final int length = pattern.length;
        int index = 0;
        while (true) {
            boolean current = color;
            if (index >= length) {
                break;
            }
            final int run = pattern[index];
            // target must have room for pos plus the sum of all runs.
            for (int i = 0; i < run; ++i) {
                target[pos + i] = current;
            }
            pos += run;
            numAdded += run;
            current = (color ^ true);
            ++index;
            color = current;
        }
        return numAdded;
    }
}
