/*
 * Decodes a five-digit supplemental barcode from one row, starting right after a guard range found
 * by the caller. Each digit comes from matching bar widths against
 * LinearBarcodeReader.reversedPatterns, and the pattern set used for each digit adds one bit to a
 * five-bit parity value. That parity must equal an entry of PARITY_TABLE, and the entry's index is
 * the expected check digit. The digits are then checksummed against that index and, where
 * possible, turned into a price attached as SUGGESTED_PRICE metadata on a UPC_EAN_EXTENSION
 * Result.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.EnumMap;

final class Ean5Reader {
    private static final int[] PARITY_TABLE = new int[]{0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};
    /**
     * Scratch buffers are kept per instance and cleared at the start of every decodeRow call, so
     * one reader reuses them from row to row.
     */
    private final int[] counters = new int[4];
    private final StringBuilder digits = new StringBuilder();

    Ean5Reader() {
    }

    final Result decodeRow(int rowNumber, BitArray row, int[] startRange) throws NoStackException {
        StringBuilder digits = this.digits;
        digits.setLength(0);
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int size = row.getSize();
        int offset = startRange[1];
        int parity = 0;

        // Stops after five digits or when offset reaches the row end; a row too short for five
        // digits leaves fewer and is rejected below.
        for (int index = 0; index < 5 && offset < size; ++index) {
            // Indices 10 and above denote the same digit as index % 10 from the other pattern set,
            // so only the remainder is appended, as an ASCII digit.
            int digit = LinearBarcodeReader.findBestPattern(row, counters, offset, LinearBarcodeReader.reversedPatterns);
            digits.append((char) (digit % 10 + 48));

            // Advances offset past the four widths just measured.
            for (int counter : counters) {
                offset += counter;
            }

            // Records which pattern set each digit used: the first digit sets bit 4 and the fifth
            // sets bit 0. For example, the first two digits taken from the upper set give 11000,
            // which is 0x18.
            if (digit >= 10) {
                parity |= 1 << 4 - index;
            }

            // Between digits, offset moves to the next set bit and then the next unset bit before
            // the following digit is measured. After the fifth digit it stays where the widths
            // ended and later marks the right end point.
            if (index != 4) {
                offset = row.getNextSet(offset);
                offset = row.getNextUnset(offset);
            }
        }

        if (digits.length() != 5) {
            throw NoStackException.getNotFoundInstance();
        } else {
            // The index of the table entry equal to parity is the check digit. A parity found
            // nowhere in the table falls through to the NotFound exception at the end.
            for (int checkDigit = 0; checkDigit < 10; ++checkDigit) {
                if (parity == PARITY_TABLE[checkDigit]) {
                    String text = digits.toString();
                    int length = text.length();
                    int evenSum = 0;

                    // The digits at indices 3 and 1 are summed and tripled, the digits at 4, 2 and
                    // 0 are added, and the total is tripled again mod 10. For 12345: (4+2)*3 = 18,
                    // plus 5+3+1 gives 27, and 27*3 = 81, so the check digit is 1. Parity must
                    // then be 0x14, meaning the digits at indices 0 and 2 came from the upper
                    // pattern set.
                    for (int position = length - 2; position >= 0; position -= 2) {
                        evenSum += text.charAt(position) - 48;
                    }

                    int sum = evenSum * 3;

                    for (int position = length - 1; position >= 0; position -= 2) {
                        sum += text.charAt(position) - 48;
                    }

                    if (sum * 3 % 10 != checkDigit) {
                        throw NoStackException.getNotFoundInstance();
                    }

                    String code = digits.toString();
                    EnumMap<Mode, Object> metadata;
                    if (code.length() == 5) {
                        char first = code.charAt(0);
                        String price;
                        label39: {
                            String prefix;
                            // A leading 0 or 5 selects a prefix string from NativeBridge. A
                            // leading 9 is first compared with three specific codes, which give
                            // either no price or a fixed price string; any other code gets an
                            // empty prefix.
                            if (first != '0') {
                                if (first != '5') {
                                    if (first == '9') {
                                        if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(code)) {
                                            price = null;
                                            break label39;
                                        }

                                        if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(code)) {
                                            price = NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{-97, -59});
                                            break label39;
                                        }

                                        if (NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(code)) {
                                            price = NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{-91, -70});
                                            break label39;
                                        }
                                    }

                                    prefix = "";
                                } else {
                                    prefix = NativeBridge.oOoOo00Oo0Oo(new byte[]{-73}, new byte[]{-18, 109});
                                }
                            } else {
                                prefix = NativeBridge.oOoOo00Oo0Oo(new byte[]{-1, 110}, new byte[]{51, -61});
                            }

                            // The last four digits are the amount in hundredths. For 51999, the
                            // amount 1999 gives units 19 and fraction 99, so the price is the
                            // prefix plus 19.99. When hundredths is below ten, the fraction comes
                            // from ByteStringBuilder.zeroPad instead of String.valueOf.
                            int amount = Integer.parseInt(code.substring(1));
                            String units = String.valueOf(amount / 100);
                            int hundredths = amount % 100;
                            String fraction;
                            if (hundredths < 10) {
                                StringBuilder builder = new StringBuilder();
                                fraction = ByteStringBuilder.zeroPad(new byte[]{-62}, new byte[]{-127, 14}, builder, hundredths);
                            } else {
                                fraction = String.valueOf(hundredths);
                            }

                            price = prefix + units + "." + fraction;
                        }

                        // Metadata is attached only when a price was produced; a null price leaves
                        // the result without metadata.
                        if (price != null) {
                            metadata = new EnumMap<>(Mode.class);
                            metadata.put(Mode.SUGGESTED_PRICE, price);
                        } else {
                            metadata = null;
                        }
                    } else {
                        metadata = null;
                    }

                    // The left point is the centre of the start range and the right point is the
                    // offset after the last digit, both on rowNumber.
                    float x = (float) (startRange[0] + startRange[1]) / 2.0F;
                    float y = (float) rowNumber;
                    ResultPoint[] points = new ResultPoint[]{new ResultPoint(x, y), new ResultPoint((float) offset, y)};
                    BarcodeFormat format = BarcodeFormat.UPC_EAN_EXTENSION;
                    System.currentTimeMillis();
                    Result result = new Result(code, null, points, format);
                    if (metadata != null) {
                        result.setMetadata(metadata);
                    }

                    return result;
                }
            }

            throw NoStackException.getNotFoundInstance();
        }
    }
}
