// Stand-in for the native string-hiding runtime (com.codec.StringDecoder). It decodes nothing: every call gives an empty string.
package com.codec;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, byte[] key) { return ""; }

    public static String decodeString(byte[] data, byte[] key) { return ""; }
}
