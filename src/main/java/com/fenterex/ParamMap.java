/*
 * Puts four integer-keyed string values into a raw HashMap in argument order; if a key repeats,
 * the later value wins.
 */
package com.fenterex;

import java.util.HashMap;

public final class ParamMap {
    public static void putEntries(int key1, HashMap destMap, String value1,
                           int key2, String value2, int key3, String value3, int key4,
                           String value4) {
        destMap.put(key1, value1);
        destMap.put(key2, value2);
        destMap.put(key3, value3);
        destMap.put(key4, value4);
    }
}
