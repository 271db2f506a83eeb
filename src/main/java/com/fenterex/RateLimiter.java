/*
 * Allows one event per key per time window by keeping the last accepted time for each key in a
 * static map.
 */
package com.fenterex;

import java.util.HashMap;

public final class RateLimiter {
    private static final HashMap lastSeen = new HashMap();

    public static boolean tryAcquire(String key, long windowMs) {
        long now = System.currentTimeMillis();

        Long last = (Long) lastSeen.get(key);
        if (last != null && (now - last) < windowMs) {
            return false;
        }

        // Only accepted calls update the timestamp, so with windowMs 1000 a call at 0 is accepted,
        // one at 500 is rejected, and one at 1000 is accepted.
        lastSeen.put(key, now);
        return true;
    }
}
