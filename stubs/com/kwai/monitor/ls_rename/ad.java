// Stand-in for the Kuaishou Turbo SDK (com.kwai.monitor.ls_rename, a class the SDK renames): its report call, kept nowhere.
package com.kwai.monitor.ls_rename;

public class ad {
    public static void a(String event, String value, boolean flag1, boolean flag2) {
    }
}
