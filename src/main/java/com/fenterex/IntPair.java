/*
 * Immutable pair of ints with value equality.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

public class IntPair {
    private final int first;

    public final int getFirst() {
        return this.first;
    }

    private final int second;

    public final int getSecond() {
        return this.second;
    }

    public IntPair(int first, int second) {

        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for it.
        if (!(obj instanceof IntPair)) return false;

        IntPair intPair = (IntPair) obj;

        return (this.first == intPair.first && this.second == intPair.second);
    }

    @Override
    public final int hashCode() {
        // XOR makes swapped pairs collide: (3, 5) and (5, 3) both hash to 6, and (4, 4) hashes to
        // 0, but equals still tells them apart.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        return this.first + NativeBridge.decrypt(new byte[]{-107}, new byte[]{5, 67}) + this.second + ")";
    }
}
