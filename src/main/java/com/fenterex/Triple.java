/*
 * Holds two IntPair values and a Detection, any of which may be null, compared by value with a
 * matching hash. Callers read the parts through the getters, and toString renders all three with
 * decoded labels between them.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

final class Triple {
    private final IntPair   first;
    private final IntPair   second;
    private final Detection third;
    
    Triple(IntPair aIntPair, IntPair bIntPair, Detection cDetection) {
        this.first  = aIntPair;
        this.second = bIntPair;
        this.third  = cDetection;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Triple)) {
            return false;
        } else {
            Triple triple = (Triple) o;
            // Each field is compared null-safely, so two nulls match and otherwise equals decides;
            // a null argument fails the instanceof test and gives false.
            return (this.first == null ? triple.first == null : this.first.equals(triple.first))
                && (this.second == null ? triple.second == null : this.second.equals(triple.second))
                && (this.third == null ? triple.third == null : this.third.equals(triple.third));
        }
    }
    
    public final boolean isSecondNull() {
        return this.second == null;
    }
    
    @Override
    public final int hashCode() {
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        // XOR ignores order, so swapping first and second gives the same hash, and equal first and
        // second cancel to 0, leaving only the third's hash.
        hashCode ^= this.second == null ? 0 : this.second.hashCode();
        hashCode ^= this.third == null ? 0 : this.third.hashCode();
        return hashCode;
    }
    
    final IntPair getFirst() {
        return this.first;
    }
    
    final Detection getThird() {
        return this.third;
    }
    
    final IntPair getSecond() {
        return this.second;
    }
    
    @Override
    public final String toString() {
        // The Detection is shown by its integer value, or by a decoded placeholder when it is
        // null.
        StringBuilder builder = new StringBuilder()
            .append(NativeBridge.decode(new byte[]{}, new byte[]{}))
            .append(first)
            .append(NativeBridge.decode(new byte[]{}, new byte[]{}))
            .append(second)
            .append(NativeBridge.decode(new byte[]{}, new byte[]{}))
            .append(
                third == null ? (Object) NativeBridge.decode(new byte[]{}, new byte[]{})
                    : (Object) Integer.valueOf(third.getValue())
            );
        // The finished builder is passed with two byte arrays to DecodeUtil.decodeAppend, whose
        // result is returned.
        return DecodeUtil.decodeAppend(new byte[]{ -65, 83 }, new byte[]{ -14, 97 }, builder);
    }
}
