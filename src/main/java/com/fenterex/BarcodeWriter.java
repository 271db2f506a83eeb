/*
 * Chooses a format-specific Encoder based on the ordinal of the requested BarcodeFormat. It then
 * hands the whole encode call to a fresh instance of that writer, passing the arguments and hints
 * unchanged. Ordinals 9, 12 and 13, and any value outside 0 to 15, are rejected with an
 * IllegalArgumentException.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public final class BarcodeWriter implements Encoder {
    public BarcodeWriter() {
    }

    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        Encoder writer;
        // Dispatch depends on the enum's declaration order, so adding or reordering BarcodeFormat
        // constants changes which writer each format gets.
        switch(format.ordinal()) {
            case 0:
                writer = new QrCodeWriter2();
                break;
            case 1:
                writer = new FormatWriter1();
                break;
            case 2:
                writer = new Code93Writer();
                break;
            case 3:
                writer = new FormatWriter3();
                break;
            case 4:
                writer = new FormatWriter4();
                break;
            case 5:
                writer = new FormatWriter5();
                break;
            case 6:
                writer = new FormatWriter6();
                break;
            case 7:
                writer = new FormatWriter7();
                break;
            case 8:
                writer = new FormatWriter8();
                break;
            case 9:
            case 12:
            case 13:
            default:
                // The message is a NativeBridge string followed by the format's toString.
                throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                        + format);
            case 10:
                writer = new FormatWriter10();
                break;
            case 11:
                writer = new QrCodeWriter();
                break;
            case 14:
                writer = new FormatWriter14();
                break;
            // Case 15 comes last, so it needs no break; every path either assigns writer or
            // throws, which lets writer be used below.
            case 15:
                writer = new FormatWriter15();
        }

        return writer.encode(contents, format, width, height, hints);
    }
}
