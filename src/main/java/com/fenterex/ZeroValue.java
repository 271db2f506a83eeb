/*
 * Value type whose instances all compare equal and share hash code 0; toString passes a builder
 * seeded with "0" to TextCodec.decodeInto.
 */
package com.fenterex;

public final class ZeroValue {
    public final String toString() {
        StringBuilder sb = new StringBuilder("0");
        return TextCodec.decodeInto(new byte[]{33}, new byte[]{}, sb, 0);
    }

    public final boolean equals(Object other) {
        return other instanceof ZeroValue;
    }

    public final int hashCode() {
        return 0;
    }

}
