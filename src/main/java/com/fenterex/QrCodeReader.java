package com.fenterex;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public final class QrCodeReader implements Reader {

    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    private final MatrixDecoder decoder = new MatrixDecoder();

    /**
     * Locates and decodes a QR Code in an image.
     *
     * @return the decoded result
     * @throws NoStackException  if a QR Code cannot be found
     * @throws FormatException    if a QR Code cannot be decoded
     * @throws ChecksumException if error correction fails
     */
    @Override
    public Result decode(BinaryBitmap image) throws FormatException, NoStackException, ChecksumException {
        return decode(image, null);
    }

    @Override
    public void reset() {
        // do nothing
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws FormatException, NoStackException, ChecksumException {
        HttpPayload decoderResult;
        ResultPoint[] points;
        if (hints != null && hints.containsKey(DecodeHintType.PURE_MATRIX)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = decoder.decode(bits);
            points = NO_POINTS;
        } else {
            DetectorResult detectorResult = new QrDetector(image.getBlackMatrix()).detect();
            decoderResult = decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }

        Result result = new Result(decoderResult.getName(), decoderResult.getBody(), points, BarcodeFormat.QR_CODE,
                System.currentTimeMillis());
        List chunks = decoderResult.getChunks();
        if (chunks != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, chunks);
        }
        String filename = decoderResult.getFileName();
        if (filename != null) {
            result.putMetadata(ResultMetadataType.FILE_NAME, filename);
        }
        return result;
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it.
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws NoStackException {
        int[] leftTopBlack = image.getTopLeft();
        int[] rightBottomBlack = image.getBottomRight();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NoStackException.getInstance();
        }

        int width = image.getWidth();

        // Walk right from the top-left corner while pixels are black to measure the module size

        int checkPixelY = leftTopBlack[1];
        int checkPixelX = leftTopBlack[0];
        while (checkPixelX < width && image.get(checkPixelX, checkPixelY)) {
            checkPixelX += 1;
        }
        if (checkPixelX == width) {
            throw NoStackException.getInstance();
        }

        int moduleSize = checkPixelX - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NoStackException.getInstance();
        }
        int topX = leftTopBlack[1];
        int bottomY = rightBottomBlack[1];

        // Size of the code in modules
        int right = (rightBottomBlack[0] - leftTopBlack[0] + 1) / moduleSize;
        int bottom = (bottomY - topX + 1) / moduleSize;
        if (right <= 0 || bottom <= 0) {
            throw NoStackException.getInstance();
        }

        // Sample each module at its center
        int middleRow = moduleSize / 2;
        int detectY = topX + middleRow;
        int detectX = leftTopBlack[0] + middleRow;

        // Now just read off the bits
        BitMatrix contents = new BitMatrix(right, bottom);
        int i = 0;
        while (i < bottom) {
            int row = detectY + moduleSize * i;
            int x2 = 0;
            while (x2 < right) {
                if (image.get(detectX + moduleSize * x2, row)) {
                    contents.set(x2, i);
                }
                x2 += 1;
            }
            i += 1;
        }
        return contents;
    }

}
