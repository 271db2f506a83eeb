// Stand-in for the native string-hiding runtime (com.stringcodec.StringDecoder). It decodes nothing: every call gives an empty string.
package com.stringcodec;

public final class StringDecoder {
    private StringDecoder() {}

    /** Read by classes that need the runtime loaded first. */
    public static int initFlag;

    public static String decode(byte[] data, byte[] key) { return ""; }
}
