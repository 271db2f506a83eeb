/*
 * Value key built from two Points and a CountOwner, with equality and hashing over all three
 * fields, any of which may be null. Keys are equal only when each pair of fields is equal or both
 * null, and the XOR hash gives equal keys equal hashes.
 */
package com.fenterex;

import com.strings.StringDecoder;

final class TripleKey {
    private final Point first;
    private final Point second;
    private final CountOwner third;

    TripleKey(Point first, Point second, CountOwner countOwner, boolean unusedFlag) {
        this.first = first;
        this.second = second;
        this.third = countOwner;
    }

    private static int hashOf(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    private static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TripleKey)) {
            return false;
        }
        TripleKey other = (TripleKey) obj;
        return equalsNullable(this.first, other.first)
                && equalsNullable(this.second, other.second)
                && equalsNullable(this.third, other.third);
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so keys whose first and second are swapped hash alike while still
        // comparing unequal.
        return hashOf(this.first) ^ hashOf(this.second) ^ hashOf(this.third);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.append(this.first);
        b.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.append(this.second);
        b.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The third part prints its count rather than the object, and a null third prints a
        // decoded placeholder.
        b.append(this.third == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : this.third.getCount());
        b.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return b.toString();
    }

    public boolean secondIsNull() {
        return this.second == null;
    }

    Point getFirst() {
        return this.first;
    }

    CountOwner getThird() {
        return this.third;
    }

    Point getSecond() {
        return this.second;
    }
}
