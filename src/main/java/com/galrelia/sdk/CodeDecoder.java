/*
 * Decodes a two-dimensional code from a binarized image into a Result tagged QR_CODE. CodeDetector
 * locates the code in the image's black matrix, MatrixDecoder turns the detected grid into a
 * Payload, and the payload's name, data, chunks and content type fill the Result. Detection runs
 * once with detect(false) and, only if that gives no payload, once more with detect(true). A
 * caller-supplied point callback, if given, receives the corner points from whichever pass
 * succeeded.
 */
package com.galrelia.sdk;

import java.util.List;
import java.util.Map;

public final class CodeDecoder
        implements Decoder {

    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Delegates with null hints, so no result point callback is invoked.
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        BitMatrix matrix = image.getBlackMatrix();
        CodeDetector detector = new CodeDetector(matrix);
        Payload data = null;
        ResultPoint[] resultPoints = null;
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        // Exceptions are held instead of thrown so that the second pass still gets a chance.
        try {
            {
                DetectorResult result = detector.detect(false);
                resultPoints = result.getPoints();
                data = new MatrixDecoder().decode(result);
            }
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        // Retry with the mirrored detection when the first pass yields nothing
        if (data == null) {
            try {
                DetectorResult result = detector.detect(true);
                resultPoints = result.getPoints();
                data = new MatrixDecoder().decode(result);
            } catch (NotFoundException | FormatException e) {
                // When both passes fail, the first pass's error is rethrown, with
                // NotFoundException checked before FormatException. The second pass's own error
                // surfaces only if the first pass threw nothing.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        if (hints != null) {
            // The points passed here come from the pass that produced the payload.
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : resultPoints) {
                    rpcb.onResultPoint(point);
                }
            }
        }
        System.currentTimeMillis();
        Result result = new Result(data.getName(), data.getData(),
                                   resultPoints,
                                   BarcodeFormat.QR_CODE);
        List<byte[]> byteSegments = data.getChunks();
        if (byteSegments != null) {
            // Chunks and content type are attached only when present, so readers of the Result
            // must treat both extras as optional.
            result.putExtra(ResultMetadataType.CHUNKS, byteSegments);
        }
        String ecLevel = data.getContentType();
        if (ecLevel != null) {
            result.putExtra(ResultMetadataType.CONTENT_TYPE, ecLevel);
        }

        return result;
    }

    /**
     * Each decode builds its own detector and decoder and keeps nothing between calls, so there is
     * no state to clear.
     */
    @Override
    public void reset() {
    }


}
