// Stand-in for the native string-hiding runtime of the Vin SDK (libxpjni). It decodes nothing: a hidden string is
// an empty string, and the stored-password cipher hands the value back as given.
package com.xingpan.sdk;

public final class XpJni {
    private XpJni() {}

    public static String oOoOo00Oo0Oo(byte[] data, byte[] key) { return ""; }

    /** Decrypts a stored value: handed back as given. */
    public static String oOoOoo0O0oOO(int mode, String value) { return value; }

    /** Encrypts a value for storage: handed back as given. */
    public static String oOoOoo0Oo0OO(int mode, String value) { return value; }
}
