/*
 * Defines the integer result codes shared by the ad classes, and formats error messages from a
 * code and a text.
 */
package com.fenterex.lib.ad.ads;

import androidx.annotation.Keep;

import com.nativebridge.NativeBridge;

import java.util.Locale;

@Keep
public interface StatusCode {
    /**
     * MultiAdManager reports every reward-video failure with this code, so those cases can be told
     * apart only by their message.
     */
    public static final int SDK_UNKNOWN_ERROR = -10086;
    public static final int AD_REWARD_SUCCESS = 200;

    public static final int AD_SHOW_SUCCESS = 1;
    public static final int AD_CLOSED = 3;

    public static final int AD_LOAD_SUCCESS = 11;
    public static final int AD_CLICKED = 12;
    public static final int AD_PLAY_COMPLETE = 13;
    public static final int AD_LOAD_ERROR = -3;
    public static final int AD_SHOW_ERROR = -4;

    /**
     * Formats with a decoded pattern, passing code and then msg, under the default locale, which
     * can change how the number is written.
     */
    static String generalErrorMsg(int code,String msg){
        return String.format(Locale.getDefault(), NativeBridge.decode(new byte[0], new byte[0]),code,msg);
    }
}
