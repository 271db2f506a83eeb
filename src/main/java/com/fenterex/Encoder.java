/*
 * Contract for turning text into a BitMatrix of a given format and size, with optional encoding
 * hints.
 */
package com.fenterex;

import java.util.Map;

public interface Encoder {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                     Map<EncodeHintType,?> hints) throws WriterException;
}
