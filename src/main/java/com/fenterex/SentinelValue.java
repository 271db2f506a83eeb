/*
 * Every SentinelValue equals every other one and hashes to 0, so all instances are
 * interchangeable; toString wraps a decoded text between two zeros.
 */
package com.fenterex;

import com.decoding.StringDecoder;

public final class SentinelValue {
    @Override
    public String toString() {
        return "0" + StringDecoder.decode(new byte[]{0x50}, new byte[]{-120, -40}) + "0";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SentinelValue) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
