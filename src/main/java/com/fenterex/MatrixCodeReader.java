/*
 * Decodes a code from a bitmap by sampling its black-matrix bounds into a fixed 30x33 grid and
 * handing that grid to Decoder. The decoded name and body are wrapped in a QR Result with no
 * result points.
 */
package com.fenterex;

import java.util.Map;

public final class MatrixCodeReader implements Reader {
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    @Override // com.fenterex.Reader
    public final Result decode(BinaryBitmap binaryBitmap) throws FormatException, NoStackException, ChecksumException {
        // Passes no hints, so the HINT_KEY check below rejects this call with NoStackException.
        return decode(binaryBitmap, null);
    }

    @Override // com.fenterex.Reader
    public final void reset() {
    }

    @Override // com.fenterex.Reader
    public final Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws FormatException, NoStackException, ChecksumException {
        if (map == null || !map.containsKey(DecodeHintType.HINT_KEY)) {
            throw NoStackException.createException();
        }
        BitMatrix blackMatrix = binaryBitmap.getBlackMatrix();
        int[] bounds = blackMatrix.getBounds();
        // Null bounds also end decoding with NoStackException before any sampling happens.
        if (bounds == null) {
            throw NoStackException.createException();
        }
        int i = bounds[0];
        int i2 = bounds[1];
        int i3 = bounds[2];
        int i4 = bounds[3];
        // Sample the code area into a 30x33 grid; odd rows are shifted by half a module
        BitMatrix bitMatrix = new BitMatrix(30, 33);
        for (int i5 = 0; i5 < 33; i5++) {
            // Each sample is taken at the centre of its cell: with height 330, row 0 reads (165 +
            // 0) / 33 = 5 below the top; with width 300, column 0 reads x 5 on even rows and 300 /
            // 30 = 10 on odd rows.
            int i6 = (((i4 / 2) + (i5 * i4)) / 33) + i2;
            for (int i7 = 0; i7 < 30; i7++) {
                if (blackMatrix.get(((((i5 & 1) * i3) / 2) + ((i3 / 2) + (i7 * i3))) / 30 + i, i6)) {
                    bitMatrix.set(i7, i5);
                }
            }
        }
        DecodedContent resultDecode = this.decoder.decode(bitMatrix);
        String string = resultDecode.getName();
        byte[] body = resultDecode.getBody();
        ResultPoint[] resultPointArr = NO_POINTS;
        BarcodeFormat barcodeFormat = BarcodeFormat.QR;
        System.currentTimeMillis();
        Result result = new Result(string, body, resultPointArr, barcodeFormat);
        String fileName = resultDecode.getFileName();
        // The file name is attached as metadata under Mode.TEXT only when the decoder produced
        // one.
        if (fileName != null) {
            result.putMetadata(Mode.TEXT, fileName);
        }
        return result;
    }
}
