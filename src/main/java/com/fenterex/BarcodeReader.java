package com.fenterex;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode QR Codes in an image.
 *
 */
public class BarcodeReader implements RequestClient {

    private static final ResultPoint2[] NO_POINTS = new ResultPoint2[0];

    private final MatrixCodeReader decoder = new MatrixCodeReader();

    /**
     * Locates and decodes a QR code in an image.
     *
     * @return the decoded result with its metadata
     * @throws NotFoundException             if a QR code cannot be found
     */
    @Override
    public final Result requestWithParams(Delegate delegate, Map<DecodeHintType, ?> hints)
            throws ChecksumException, NotFoundException {
        BitMatrix bits;
        DecodeResult decoderResult;
        ResultPoint2[] points;
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image=delegate.getCached();
            int[] leftTopOnly = image.getTopLeft();
            int[] rightBottomOnly = image.getBottomRight();
            if (leftTopOnly == null || rightBottomOnly == null) {
                throw NotFoundException.getInstance();
            }
            int height = image.getHeight();
            int width = image.getWidth();
            int x = leftTopOnly[0];
            int y = leftTopOnly[1];
            boolean lastBit = true;
            int transitions = 0;
            // 从左上角的黑点沿对角线向右下走，数到第五次颜色变化为止
            while (x < width && y < height) {
                if (lastBit != image.get(x , y)) {
                    transitions++;
                    if (transitions == 5) {
                        break;
                    }
                    lastBit = !lastBit;
                }
                x++;
                y++;
            }
            if (x == width || y == height) {
                // reached bottom right without finding 5 transitions
                throw NotFoundException.getInstance();
            }
            // 计算小方块的边及单位偏移
            float moduleSize = (float) (x - leftTopOnly[0]) / (float) 7;
            int top = leftTopOnly[1];
            int bottom = rightBottomOnly[1];
            int left = leftTopOnly[0];
            int right = rightBottomOnly[0];
            if (left >= right || top >= bottom) {
                throw NotFoundException.getInstance();
            }
            if (bottom - top != right - left) {
                // Not square: take the height as the width as well
                right = left + (bottom - top);
                if (right >= image.getWidth()) {
                    // Abort if that would not pass inside of our image
                    throw NotFoundException.getInstance();
                }
            }
            int matrixWidth = Math.round((right - left + 1) / moduleSize);
            int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.getInstance();
            }
            if (matrixHeight != matrixWidth) {
                // Only possibly decode square regions
                throw NotFoundException.getInstance();
            }
            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module. Just in case the image is a
            // little off, this will help recover.
            int nudge = (int) (moduleSize / 2.0f);
            top += nudge;
            left += nudge;
            // But careful that this does not sample off the edge:
            // "right" is the farthest-right valid pixel location
            int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
            if (nudgedTooFarRight > 0) {
                if (nudgedTooFarRight > nudge) {
                    // Neither way fits; abort
                    throw NotFoundException.getInstance();
                }
                left -= nudgedTooFarRight;
            }
            // See logic above
            int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
            if (nudgedTooFarDown > 0) {
                if (nudgedTooFarDown > nudge) {
                    // Neither way fits; abort
                    throw NotFoundException.getInstance();
                }
                top -= nudgedTooFarDown;
            }
            // Now just read off the bits
            bits = new BitMatrix(matrixWidth, matrixHeight);
            for (int looky = 0; looky < matrixHeight; looky++) {
                int iOffset = top + (int) (looky * moduleSize);
                for (int lookx = 0; lookx < matrixWidth; lookx++) {
                    if (image.get((int) (lookx * moduleSize) + left, iOffset)) {
                        bits.set(lookx, looky);
                    }
                }
            }
            decoderResult = decoder.decode(bits, hints);
            points = NO_POINTS;
        } else {
            Encoded encoded = new Detector(delegate.getCached()).detect(hints);
            decoderResult = decoder.decode(encoded.getMatrix(), hints);
            points = encoded.getBlocks();
        }
        if (decoderResult.getExtra() instanceof PointFlipper) {
            ((PointFlipper) decoderResult.getExtra()).swapOuterPoints(points);
        }
        Result result = new Result(
                decoderResult.getText(), decoderResult.getRawBytes(), points,BarcodeFormat.QR_CODE, System.currentTimeMillis());
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getErrorCorrectionLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (decoderResult.hasErrorCounts()) {
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
            result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasuresCorrected());
        }
        return result;
    }

    @Override
    public Result request(Delegate delegate) throws ChecksumException, NotFoundException {
        return requestWithParams(delegate, null);
    }

    @Override
    public void release() {

    }

}
