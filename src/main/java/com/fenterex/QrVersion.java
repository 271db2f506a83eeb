/*
 * Fixed table of symbol sizes, with selection by capacity and size arithmetic. chooseVersion scans
 * VERSIONS in order and returns the first row that passes the level and flag filters and holds the
 * requested count. Because capacity never falls from row to row, that is the smallest fitting row.
 * The size getters scale width and height by two factors derived from sizeFactor, and toString
 * prints those sizes next to the codeword counts.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public class QrVersion {

    /**
     * Columns are isMicro, totalCodewords, ecCodewords, width, height, sizeFactor, alignmentSpan
     * and quietZone. totalCodewords never decreases down the rows, which chooseVersion relies on.
     */
    private static QrVersion[] VERSIONS = {
            new QrVersion(false, 3, 5, 8, 8, 1, 3, 5),
            new QrVersion(false, 5, 7, 10, 10, 1, 5, 7),
            new QrVersion(true, 5, 7, 16, 6, 1, 5, 7),
            new QrVersion(false, 8, 10, 12, 12, 1, 8, 10),
            new QrVersion(true, 10, 11, 14, 6, 2, 10, 11),
            new QrVersion(false, 12, 12, 14, 14, 1, 12, 12),
            new QrVersion(true, 16, 14, 24, 10, 1, 16, 14),
            new QrVersion(false, 18, 14, 16, 16, 1, 18, 14),
            new QrVersion(false, 22, 18, 18, 18, 1, 22, 18),
            new QrVersion(true, 22, 18, 16, 10, 2, 22, 18),
            new QrVersion(false, 30, 20, 20, 20, 1, 30, 20),
            new QrVersion(true, 32, 24, 16, 14, 2, 32, 24),
            new QrVersion(false, 36, 24, 22, 22, 1, 36, 24),
            new QrVersion(false, 44, 28, 24, 24, 1, 44, 28),
            new QrVersion(true, 49, 28, 22, 14, 2, 49, 28),
            new QrVersion(false, 62, 36, 14, 14, 4, 62, 36),
            new QrVersion(false, 86, 42, 16, 16, 4, 86, 42),
            new QrVersion(false, 114, 48, 18, 18, 4, 114, 48),
            new QrVersion(false, 144, 56, 20, 20, 4, 144, 56),
            new QrVersion(false, 174, 68, 22, 22, 4, 174, 68),
            new QrVersion(false, 204, 84, 24, 24, 4, 102, 42),
            new QrVersion(false, 280, 112, 14, 14, 16, 140, 56),
            new QrVersion(false, 368, 144, 16, 16, 16, 92, 36),
            new QrVersion(false, 456, 192, 18, 18, 16, 114, 48),
            new QrVersion(false, 576, 224, 20, 20, 16, 144, 56),
            new QrVersion(false, 696, 272, 22, 22, 16, 174, 68),
            new QrVersion(false, 816, 336, 24, 24, 16, 136, 56),
            new QrVersion(false, 1050, 408, 18, 18, 36, 175, 68),
            new QrVersion(false, 1304, 496, 20, 20, 36, 163, 62),
            new QrVersion(false, 1558, 620, 22, 22, 36, -1, 62)
    };

    private final boolean isMicro;
    private final int totalCodewords;
    private final int ecCodewords;
    public final int width;
    public final int height;
    /**
     * Every table row uses 1, 2, 4, 16 or 36; any other value makes getSizeMultiplier and
     * getWordDivisor throw.
     */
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
        // Factors 2 and 4 both give 2 here, while getWordDivisor gives 1 and 2 for them, so those
        // rows scale width and height differently.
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
        // Example: sizeFactor 4 gives 2, so the 14x14 row with 62 codewords has total height 28
        // and total width 32.
        return switch (this.sizeFactor) {
            case 1, 2 -> 1;
            case 4 -> 2;
            case 16 -> 4;
            case 36 -> 6;
            default -> throw new IllegalStateException(NativeBridge.decode(new byte[]{},
                    new byte[]{}));
        };
    }

    /**
     * Example: with both flags null, dataBitsNum 20 picks the 18x18 row of 22 codewords for QR and
     * the micro 16x10 row of 22 for MICRO_QR. Other levels skip neither kind of row.
     */
    public static QrVersion chooseVersion(int dataBitsNum, ErrorCorrectionLevel errorCorrection,
                                          ZeroValue isMicro, ZeroValue isMini) {

        // Returns the first version that fits the data and the given constraints
        QrVersion[] versions = VERSIONS;
        // The bound 30 equals the row count of VERSIONS; rows beyond it would never be considered.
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

        // Reached when no row passes, for example 50 bits at MICRO_QR, whose largest row holds 49,
        // or anything above 1558.
        StringBuilder builder = new StringBuilder();
        final String illegalArgumentExceptionMessage = TextCodec.formatMessage(new byte[]{}, new byte[]{}, builder, dataBitsNum);
        throw new IllegalArgumentException(illegalArgumentExceptionMessage);
    }

    /**
     * Integer division: 280 codewords over a span of 140 gives 2 blocks, and 1050 over 175 gives
     * 6.
     */
    public int getNumBlocks() {
        return totalCodewords / alignmentSpan;
    }

    /**
     * Total height plus twice the divisor: the 14x14 row with sizeFactor 16 gives 56 + 8 = 64.
     */
    public final int getTotalWidth() {
        return getTotalHeight() + getWordDivisor() * 2;
    }

    public final int getAlignmentPatternCount() {
        return getSizeMultiplier() * width;
    }

    public final int getTotalHeight() {
        return getWordDivisor() * height;
    }

    /**
     * Adds two multipliers to the pattern count: for the micro 14x6 row with sizeFactor 2, 28 + 4
     * = 32.
     */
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

    /**
     * blocksCount is not read; every count gets the same span.
     */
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
