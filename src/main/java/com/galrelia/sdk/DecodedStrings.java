/*
 * Appends the XpJni-decoded text to the builder and returns the builder's full contents, not just
 * the appended part.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

public final class DecodedStrings {

    public static String appendDecoded(byte[] encoded, byte[] key, StringBuilder builder) {
        builder.append(XpJni.oOoOo00Oo0Oo(encoded, key));
        return builder.toString();
    }
}
