/*
 * Rebuilds the per-block codeword arrays for one error-correction level from its interleaved
 * stream. Data codewords are dealt one column at a time across all blocks, and then longer blocks
 * take their extra data codeword. The error-correction columns come next, one index later in the
 * longer blocks. The backwards search relies on shorter blocks being listed before longer ones.
 */
package com.galrelia.sdk;

final class DataBlock {

    static DataBlock[] deinterleave(byte[] rawCodewords, Version version, ErrorCorrectionLevel ecLevel) {

        // Checking the length up front gives IllegalArgumentException, where a short stream would
        // otherwise fail in the reads below with an index exception.
        if (rawCodewords.length != version.getTotalCodewords()) {
            throw new IllegalArgumentException();
        }

        // 获取指定纠错等级的纠错块信息
        Version.EcBlocks ecBlocks = version.getEcBlocks(ecLevel);

        // 获取各组数据块信息
        Version.EcBlock[] ecBlockArray = ecBlocks.getEcBlocks();

        // 计算总块数
        int totalBlocks = 0;

        for (Version.EcBlock ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();
        }

        // 定义数据块存放数组
        DataBlock[] result = new DataBlock[totalBlocks];

        int numResultBlocks = 0;
        for (Version.EcBlock ecBlock : ecBlockArray) {
            for (int i = 0; i < ecBlock.getCount(); i++) {
                // numDataCodewords : 块中数据码字数量
                int numDataCodewords = ecBlock.getDataCodewords();
                // 块内总码字数
                int numBlockCodewords = ecBlocks.getECCodewordsPerBlock() + numDataCodewords;
                // 存入数据块     参数1 : 数据量    参数2 : 数据+纠错数据
                result[numResultBlocks++] = new DataBlock(numDataCodewords, new byte[numBlockCodewords]);
            }
        }

        // 较短块的总码字数
        int shorterBlocksTotalCodewords = result[0].codewords.length;

        // 从后往前找出较长块的起始位置
        int longerBlocksStartAt = totalBlocks - 1;
        // Walks back to the last block as long as block 0, then steps one past it. For example,
        // lengths 10, 10, 11, 11 stop at index 1 and give 2. When all blocks are equal the result
        // is totalBlocks, and the extra-codeword loop does nothing.
        while (longerBlocksStartAt >= 0
                && result[longerBlocksStartAt].codewords.length != shorterBlocksTotalCodewords) {
            longerBlocksStartAt--;
        }
        longerBlocksStartAt++;

        int shorterBlocksNumDataCodewords = shorterBlocksTotalCodewords - ecBlocks.getECCodewordsPerBlock();
        // 记录正确数据的位置
        int rawCodewordsOffset = 0;
        // 循环数据量长度
        for (int i = 0; i < shorterBlocksNumDataCodewords; i++) {
            // 循环块个数 将每块的各自的数据提取存好
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
            }
        }

        // 较长块多出的一个数据码字
        for (int j = longerBlocksStartAt; j < numResultBlocks; j++) {
            result[j].codewords[shorterBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++];
        }

        // 剩余的纠错码字，较长块中位置后移一位
        int max = result[0].codewords.length;
        for (int i = shorterBlocksNumDataCodewords; i < max; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                // Longer blocks hold one more data codeword, so their correction bytes sit one
                // index later. With 7 correction codewords, a 10-long block writes indices 3 to 9
                // and an 11-long block writes 4 to 10.
                int iOffset = j < longerBlocksStartAt ? i : i + 1;
                result[j].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
        }

        return result;
    }

    private final int dataCodewordsNum;
    private final byte[] codewords;

    private DataBlock(int numDataCodewords, byte[] codewords) {
        this.dataCodewordsNum = numDataCodewords;
        this.codewords = codewords;
    }

    int getDataCodewordCount() {
        return dataCodewordsNum;
    }

    byte[] getCodewords() {
        return codewords;
    }

}
