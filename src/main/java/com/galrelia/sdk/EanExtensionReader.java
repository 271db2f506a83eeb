package com.galrelia.sdk;

public final class EanExtensionReader extends AbstractBarcodeReader {

    private final int[] counters = new int[4];

    @Override
    final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_EXTENSION;
    }

    @Override
    protected final int decodeRow(BitArray row, int[] start, StringBuilder resultString) throws ProxyHolder {

        int[] theCounters = counters;
        theCounters[0] = 0;
        theCounters[1] = 0;
        theCounters[2] = 0;
        theCounters[3] = 0;
        int rowLen = row.length();
        int middleRange = start[1];
        for (int x = 0; x < 4 && middleRange < rowLen; x++) {
            int bestMatch = findBestPattern(row, theCounters, middleRange, PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : theCounters) {
                middleRange += counter;
            }
        }
        int[] pattern = findPattern(row, middleRange, true, START_PATTERN);
        middleRange = pattern[1];
        for (int x = 0; x < 4 && middleRange < rowLen; x++) {
            int bestMatch = findBestPattern(row, theCounters, middleRange, PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : theCounters) {
                middleRange += counter;
            }
        }
        return middleRange;
    }
}
