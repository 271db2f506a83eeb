/*
 * Appends the XpJni.oOoOo00Oo0Oo result for key and data, then version, to the given builder and
 * returns that builder.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

public final class StringAppender {
    public static StringBuilder append(byte[] key, byte[] data, StringBuilder sb, int version) {
        sb.append(XpJni.oOoOo00Oo0Oo(key, data));
        sb.append(version);
        return sb;
    }
}
