package com.fenterex;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the blocks an APK signing block holds, by id.
 */
final class IdNameRegistry {
    static Map<Integer, String> createNames() {
        Map<Integer, String> names = new HashMap<>();
        names.put(0x7109871a, "APK Signature Scheme v2");
        names.put(0xf05368c0, "APK Signature Scheme v3");
        return names;
    }
}
