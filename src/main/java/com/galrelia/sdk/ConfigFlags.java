package com.galrelia.sdk;

public final class ConfigFlags {
    public static boolean debugEnabled;
    public static boolean noticeDismissed;
}
