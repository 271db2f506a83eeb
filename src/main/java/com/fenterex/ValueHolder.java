/*
 * Stores a long through setValue; its toString returns null rather than text.
 */
package com.fenterex;

public class ValueHolder {
    private long value;
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return null;
    }
}
