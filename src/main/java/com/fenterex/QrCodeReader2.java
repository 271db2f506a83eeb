/*
 * Decodes an already isolated, unrotated barcode image. It takes the bounding box of the set
 * pixels and samples it onto a fixed 30 by 33 grid, with odd rows offset half a cell. It then
 * hands that grid to QrHeaderDecoder and wraps the text, raw bytes and optional info in a Result.
 * Only calls whose hints contain PURE_BARCODE are handled, so request, which passes null hints,
 * always ends in StacklessSignal.
 */
package com.fenterex;

import java.util.Map;

public final class QrCodeReader2 implements RequestClient {
    private static final ResultPoint2[] EMPTY_FORMATS = new ResultPoint2[0];
    private final QrHeaderDecoder decoder = new QrHeaderDecoder();

    @Override
    public Result request(Delegate delegate) throws ChecksumException, PrebuiltException, StacklessSignal {
        return this.reqWithDelegate(delegate, null);
    }

    @Override
    public Result reqWithDelegate(Delegate delegate, Map<DecodeHintType, ?> hints) throws ChecksumException, PrebuiltException, StacklessSignal {
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix image = delegate.getCached();
            int[] leftTopBlack = image.getEnclosingRectangle();
            // A null rectangle is treated as no barcode and signals failure.
            if (leftTopBlack == null) {
                throw StacklessSignal.getInstance();
            } else {
                int left = leftTopBlack[0];
                int top = leftTopBlack[1];
                int width = leftTopBlack[2];
                int height = leftTopBlack[3];
                int matrixWidth = 30;
                int matrixHeight = 33;
                BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

                int iy;
                int nLeft;
                for(iy = 0; iy < matrixHeight; ++iy) {
                    // Rows are sampled at the vertical centre of each cell: with height 330, row 0
                    // reads top + 165 / 33 = top + 5. The divisor must stay equal to matrixHeight.
                    nLeft = top + (iy * height + height / 2) / 33;

                    // With width 300, column 0 reads left + 150 / 30 = left + 5 on even rows and
                    // left + 300 / 30 = left + 10 on odd rows; the divisor 30 must stay equal to
                    // matrixWidth.
                    for(int ix = 0; ix < matrixWidth; ++ix) {
                        // odd rows are sampled half a module further right
                        if (image.get(left + (ix * width + width / 2 + (iy & 1) * width / 2) / 30, nLeft)) {
                            bits.set(ix, iy);
                        }
                    }
                }

                DecodeResult decoderResult = this.decoder.decode(bits);
                // The result carries the shared empty point array and is stamped with the current
                // time.
                Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), EMPTY_FORMATS, BarcodeFormat.MAXICODE, System.currentTimeMillis());
                String extra = decoderResult.getInfo();
                if (extra != null) {
                    result.putMetadata(ResultMetadataType.DECODE_INFO, extra);
                }

                return result;
            }
        } else {
            throw StacklessSignal.getInstance();
        }
    }

    @Override
    public void release() {
    }
}
