package com.fenterex;

import com.decoder.StringDecoder;

public class DebugFlags {
    public static boolean enabled;

    static {
        // Reading the field makes sure StringDecoder is initialised first
        int state = StringDecoder.state;
    }
}
