/*
 * Error-corrects and unpacks a header-style symbol using Reed-Solomon over the FIELD_64_ALIAS
 * field. The first 20 bytes (10 data, 10 check) are corrected first, because the mode in the low 4
 * bits of byte 0 decides how the rest is laid out. The rest is then corrected as two interleaved
 * halves, and the 10 header bytes plus the data bytes are packed into one array for
 * HeaderContentDecoder.
 */
package com.fenterex;

public final class QrHeaderDecoder {
    private final ReedSolomonDecoder rsDecoder;

    public QrHeaderDecoder() {
        rsDecoder = new ReedSolomonDecoder(GaloisField.FIELD_64_ALIAS);
    }

    /**
     * With mod 0, every byte from offset data is corrected as one block; mod 1 takes only even
     * positions and mod 2 only odd ones. Example: len 84, ecLen 40, mod 1 gives 124 bytes, of
     * which 62 even-position symbols with 20 check symbols are corrected.
     */
    private void correctBlock(byte[] bytes, int data, int len, int ecLen, int mod) throws PrebuiltException {
        int total = len + ecLen;
        int m = mod == 0 ? 1 : 2;
        int[] bInt = new int[total / m];
        for (int i = 0; i < total; i++) {
            if (mod == 0 || i % 2 == mod - 1) {
                bInt[i / m] = bytes[i + data] & 0xFF;
            }
        }
        try {
            rsDecoder.decode(bInt, ecLen / m);
        } catch (SdkException e) {
            throw PrebuiltException.getInstance();
        }

        // Writes back only the data range, skipping check bytes and the other half's positions.
        for (int i = 0; i < len; i++) {
            if (mod == 0 || i % 2 == mod - 1) {
                bytes[i + data] = (byte) bInt[i / m];
            }
        }
    }


    public DecodeResult decode(BitMatrix bits) throws ChecksumException, PrebuiltException {
        byte[] bArr = new HeaderBitsReader(bits).readBytes();
        correctBlock(bArr, 0, 10, 10, 0);
        int mode = bArr[0] & 0x0f;
        int size = 0;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                correctBlock(bArr, 20, 84, 40, 1);
                correctBlock(bArr, 20, 84, 40, 2);
                // 10 header bytes plus 84 data bytes; for mode 5, 10 plus 68 gives 78.
                size = 94;
                break;
            case 5:
                correctBlock(bArr, 20, 68, 56, 1);
                correctBlock(bArr, 20, 68, 56, 2);
                size = 78;
                break;
            // Any other mode value is rejected before the rest of the bytes are corrected.
            default:
                throw ChecksumException.getInstance();
        }
        byte[] b = new byte[size];
        System.arraycopy(bArr, 0, b, 0, 10);
        // Skips offsets 10 to 19, the header's check bytes, so the data follows the header
        // directly.
        System.arraycopy(bArr, 20, b, 10, b.length - 10);
        return HeaderContentDecoder.decodeBytes(b, mode);
    }

}
