/*
 * Fixes the default quiet zone at 3 for every subclass, because the method is final.
 */
package com.fenterex;

public abstract  class FixedLevelBase extends AbstractOneDWriter {

    @Override
    public final int getDefaultQuietZone() {
        int[] pattern = LinearBarcodeReader.WHITESPACE_CHUNCK;
        return 3;
    }

}
