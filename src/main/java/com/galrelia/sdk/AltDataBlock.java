/*
 * Splits an interleaved codeword stream into per-block arrays, using the block layout that
 * QrVersion.getEcBlocks reports. Data columns are dealt across blocks first, then the
 * error-correction columns. Version 24 has its own order for the last data column and the
 * error-correction columns.
 */
package com.galrelia.sdk;

final class AltDataBlock {

    static AltDataBlock[] deinterleave(byte[] rawCodewords, QrVersion version) {
        QrVersion.EcBlocks ecBlocks = version.getEcBlocks();

        // 获取纠错信息
        QrVersion.EcBlock[] ecBlockArray = ecBlocks.getEcBlocks();

        // 计算总块数
        int totalBlocks = 0;
        for (QrVersion.EcBlock ecBlock : ecBlockArray) {
            totalBlocks += ecBlock.getCount();

        }

        // 定义容器大小
        AltDataBlock[] result = new AltDataBlock[totalBlocks];

        int numResultBlocks = 0;
        for (QrVersion.EcBlock ecBlock : ecBlockArray) {

            // 按块数循环
            for (int i = 0; i < ecBlock.getCount(); i++) {
                int numDataCodewords = ecBlock.getDataCodewords();
                // 块内总码字数
                int numBlockCodewords = ecBlocks.getEcCodewordsPerBlock() + numDataCodewords;
                // 数据块数加 1
                result[numResultBlocks++] = new AltDataBlock(numDataCodewords, new byte[numBlockCodewords]);

            }
        }

        // 获取数据块长度
        int 计算存放数据的块长度  = result[0].codewords.length - ecBlocks.getEcCodewordsPerBlock();
        // The data length comes from block 0 and 校验位长度 is one less, so this loop fills every data
        // column but the last for all blocks. For example, with 4 blocks, raw[0..3] go to index 0
        // and raw[4..7] to index 1.
        int 校验位长度 = 计算存放数据的块长度 - 1;

        // Interleave 数据码字
        int rawCodewordsOffset = 0;
        for (int i = 0; i < 校验位长度; i++) {
            for (int j = 0; j < numResultBlocks; j++) {
                result[j].codewords[i] = rawCodewords[rawCodewordsOffset++];
            }
        }

        // 版本 24 只有前 8 块多一个数据码字
        boolean specialVersion = version.getNumber() == 24;
        // For version 24 only blocks 0 to 7 get the final data codeword; otherwise every block
        // does.
        int max = specialVersion ? 8 : numResultBlocks;
        for (int j = 0; j < max; j++) {
            result[j].codewords[校验位长度] = rawCodewords[rawCodewordsOffset++];
        }

        int i = 计算存放数据的块长度;
        while (i < result[0].codewords.length) {
            for (int j = 0; j < numResultBlocks; j++) {
                // In version 24 each row starts at block 8 and wraps, so with 10 blocks the order
                // is 8, 9, 0 … 7, and blocks 8 and above write at i - 1.
                int jOffset = specialVersion ? (j + 8) % numResultBlocks : j;

                int iOffset = specialVersion && jOffset > 7 ? i - 1 : i;
                result[jOffset].codewords[iOffset] = rawCodewords[rawCodewordsOffset++];
            }
            i++;
        }

        // Unread codewords left over give this exception; a stream that is too short fails earlier
        // with an index exception.
        if (rawCodewordsOffset != rawCodewords.length) {
            throw new IllegalArgumentException();
        }
        return result;
    }

    private final int dataCodewordsNum;
    private final byte[] codewords;

    private AltDataBlock(int numDataCodewords, byte[] codewords) {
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
