package com.fenterex;

import com.nativebridge.NativeBridge;

public class QrVersion {

    private static QrVersion[] VERSIONS = {};

    private final boolean isMicro;
    private final int totalCodewords;
    private final int ecCodewords;
    public final int width;
    public final int height;
    private final int sizeFactor;
    private final int alignmentSpan;
    private final int quietZone;

    QrVersion(boolean isMicro, int totalCodewords, int ecCodewords, int width, int height,
              int sizeFactor, int alignmentSpan, int quietZone) {
        this.isMicro = isMicro;
        this.totalCodewords = totalCodewords;
        this.ecCodewords = ecCodewords;
        this.width = width;
        this.height = height;
        this.sizeFactor = sizeFactor;
        this.alignmentSpan = alignmentSpan;
        this.quietZone = quietZone;
    }

    /**
     * Horizontal multiplier for the width, derived from sizeFactor.
     */
    private int getSizeMultiplier() {
        return switch (this.sizeFactor) {
            case 1 -> 1;
            case 2, 4 -> 2;
            case 16 -> 4;
            case 36 -> 6;
            default -> throw new IllegalStateException(NativeBridge.decode(new byte[]{},
                    new byte[]{}));
        };
    }

    /**
     * Vertical multiplier for the height, derived from sizeFactor.
     */
    private int getWordDivisor() {
        return switch (this.sizeFactor) {
            case 1, 2 -> 1;
            case 4 -> 2;
            case 16 -> 4;
            case 36 -> 6;
            default -> throw new IllegalStateException(NativeBridge.decode(new byte[]{},
                    new byte[]{}));
        };
    }

    public static QrVersion chooseVersion(int dataBitsNum, ErrorCorrectionLevel errorCorrection,
                                          ZeroValue isMicro, ZeroValue isMini) {

        // Returns the first version that fits the data and the given constraints
        QrVersion[] versions = VERSIONS;
        for (int i = 0; i < 30; i++) {
            QrVersion version = versions[i];
            if ((errorCorrection == ErrorCorrectionLevel.QR && version.isMicro)  //QR
                    || (errorCorrection == ErrorCorrectionLevel.MICRO_QR && !version.isMicro)) { // Micro QR
                continue;
            }

            if (isMicro != null && (version.getAlignmentWidth() < 0 || version.getTotalWidth() < 0)) {
                continue;
            }

            if (isMini != null && (version.getAlignmentWidth() > 0 || version.getTotalWidth() > 0)) {
                continue;
            }

            if (dataBitsNum <= version.totalCodewords) return version;
        }

        StringBuilder builder = new StringBuilder();
        final String illegalArgumentExceptionMessage = TextCodec.formatMessage(new byte[]{}, new byte[]{}, builder, dataBitsNum);
        throw new IllegalArgumentException(illegalArgumentExceptionMessage);
    }

    public int getNumBlocks() {
        return totalCodewords / alignmentSpan;
    }

    public final int getTotalWidth() {
        return getTotalHeight() + getWordDivisor() * 2;
    }

    public final int getAlignmentPatternCount() {
        return getSizeMultiplier() * width;
    }

    public final int getTotalHeight() {
        return getWordDivisor() * height;
    }

    public final int getAlignmentWidth() {
        return getAlignmentPatternCount() + getSizeMultiplier() * 2;
    }

    public final int getEcCodewords() {
        return ecCodewords;
    }

    public final int getTotalCodewords() {
        return totalCodewords;
    }

    public final int getQuietZone() {
        return quietZone;
    }

    public int getSpanFor(int blocksCount) {
        return alignmentSpan; // alignmentSpan is const
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(isMicro ? NativeBridge.decode(new byte[]{}, new byte[]{-112, -13}) : NativeBridge.decode(new byte[]{}, new byte[]{-94, 114}))
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(width).append('x').append(height)
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(getAlignmentWidth()).append('x').append(getTotalWidth())
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(getAlignmentPatternCount()).append('x').append(getTotalHeight())
                .append(NativeBridge.decode(new byte[]{}, new byte[]{})).append(totalCodewords).append('+').append(ecCodewords).toString();
    }

}
