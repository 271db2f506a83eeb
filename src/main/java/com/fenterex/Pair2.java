/*
 * Immutable generic pair with null-safe value equality and a matching hash, created through the
 * static of factory. Only the first element has a getter.
 */
package com.fenterex;

final class Pair2<A, B> {

    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A a, B b) {
        return new Pair2<A, B>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means only another Pair2 can be equal.
        if (Pair2.class != obj.getClass()) {
            return false;
        }
        Pair2 other = (Pair2) obj;
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null) {
            return other.second == null;
        } else return second.equals(other.second);
    }

    @Override
    public int hashCode() {
        // Combines hashes as 31*(31+h1)+h2 with null counted as 0, so a pair of two nulls hashes
        // to 961.
        int result = 1;
        result = 31 * result + (first == null ? 0 : first.hashCode());
        return 31 * result + (second == null ? 0 : second.hashCode());
    }

    public A getFirst() {
        return first;
    }
}
