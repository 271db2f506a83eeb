// Stand-in for the native string-hiding runtime (com.decoder.StringDecoder). It decodes nothing: every call gives an empty string.
package com.decoder;

public final class StringDecoder {
    private StringDecoder() {}

    /** Read by classes that need the runtime loaded first. */
    public static int state;

    public static String decode(byte[] data, byte[] key) { return ""; }

    public static String decodeString(byte[] data, byte[] key) { return ""; }
}
