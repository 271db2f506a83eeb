// Stand-in for the native string-hiding runtime (libnativebridge). It decodes nothing: every call gives an empty string.
package com.nativebridge;

public final class NativeBridge {
    private NativeBridge() {}

    public static String decode(byte[] data, byte[] key) { return ""; }

    public static String decodeBytes(byte[] data, byte[] key) { return ""; }

    public static String decodeString(byte[] data, byte[] key) { return ""; }

    public static String decodeText(byte[] data, byte[] key) { return ""; }

    public static String decrypt(byte[] data, byte[] key) { return ""; }

    public static String decryptString(byte[] data, byte[] key) { return ""; }

    public static String resolveString(byte[] data, byte[] key) { return ""; }

    public static String oOoOo00Oo0Oo(byte[] data, byte[] key) { return ""; }
}
