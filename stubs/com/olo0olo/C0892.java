// Stand-in for the native string-hiding runtime (class C0892). It decodes nothing: every call gives an empty string.
package com.olo0olo;

public final class C0892 {
    private C0892() {}

    public static String oOoOo00Oo0Oo(byte[] data, byte[] key) { return ""; }
}
