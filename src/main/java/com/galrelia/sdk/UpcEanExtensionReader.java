package com.galrelia.sdk;

public final class UpcEanExtensionReader extends AbstractBarcodeReader {
    private final int[] counters = new int[4];
    static final int[] CHECK_PARITIES = {0x00, 0x0B, 0x0D, 0xE, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    @Override
    final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_EAN_EXTENSION;
    }

    @Override
    protected final int decodeRow(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.length();
        int rowOffset = startRange[1];
        int parityPattern = 0;
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestPattern = AbstractBarcodeReader.findBestPattern(row, counters, rowOffset, AbstractBarcodeReader.REVERSED_PATTERNS);
            result.append((char) (bestPattern % 10 + 48));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestPattern >= 10) {
                parityPattern |= 1 << (5 - x);
            }
        }
        // The parity pattern of the first six digits encodes the leading digit
        for (int digit = 0; digit < 10; digit++) {
            if (parityPattern == CHECK_PARITIES[digit]) {
                digit += 48;
                result.insert(0, (char) digit);
                int offset = AbstractBarcodeReader.findPattern(row, rowOffset, true, AbstractBarcodeReader.START_PATTERN)[1];
                for (int x = 0; x < 6 && offset < end; x++) {
                    result.append((char) (AbstractBarcodeReader.findBestPattern(row, counters, offset, AbstractBarcodeReader.PATTERNS)
                            + 48));
                    for (int counter : counters) {
                        offset += counter;
                    }
                }
                return offset;
            }
        }
        throw NotFoundException.getInstance();
    }
}
