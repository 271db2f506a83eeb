package com.galrelia.sdk;

public final class Version {
    private final int versionNumber;
    private final int[] alignmentPatternCenters;
    private final ECBlocks[] ecBlocks;

    public Version(int versionNumber, int[] alignmentPatternCenters, int ecCodewordsPerBlock, int ecCodewords1, int ecCodewords2) {
        this.versionNumber = versionNumber;
        this.alignmentPatternCenters = alignmentPatternCenters;
        this.ecBlocks = new ECBlocks[]{new ECBlocks(ecCodewordsPerBlock, ecCodewords2), new ECBlocks(ecCodewords1, ecCodewords2)};
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Version)) {
            return false;
        }
        Version that = (Version) other;
        return this.versionNumber == that.versionNumber;
    }

    public final int[] getAlignmentPatternCenters() {
        return alignmentPatternCenters;
    }

    public final ECBlocks[] getECBlocks() {
        return ecBlocks;
    }

    public final int getVersionNumber() {
        return versionNumber;
    }

    @Override
    public final int hashCode() {
        return versionNumber;
    }
}
