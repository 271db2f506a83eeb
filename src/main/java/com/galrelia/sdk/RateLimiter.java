package com.galrelia.sdk;

import java.util.HashMap;

/**
 * 同一操作在时间窗内只放行一次
 */
public final class RateLimiter {
    private static final HashMap<String, Long> lastSeen = new HashMap<>();

    public static synchronized boolean tryAcquire(String key, long windowMs) {
        long now = System.currentTimeMillis();
        Long last = lastSeen.get(key);
        if (last != null && now - last < windowMs) {
            return false;
        }
        lastSeen.put(key, now);
        return true;
    }

    public static boolean allow(String key, long windowMs) {
        return tryAcquire(key, windowMs);
    }
}
