/*
 * Reads five data characters from a row, checks them against a parity mask and a weighted
 * checksum, and returns a Result holding the five digits. DataCharacterDecoder turns each
 * character into a digit plus a flag that feeds the mask. The mask's index in a ten-entry table
 * must equal the checksum. The counters and digits buffers are instance state reset on each call,
 * so calls on one instance must not overlap.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.util.EnumMap;

/**
 * Decodes a five-digit extension from a single row and attaches its value as metadata.
 */
final class Rss14Decoder {

    /**
     * Ten five-bit masks; the index of the entry equal to the decoded mask is the check value the
     * digits must produce.
     */
    private static final int[] EMPTY_INTS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    private final int[] counters;
    private final StringBuilder digits;

    Rss14Decoder() {
        counters = new int[4];
        digits = new StringBuilder();
    }

    /**
     * leftptr[1] is where scanning starts, and its midpoint with leftptr[0] becomes the left
     * result point.
     */
    Result decodeRow(int rowNumber, BitRow row,int[] leftptr) throws NotFoundException {
        int initialPosition = leftptr[1];
        final StringBuilder digits = this.digits;
        digits.setLength(0);
        final int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        final int end = row.size();
        int pos = initialPosition;
        int mask = 0;
        // Stops early once pos reaches the row end, leaving fewer than five digits, which the
        // length check below rejects.
        for (int i = 0; i < 5 && pos < end; i++) {
            int value = DataCharacterDecoder.decodeDataCharacter(row, counters, pos, DataCharacterDecoder.PATTERNS);
            digits.append((char) ('0' + value % 10));
            // The counters now hold the widths of the character just read, so their sum moves pos
            // past it.
            for (int c : counters) {
                pos += c;
            }
            // Values of 10 or more set a mask bit, with the first character on bit 4 and the fifth
            // on bit 0.
            if (value >= 10) {
                mask |= 1 << (4 - i);
            }
            if (i != 4) {
                // Not end of line yet, so skip over the separator:
                pos = row.getNextUnset(row.getNextSet(pos));
            }
        }

        if (digits.length() != 5) {
            throw NotFoundException.getInstance();
        }

        for (int i = 0; i < 10; i++) {
            if (mask == EMPTY_INTS[i]) {
                final String digitstring = digits.toString();
                int count = digitstring.length();
                int oddSum = 0;
                // Trace for 12345: indices 3 and 1 give 4+2=6, times 3 is 18; indices 4, 2 and 0
                // add 5+3+1 for 27; 27*3=81, and 81%10=1 must equal i, so the mask must match
                // entry 1 (0x14).
                for(int x = count - 2; x >= 0;x-=2) {
                    oddSum += (int) digitstring.charAt(x) - 48;
                }
                oddSum *= 3;
                for (int x=count-1; x >= 0;x-=2) {
                    oddSum += (int) digitstring.charAt(x) - 48;
                }
                if(((oddSum*3)%10)!=i){
                    throw NotFoundException.getInstance();
                }
                final String code = digits.toString();
                EnumMap<ResultMetadataType, Object> resultMetadata = null;
                if (code.length() == 5) {
                    String suggestedPriceEanPart = "";
                    String extension = null;
                    boolean formatPrice = true;
                    final char firstCharacter = code.charAt(0);
                    // First digits other than 0, 5 and 9 leave the prefix empty and still format a
                    // price.
                    switch (firstCharacter){
                        case '0':
                            suggestedPriceEanPart = StringDecoder.decode(new byte[]{127, -23}, new byte[]{-74, 67});
                            break;
                        case '5':
                            suggestedPriceEanPart = StringDecoder.decode(new byte[]{-88}, new byte[]{-71, 116});
                            break;
                        case '9':
                            // Some codes carry a fixed value (or none) instead of a price
                            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                formatPrice = false;
                            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)){
                                extension = StringDecoder.decode(new byte[]{}, new byte[]{114, -49});
                                formatPrice = false;
                            }else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)){
                                extension = StringDecoder.decode(new byte[]{}, new byte[]{-1, 107});
                                formatPrice = false;
                            }
                            break;
                    }
                    if (formatPrice) {
                        // We have a price, now just need to format it correctly
                        int income = Integer.parseInt(code.substring(1));
                        StringBuilder suggestedPrice = new StringBuilder();
                        suggestedPrice.append(suggestedPriceEanPart);
                        suggestedPrice.append(income / 100);
                        suggestedPrice.append('.');
                        int fractionalPart = income % 100;
                        // Fractions below 10, e.g. 5 from income 1205, get a decoded string
                        // inserted before them.
                        if(fractionalPart < 10){
                            suggestedPrice.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        suggestedPrice.append(fractionalPart);
                        extension = suggestedPrice.toString();
                    }
                    if (extension != null) {
                        // Put it all together
                        resultMetadata = new EnumMap<>(ResultMetadataType.class);
                        resultMetadata.put(ResultMetadataType.EXTENSION, extension);
                    }
                }
                ResultPoint2[] resultPoints = new ResultPoint2[2];
                resultPoints[0] = new ResultPoint2((float) (leftptr[0] + leftptr[1]) / 2.0f, rowNumber);
                // The right point is pos, just past the fifth character.
                resultPoints[1] = new ResultPoint2(pos, rowNumber);
                long currentTimeMillis = System.currentTimeMillis();
                BarcodeFormat barcodeFormat = BarcodeFormat.RSS_14;
                Result result = new Result(code, null, resultPoints,barcodeFormat ,currentTimeMillis);
                if (resultMetadata != null) {
                    result.putAllMetadata(resultMetadata);
                }
                return result;
            }
        }
        throw NotFoundException.getInstance();
    }
}
