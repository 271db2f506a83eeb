package com.fenterex.lib.ad.ads;

import androidx.annotation.Keep;

import com.nativebridge.NativeBridge;

@Keep
public interface AdConfig {
    @Keep
    interface AdType {
        public static final int BANNER = 2;
        public static final int FULL_SCREEN_VIDEO = 4;
        public static final int INSERT = 3;
        public static final int NULL = 0;
        public static final int REWARD_VIDEO = 5;
        public static final int SPLASH = 1;
    }

    @Keep
    interface AdvType {
        public static final String HONOR = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String HW = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String KS = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String MI = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String OPPO = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String SIGMOB = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String UC = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String VIVO = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String YLH = NativeBridge.decode(new byte[0], new byte[0]);
        public static final String CSJ = NativeBridge.decode(new byte[0], new byte[0]);
    }
}
