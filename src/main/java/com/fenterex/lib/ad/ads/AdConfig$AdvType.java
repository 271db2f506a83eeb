package com.fenterex.lib.ad.ads;

import androidx.annotation.Keep;

import com.nativebridge.NativeBridge;

@Keep
public interface AdConfig$AdvType {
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
