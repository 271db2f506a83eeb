package com.fenterex;

/**
 * A source of the device's advertising id (OAID), one per vendor ROM.
 */
public interface RomAdapter {
    boolean isAvailable();

    void requestId(ResultCallback callback);
}
