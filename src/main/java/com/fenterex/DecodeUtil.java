package com.fenterex;

import com.nativebridge.NativeBridge;

public final class DecodeUtil
{
    /** Decodes the data with the key, appends the result to builder and returns the builder's content. */
    public static String decodeAppend(byte[] encodedData, byte[] encodedKey, StringBuilder builder)
    {
        builder.append(NativeBridge.oOoOo00Oo0Oo(encodedData, encodedKey));
        return builder.toString();
    }

    public interface Listener
    {
        void onDone();
        void onCode(int code);
    }
}
