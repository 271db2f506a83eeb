/*
 * Decodes a QR code from a binarized image. It takes the image's black matrix, runs the detector
 * with detect(false) and, if no decoder result comes out, again with detect(true), decoding each
 * detection with a new Decoder. The found points go to an optional point callback from the hints.
 * The decoder result's name and body, the points, and any byte segments and error correction level
 * go into the Result. Failures come out through sneakyThrow, so checked exceptions escape
 * undeclared.
 */
package com.fenterex;

import java.util.List;
import java.util.Map;

/**
 * <p>Detects and decodes a code in an image.</p>
 */
public final class QrReader implements Reader {
    /**
     * Locates and decodes a code in an image.
     */
    @Override
    public Result decode(BinaryBitmap image) {
        // With null hints no point callback is looked up.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) {
        try {
            DecoderResult decoderResult = null;
            ResultPoint[] points = null;
            BitMatrix matrix = image.getBlackMatrix();
            Detector detector = new Detector(matrix);

            NoStackException nre = null;
            FormatException fe = null;
            // Exceptions from the first attempt are kept, not thrown, so the second attempt can
            // still run.
            try {
                DecodeResult detectorResult = detector.detect(false);
                points = detectorResult.getPoints();
                decoderResult = new Decoder().decode(detectorResult);
            } catch (NoStackException ex) {
                nre = ex;
            } catch (FormatException ex) {
                fe = ex;
            }
            if (decoderResult == null) {
                try {
                    DecodeResult detectorResult = detector.detect(true);
                    points = detectorResult.getPoints();
                    decoderResult = new Decoder().decode(detectorResult);
                } catch (NoStackException | FormatException ex) {
                    // If both attempts fail, the first attempt's NoStackException wins, then its
                    // FormatException; only if the first threw neither is the second's exception
                    // rethrown.
                    if (nre != null) {
                        throw nre;
                    }
                    if (fe != null) {
                        throw fe;
                    }
                    throw ex;
                }
            }

            if (hints != null) {
                ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.POINT_CALLBACK);
                if (callback != null) {
                    // points hold the detection from the attempt that produced the decoder result.
                    for (ResultPoint point : points) {
                        callback.onPointFound(point);
                    }
                }
            }

            System.currentTimeMillis();
            Result result =
                    new Result(decoderResult.getName(),
                            decoderResult.getBody(), points,
                            BarcodeFormat.QR_CODE);
            List<byte[]> byteSegments = decoderResult.getChunks();
            // Each metadata entry is added only when the decoder result gives a non-null value.
            if (byteSegments != null) {
                result.putMetadata(Mode.BYTE_SEGMENTS, byteSegments);
            }
            String ecLevel = decoderResult.getFileName();
            if (ecLevel != null) {
                result.putMetadata(Mode.ERROR_CORRECTION_LEVEL, ecLevel);
            }

            return result;
        } catch (Throwable thrown) {
            // Every throwable, runtime ones included, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the method end.
        throw (T) thrown;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
