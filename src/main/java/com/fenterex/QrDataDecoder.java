/*
 * Turns a sampled symbol grid into decoded content. BitMatrixParser reads the version's block
 * table and the raw codewords, and DataBlock splits the codewords into blocks. Each block is
 * corrected with Reed-Solomon over the 256-element field, its data bytes are put back into one
 * array, and DataStreamDecoder decodes that array. A correction failure is rethrown as
 * PrebuiltException.
 */
package com.fenterex;

public final class QrDataDecoder {
    private final ReedSolomonDecoder rsDecoder;


    public QrDataDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GaloisField.FIELD_256);
    }

    public DecodeResult decode(BitMatrix bits) throws ChecksumException, PrebuiltException {
        DataBlock[] dataBlocks;
        BitMatrixParser parser = new BitMatrixParser(bits);
        BlockTable blockTable = parser.readVersion();
        dataBlocks = DataBlock.getDataBlocks(parser.readCodewords(), blockTable);
        // Sums only the data codewords, because error-correction bytes are dropped after
        // correction and take no room in the result.
        int totalBytes = 0;
        for (DataBlock dataBlock : dataBlocks) {
            totalBytes += dataBlock.getNumDataCodewords();
        }
        byte[] resultBytes = new byte[totalBytes];
        int dataBlocksCount = dataBlocks.length;
        for (int j = 0; j < dataBlocksCount; j++) {
            DataBlock dataBlock = dataBlocks[j];
            byte[] codewordBytes = dataBlock.getCodewords();
            int numDataCodewords = dataBlock.getNumDataCodewords();
            correctErrors(codewordBytes, numDataCodewords);
            // blocks are interleaved in the result
            for (int i = 0; i < numDataCodewords; i++) {
                // Byte i of block j lands at i * blockCount + j; with 3 blocks, byte 2 of block 1
                // goes to index 7.
                resultBytes[i * dataBlocksCount + j] = codewordBytes[i];
            }
        }
        return DataStreamDecoder.decodeBytes(resultBytes);    
    }

    private void correctErrors(byte[] codewordBytes, int numDataCodewords) throws PrebuiltException {
        int numCodewords = codewordBytes.length;
        int[] codewordsInts = new int[numCodewords];
        for (int i = 0; i < numCodewords; i++) {
            // Masks each signed byte to 0..255 so the field arithmetic sees symbol values, e.g.
            // byte -1 becomes 255.
            codewordsInts[i] = codewordBytes[i] & 0xFF;
        }
        // The codewords after the first numDataCodewords are the error-correction symbols for this
        // block.
        int numECCodewords = codewordBytes.length - numDataCodewords;
        try {
            rsDecoder.decode(codewordsInts, numECCodewords);
        } catch (SdkException rse) {
            throw PrebuiltException.getInstance();
        }

        // Copies back only the corrected data part; the error-correction part is not needed after
        // this point.
        for (int i = 0; i < numDataCodewords; i++) {
            codewordBytes[i] = (byte) codewordsInts[i];
        }
    }
}
