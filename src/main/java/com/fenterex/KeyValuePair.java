/*
 * Mutable pair of strings whose fields start as null; toString joins them as key=value, which
 * gives null=null before either setter is called.
 */
package com.fenterex;

public final class KeyValuePair {
    private String value;
    private String key;

    public KeyValuePair() {
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
