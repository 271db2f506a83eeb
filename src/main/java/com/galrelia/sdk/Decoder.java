package com.galrelia.sdk;

import java.util.Map;

/**
 * Decodes codes from images.
 */
public interface Decoder {
    /**
     * Locates and decodes a code in an image.
     *
     * @param image The image to decode.
     * @return Result description about code which was found in image.
     */
    Result decode(BinaryBitmap image) throws SilentException, DecodeException, FormatException;

    /**
     * Locates and decodes a code in an image, using the given hints.
     *
     * @param image The image to decode.
     * @param hints decoding hints
     * @return Result description about code which was found in image.
     */
    Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws SilentException, DecodeException, FormatException;

    void reset();
}
