package com.galrelia.sdk;

import android.content.Context;

import com.xingpan.sdk.XpJni;

import java.util.Properties;

/**
 * 服务端地址与渠道号
 */
public final class SegmentRotator {
    public static String configValueA;
    public static String configValueB;
    public static String primaryKey = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyH = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyJ = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyO = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyP = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyW = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String segmentKeyY = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String fallbackKeyB = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String fallbackKeyG = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String fallbackKeyH = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String submitAccountPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    /**
     * 从渠道配置读取渠道号与子渠道号
     */
    public static void initialize(Context context) {
        Properties properties = ConfigLoader.getProperties(context);
        configValueA = properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        configValueB = properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
    }
}
