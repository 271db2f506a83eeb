/*
 * Renders content as a grid of modules. It validates the arguments and takes the error correction
 * level (L unless hinted), character set and version from the hints. It then encodes the text into
 * a codeword string, picks a QrVersion from that string's length, interleaves the codewords and
 * places them in a CodewordMatrix. The placed modules are copied into a larger ByteMatrix with
 * border lines framing each data region, and each cell equal to 1 becomes a set bit in the
 * returned BitMatrix.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.util.Map;

public final class QrCodeWriter3 implements Encoder {
    @Override
    public final BitMatrix encode(String content, BarcodeFormat format, int sizeHint, int thresholdHint, Map<EncodeHintType, ?> hints) {

        // Empty content, a format other than QR_CODE, or a negative size or threshold hint each
        // throw IllegalArgumentException with a message built by NativeBridge.
        if (content.isEmpty()) {
            throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + format);
        }

        if (sizeHint < 0 || thresholdHint < 0) {
            throw new IllegalArgumentException(NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})
                    + sizeHint + "" + thresholdHint);
        }

        ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.L;
        ZeroValue multiDecoderConfig = null;
        ZeroValue qrVersion = null;

        if (hints != null) {
            ErrorCorrectionLevel candidateLevel = (ErrorCorrectionLevel) hints.get(EncodeHintType.ERROR_CORRECTION);
            if (candidateLevel != null) {
                errorLevel = candidateLevel;
            }
            ZeroValue candidateConfig = (ZeroValue) hints.get(EncodeHintType.CHARACTER_SET);
            multiDecoderConfig = candidateConfig != null ? candidateConfig : null;
            ZeroValue candidateVersion = (ZeroValue) hints.get(EncodeHintType.QR_VERSION);
            qrVersion = candidateVersion != null ? candidateVersion : null;
        }

        String encoded = SymbolEncoder.encode(content, errorLevel, multiDecoderConfig, qrVersion);
        // The version depends on the encoded length, so it must come after encoding; interleaving
        // and placement both take it as input.
        QrVersion ecVersion = QrVersion.chooseVersion(encoded.length(), errorLevel, multiDecoderConfig, qrVersion);
        String interleaved = DataInterleaver.interleave(encoded, ecVersion);
        CodewordMatrix codewordMatrix = new CodewordMatrix(interleaved, ecVersion.getAlignmentPatternCount(), ecVersion.getTotalHeight());
        codewordMatrix.build();
        int totalWidthScaled = ecVersion.getAlignmentPatternCount();
        int totalHeightScaled = ecVersion.getTotalHeight();
        ByteMatrix byteMatrix = new ByteMatrix(ecVersion.getAlignmentWidth(), ecVersion.getTotalWidth());

        // Lay out each data region framed by its alignment borders
        int outputRow = 0;
        int outputCol = 0;
        // Each pass copies one data column. A column whose index is a multiple of ecVersion.height
        // starts a region and is preceded by an output column alternating true and false down its
        // rows. The column at index height-1 of a region is followed by an all-true column.
        for (int col = 0; col < totalHeightScaled; col++) {
            if (col % ecVersion.height == 0) {
                outputRow = 0;
                for (int innerCol = 0; innerCol < ecVersion.getAlignmentWidth(); innerCol++) {
                    byteMatrix.set(outputRow, outputCol, (innerCol & 1) == 0);
                    outputRow++;
                }
                outputCol++;
            }

            outputRow = 0;
            for (int row = 0; row < totalWidthScaled; row++) {
                // Every ecVersion.width data rows get a true cell before them and a cell after
                // them that is true only on even columns. With width 4, data rows 0..3 fill output
                // rows 1..4 between border rows 0 and 5.
                if (row % ecVersion.width == 0) {
                    byteMatrix.set(outputRow, outputCol, true);
                    outputRow++;
                }
                byteMatrix.set(outputRow, outputCol, codewordMatrix.get(row, col));
                outputRow++;
                if (row % ecVersion.width == ecVersion.width - 1) {
                    byteMatrix.set(outputRow, outputCol, (col & 1) == 0);
                    outputRow++;
                }
            }

            outputCol++;
            if (col % ecVersion.height == ecVersion.height - 1) {
                outputRow = 0;
                for (int innerCol = 0; innerCol < ecVersion.getAlignmentWidth(); innerCol++) {
                    byteMatrix.set(outputRow, outputCol, true);
                    outputRow++;
                }
                outputCol++;
            }
        }

        int matrixWidth = byteMatrix.getWidth();
        int matrixHeight = byteMatrix.getHeight();
        BitMatrix bitMatrix = new BitMatrix(matrixWidth, matrixHeight);
        bitMatrix.clear();

        for (int rowIdx = 0; rowIdx < matrixWidth; rowIdx++) {
            for (int colIdx = 0; colIdx < matrixHeight; colIdx++) {
                // Cells other than 1 stay unset, because the bit matrix was cleared first.
                if (byteMatrix.get(rowIdx, colIdx) == 1) {
                    bitMatrix.set(rowIdx, colIdx);
                }
            }
        }

        return bitMatrix;
    }
}
