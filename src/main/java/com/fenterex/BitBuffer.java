/*
 * Holds bits as one byte each (0 or 1), written in order by fill from a cursor that starts at 0;
 * also declares the success/failure listener that the request callbacks report to.
 */
package com.fenterex;

final class BitBuffer {
    private final byte[] buffer;
    private int position;

    // writes the value to the next count positions
    final void fill(int count, boolean value) {
        for (int i = 0; i < count; i++) {
            this.buffer[this.position++] = (byte) (value ? 1 : 0);
        }

    }

    BitBuffer(int size) {
        this.buffer = new byte[size];
        this.position = 0;
    }

    /**
     * Each element is copied scale times in a row, e.g. [1,0] with scale 3 gives [1,1,1,0,0,0].
     */
    final byte[] repeat(int scale) {
        byte[] scaled = new byte[this.buffer.length * scale];

        for (int i = 0; i < scaled.length; ++i) {
            scaled[i] = this.buffer[i / scale];
        }
        return scaled;
    }

    public interface ResultListener {
        void onSuccess();
        void onFailure(String message);
    }
}
