// Stand-in for the native string-hiding runtime (com.obfuscation.StringDecoder). It decodes nothing: every call gives an empty string.
package com.obfuscation;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] data, byte[] key) { return ""; }
}
