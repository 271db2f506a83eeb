/*
 * Turns an 8-digit string into a 51-element bar array and renders it through the base class only
 * when the requested format is BarcodeFormat.UPC_E.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public final class BarcodeEncoder8 extends FixedLevelBase {
    @Override // com.fenterex.FixedLevelBase
    public final boolean[] encodeBits(String str) {
        if (str.length() != 8) {
            throw new IllegalArgumentException(NativeBridge.decryptString(new byte[]{}, new byte[]{}) + str.length());
        }
        // The digit at index 7 selects a parity mask from PARITY_TABLE; the digit at index 0 is
        // not drawn by the loop.
        int i = EanTables.PARITY_TABLE[Integer.parseInt(str.substring(7, 8))];
        boolean[] zArr = new boolean[51];
        int iAppendPattern = 0 + AbstractOneDWriter.appendPattern(zArr, 0, LinearBarcodeReader.guardPattern, true);
        for (int i2 = 1; i2 <= 6; i2++) {
            int i3 = Integer.parseInt(str.substring(i2, i2 + 1));
            // Bit (6 - i2) of the mask selects the second set of ten patterns: i2 = 1 reads bit 5
            // and i2 = 6 reads bit 0, so a digit 7 whose bit is set uses index 17.
            if (((i >> (6 - i2)) & 1) == 1) {
                i3 += 10;
            }
            iAppendPattern += AbstractOneDWriter.appendPattern(zArr, iAppendPattern, LinearBarcodeReader.reversedPatterns[i3], false);
        }
        AbstractOneDWriter.appendPattern(zArr, iAppendPattern, LinearBarcodeReader.checkPattern, false);
        return zArr;
    }

    @Override // com.fenterex.FixedLevelBase
    public final BitMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) {
        if (barcodeFormat == BarcodeFormat.UPC_E) {
            return super.encode(str, barcodeFormat, i, i2, map);
        }
        throw new IllegalArgumentException(NativeBridge.decryptString(new byte[]{}, new byte[]{}) + barcodeFormat);
    }
}
