package com.galrelia.sdk;

import java.nio.ByteBuffer;

final class Pair<A, B> {
    private final A first;
    private final B second;

    private Pair(ByteBuffer a, Long b) {
        first = (A) a;
        second = (B) b;
    }

    public static Pair of(ByteBuffer a, Long b) {
        return new Pair<>(a, b);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        final Pair pair = (Pair) o;

        if (first == null) {
            if (pair.first != null)
                return false;
        } else if (!first.equals(pair.first))
            return false;

        if (second == null) {
            return pair.second == null;
        } else return second.equals(pair.second);
    }

    @Override
    public final int hashCode() {
        return (31 +
                (first == null ? 0 : first.hashCode())) * 31 +
                (second == null ? 0 : second.hashCode());
    }

    public final A getFirst() {
        return first;
    }
}
