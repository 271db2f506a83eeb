/*
 * Finds guard markers in a row using the pattern {1,1,2} and decodes the row with Rss14Decoder
 * first. If that throws PrimaryFailedException, it decodes the same segment with PrimaryLoader;
 * any other StacklessSignal propagates.
 */
package com.fenterex;

final class ResourceResolver { 
    private final PrimaryLoader primaryLoader = new PrimaryLoader();
    private final Rss14Decoder fallbackLoader = new Rss14Decoder();

    NumberBase loadWithFallback(int rowNumber, BitRow row, int hint) throws StacklessSignal {
        int[] segment = ResourceUtils.readMarkers(row, hint, false, markerBits);
        try {
            return fallbackLoader.decodeRow(rowNumber, row, segment);
        } catch (PrimaryFailedException ignored) {
        }
        return primaryLoader.decodeRow(rowNumber, row, segment);
    }

    /**
     * Static, so it is set when the class loads and before any call to loadWithFallback reads it.
     */
    private static final int[] markerBits = {1, 1, 2};
}
