/*
 * Decodes a sampled bit matrix in several steps. It reads the matrix's version and codewords and
 * splits them into data blocks. It corrects each block with Reed-Solomon over
 * DATA_MATRIX_FIELD_256, interleaves the corrected data codewords into one buffer and hands that
 * buffer to PayloadParser.
 */
package com.fenterex;

public final class MatrixDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public MatrixDecoder() {
        // Use Reed-Solomon decoder for the buffer
        this.rsDecoder = new ReedSolomonDecoder(GenericGF.DATA_MATRIX_FIELD_256);
    }

    public HttpPayload decode(BitMatrix bits) throws FormatException, ChecksumException {
        // Read all buffer with Reed-Solomon error-correction
        BitMatrixParser parser = new BitMatrixParser(bits);
        Version version = parser.readVersion();
        DataBlock[] dataBlock = DataBlock.getDataBlocks(parser.readCodewords(), version);
        int totalBytes = 0;
        for (DataBlock codewordBlock : dataBlock) {
            totalBytes += codewordBlock.getNumDataCodewords();
        }

        byte[] buffer = new byte[totalBytes];
        int temp = dataBlock.length;
        for (int d = 0; d < temp; d++) {
            DataBlock dataBlocks = dataBlock[d];
            byte[] buffer2 = dataBlocks.getCodewords();
            int buffer2Markers = dataBlocks.getNumDataCodewords(); // codewords

            int x = buffer2.length;
            int[] offsets = new int[x];
            for (int k = 0; k < x; k++) {
                offsets[k] = buffer2[k] & 0xFF; // 0x00 - 0xFF
            }
            try {
                // The error-correction codeword count is the block length minus its data
                // codewords, and any correction failure surfaces as ChecksumException.
                rsDecoder.decode(buffer2.length - buffer2Markers, offsets);
            } catch (ReedSolomonException e) {
                throw ChecksumException.getInstance();
            }
            for (int i = 0; i < buffer2Markers; i++) {
                buffer2[i] = (byte) offsets[i];
            }
            for (int i = 0; i < buffer2Markers; i++) {
                // Data codeword i of block d lands at i * blockCount + d. With 2 blocks, block 1's
                // codeword 0 goes to index 1 and its codeword 1 to index 3.
                buffer[i * temp + d] = buffer2[i];
            }
        }

        return PayloadParser.parse(buffer);
    }
}
