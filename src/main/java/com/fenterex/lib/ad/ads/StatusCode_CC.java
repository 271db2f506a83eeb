package com.fenterex.lib.ad.ads;

import com.nativebridge.NativeBridge;

import java.util.Locale;

public final class StatusCode_CC {
  public static String generalErrorMsg(int code,String msg){
        return String.format(Locale.getDefault(), NativeBridge.decode(new byte[0], new byte[0]),code,msg);
    }
}
