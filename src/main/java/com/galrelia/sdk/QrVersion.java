/*
 * Holds a fixed table of thirty symbol versions and finds the one that matches a given symbol
 * width and height. Each entry stores its dimensions, its data-region dimensions and its
 * error-correction block layout, and the constructor works out the total codeword count from that
 * layout once. Callers get a version through getVersionForDimensions and then read its sizes, its
 * codeword total or, inside the package, its block layout.
 */
package com.galrelia.sdk;

public final class QrVersion {

    /**
     * Each entry gives number, width, height, region width, region height and block layout.
     * Entries 1 to 24 are square and 25 to 30 are rectangular with width smaller than height. No
     * width and height pair appears twice, so the lookup's first match is the only match.
     */
    private static final QrVersion[] VERSIONS = {
            new QrVersion(1, 10, 10, 8, 8, new EcBlocks(5, new EcBlock(1, 3))),
            new QrVersion(2, 12, 12, 10, 10, new EcBlocks(7, new EcBlock(1, 5))),
            new QrVersion(3, 14, 14, 12, 12, new EcBlocks(10, new EcBlock(1, 8))),
            new QrVersion(4, 16, 16, 14, 14, new EcBlocks(12, new EcBlock(1, 12))),
            new QrVersion(5, 18, 18, 16, 16, new EcBlocks(14, new EcBlock(1, 18))),
            new QrVersion(6, 20, 20, 18, 18, new EcBlocks(18, new EcBlock(1, 22))),
            new QrVersion(7, 22, 22, 20, 20, new EcBlocks(20, new EcBlock(1, 30))),
            new QrVersion(8, 24, 24, 22, 22, new EcBlocks(24, new EcBlock(1, 36))),
            new QrVersion(9, 26, 26, 24, 24, new EcBlocks(28, new EcBlock(1, 44))),
            new QrVersion(10, 32, 32, 14, 14, new EcBlocks(36, new EcBlock(1, 62))),
            new QrVersion(11, 36, 36, 16, 16, new EcBlocks(42, new EcBlock(1, 86))),
            new QrVersion(12, 40, 40, 18, 18, new EcBlocks(48, new EcBlock(1, 114))),
            new QrVersion(13, 44, 44, 20, 20, new EcBlocks(56, new EcBlock(1, 144))),
            new QrVersion(14, 48, 48, 22, 22, new EcBlocks(68, new EcBlock(1, 174))),
            new QrVersion(15, 52, 52, 24, 24, new EcBlocks(42, new EcBlock(2, 102))),
            new QrVersion(16, 64, 64, 14, 14, new EcBlocks(56, new EcBlock(2, 140))),
            new QrVersion(17, 72, 72, 16, 16, new EcBlocks(36, new EcBlock(4, 92))),
            new QrVersion(18, 80, 80, 18, 18, new EcBlocks(48, new EcBlock(4, 114))),
            new QrVersion(19, 88, 88, 20, 20, new EcBlocks(56, new EcBlock(4, 144))),
            new QrVersion(20, 96, 96, 22, 22, new EcBlocks(68, new EcBlock(4, 174))),
            new QrVersion(21, 104, 104, 24, 24, new EcBlocks(56, new EcBlock(6, 136))),
            new QrVersion(22, 120, 120, 18, 18, new EcBlocks(68, new EcBlock(6, 175))),
            new QrVersion(23, 132, 132, 20, 20, new EcBlocks(62, new EcBlock(8, 163))),
            new QrVersion(24, 144, 144, 22, 22, new EcBlocks(new EcBlock(8, 156), new EcBlock(2, 155))),
            new QrVersion(25, 8, 18, 6, 16, new EcBlocks(7, new EcBlock(1, 5))),
            new QrVersion(26, 8, 32, 6, 14, new EcBlocks(11, new EcBlock(1, 10))),
            new QrVersion(27, 12, 26, 10, 24, new EcBlocks(14, new EcBlock(1, 16))),
            new QrVersion(28, 12, 36, 10, 16, new EcBlocks(18, new EcBlock(1, 22))),
            new QrVersion(29, 16, 36, 14, 16, new EcBlocks(24, new EcBlock(1, 32))),
            new QrVersion(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49)))
    };

    private final int number;
    private final int sizeWidth;
    private final int sizeHeight;
    private final int regionWidth;
    private final int regionHeight;
    private final EcBlocks ecBlocks;
    /**
     * Derived in the constructor and never changed, so it always matches ecBlocks.
     */
    private final int totalCodewords;

    private QrVersion(int versionNumber, int sizeWidth, int sizeHeight, int regionWidth, int regionHeight,
                      EcBlocks ecBlocks) {
        this.number = versionNumber;
        this.sizeWidth = sizeWidth;
        this.sizeHeight = sizeHeight;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.ecBlocks = ecBlocks;
        // Total codewords: for each block set, count * (data codewords + EC codewords per block)
        int total = 0;
        // The per-block EC count is shared by every block set, so it is read once outside the
        // loop.
        int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
        EcBlock[] ecbArray = ecBlocks.getEcBlocks();
        for (EcBlock ecBlock : ecbArray) {
            int numBlocks = ecBlock.getCount();
            // Version 1 gives 1 * (3 + 5) = 8, and version 15 gives 2 * (102 + 42) = 288. Version
            // 24 uses the two-set form: 8 * (156 + 62) + 2 * (155 + 62) = 1744 + 434 = 2178.
            total += numBlocks * (ecBlock.getDataCodewords() + ecCodewords);
        }
        this.totalCodewords = total;
    }

    public static QrVersion getVersionForDimensions(int sizeWidth, int sizeHeight) throws SilentException {
        // Every table entry has even width and height, so an odd value fails here before the scan.
        // For example, 9 by 9 throws at this check, while 8 by 18 goes on to find version 25.
        if ((sizeWidth & 0x01) != 0 || (sizeHeight & 0x01) != 0) {
            throw SilentException.getInstance();
        }
        for (QrVersion version : VERSIONS) {
            if (version.sizeWidth == sizeWidth && version.sizeHeight == sizeHeight) {
                return version;
            }
        }
        // Reached when the width and height are even but match no entry, for example 10 by 12.
        throw SilentException.getInstance();
    }

    @Override
    public final String toString() {
        // Gives only the version number, so version 25 prints as "25" with no dimensions.
        return String.valueOf(number);
    }

    /**
     * <p>Encapsulates a set of error-correction blocks in one symbol version. It also holds the
     * number of error-correction codewords per block, which is the same across all blocks
     * within one version.</p>
     */
    static final class EcBlocks {

        private final int ecCodewordsPerBlock;
        private final EcBlock[] ecBlocks;

        /**
         * Used for layouts with a single block set, which is every table entry except version 24.
         */
        private EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.ecBlocks = new EcBlock[]{ecBlocks};
        }

        /**
         * Fixes the EC count at 62 per block instead of taking it as an argument, so this form
         * only fits layouts that share that count. In the table only version 24 uses it.
         */
        private EcBlocks(EcBlock ecBlocks1, EcBlock ecBlocks2) {
            this.ecCodewordsPerBlock = 62;
            this.ecBlocks = new EcBlock[]{ecBlocks1, ecBlocks2};
        }

        final int getEcCodewordsPerBlock() {
            return ecCodewordsPerBlock;
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes the shared
         * table entry.
         */
        final EcBlock[] getEcBlocks() {
            return ecBlocks;
        }
    }

    /**
     * <p>Encapsulates the parameters for one error-correction block in one symbol version.
     * This includes the number of data codewords, and the number of times a block with these
     * parameters is used in the version.</p>
     */
    static final class EcBlock {

        private final int count;
        private final int dataCodewords;

        /**
         * count is how many blocks share this data size. It is multiplied into the total rather
         * than listed block by block.
         */
        private EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        final int getCount() {
            return count;
        }

        final int getDataCodewords() {
            return dataCodewords;
        }
    }

    public final int getSizeWidth() {
        return sizeWidth;
    }

    public final int getNumber() {
        return number;
    }

    public final int getTotalCodewords() {
        return totalCodewords;
    }

    public final int getSizeHeight() {
        return sizeHeight;
    }

    public final int getRegionWidth() {
        return regionWidth;
    }

    public final int getRegionHeight() {
        return regionHeight;
    }

    /**
     * Package-private so the block layout stays inside the SDK while the sizes and totals stay
     * public.
     */
    final EcBlocks getEcBlocks() {
        return ecBlocks;
    }
}
