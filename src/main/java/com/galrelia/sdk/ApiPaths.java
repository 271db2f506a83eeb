package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

/**
 * 接口地址
 */
public final class ApiPaths {
    public static String BIND_ACCOUNT = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String BIND_PHONE = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String BIND_IDCARD = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String accountInfoPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String serverTokenPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String accountInfoLoginPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String verifyAndBindPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String verifyCodePath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String loginPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String configPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String orderPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String actionLogPath = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
}
