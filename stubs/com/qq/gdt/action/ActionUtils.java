// Stand-in for the Tencent GDT action SDK (com.qq.gdt.action): the game events it reports, kept nowhere.
package com.qq.gdt.action;

public class ActionUtils {
    public static void onLogin(String loginType, boolean success) {
    }

    public static void onCreateRole(String roleName) {
    }

    public static void onUpdateLevel(int level) {
    }
}
