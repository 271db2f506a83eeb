/*
 * Fixed-size String array wrapper with indexed get and set; out-of-range indexes throw
 * ArrayIndexOutOfBoundsException.
 */
package com.fenterex;

public class StringArray {
    private final String[] values;

    public StringArray(int size) {
        values = new String[size];
    }

    public String getItem(int index) {
        return values[index];
    }

    public void setItem(int index, String value) {
        values[index] = value;
    }
}
