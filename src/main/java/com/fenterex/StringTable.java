/*
 * Fixed-size array of strings addressed by index. Slots start null, and any index outside 0 to
 * size - 1 throws ArrayIndexOutOfBoundsException.
 */
package com.fenterex;

public final class StringTable {
    private final String[] entries;

    public StringTable(int size) {
        this.entries = new String[size];
    }

    public final String getEntry(int index) {
        return this.entries[index];
    }

    public final void setEntry(int index, String value) {
        this.entries[index] = value;
    }
}
