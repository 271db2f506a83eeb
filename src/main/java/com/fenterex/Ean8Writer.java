/*
 * Builds bars for an 8-digit string under UPC_E only: encode rejects other formats and defers to
 * the superclass, and encodeBits lays out start, six parity-chosen digit patterns and end in 51
 * modules.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.util.Map;

public final class Ean8Writer extends ArrayBackedAdapter {
    
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
			    Map<EncodeHintType, ?> hints) {
	if (format != BarcodeFormat.UPC_E) {
	    throw new IllegalArgumentException(
		StringDecoder.decode(new byte[]{}, new byte[]{}) + format);
	}
	return super.encode(contents, format, width, height, hints);
    }
    
    @Override
    public boolean[] encodeBits(String contents) {
	
	final int length = contents.length();
	// A non-digit later makes Integer.parseInt throw NumberFormatException.
	if (length != 8) {
	    throw new IllegalArgumentException(
		StringDecoder.decode(new byte[]{}, new byte[]{})
		+ contents.length());
	}
	
	// The last character picks the parity pattern; the first character is never drawn as bars.
	int firstDigit = Integer.parseInt(contents.substring(7, 8));
	final int parities = ParityTable.PARITY[firstDigit];
	
	final boolean[] result = new boolean[51];
	int pos = LinearCodeRenderer.appendPattern(result, 0, EanPatterns.START, true);
	for (int i = 1; i <= 6; i++) {
	    int digit = Integer.parseInt(contents.substring(i, i + 1));
	    // When bit 6-i is set, 10 is added to pick the second pattern set, e.g. digit 1 tests bit
	    // 5.
	    if ((parities >> 6 - i & 1) == 1) {
		digit += 10;
	    }
	    pos += LinearCodeRenderer.appendPattern(result, pos, EanPatterns.DIGITS[digit],
						    false);
	}
	LinearCodeRenderer.appendPattern(result, pos, EanPatterns.END, false);
	return result;
    }
}
