/*
 * Holds a name, flags copied from a FrameInfo at construction, and an array of values set later
 * through setters.
 */
package com.fenterex;

public final class TypeSpec {

    private String name;

    private short flags;

    private long[] values;

    @Override
    public final String toString() {
        return "TypeSpec{" +
                "name='" + name +
                flags +
                '}';
    }

    public final String getName() {
        return name;
    }

    public final short getFlags() {
        return flags;
    }

    public TypeSpec(FrameInfo frameInfo) {
        flags = frameInfo.getFlags();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValues(long[] values) {
        this.values = values;
    }

    /**
     * setValues must be called first, or values is null; any negative i returns true.
     */
    public final boolean hasIndex(int i) {
        return i < values.length;
    }
}
