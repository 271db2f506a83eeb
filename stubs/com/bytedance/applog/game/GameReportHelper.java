// Stand-in for ByteDance AppLog (com.bytedance.applog.game): the game events it reports, kept nowhere.
package com.bytedance.applog.game;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean virtual, String virtualCurrency, String currency, boolean success, int amount) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventUpdateLevel(int level) {
    }
}
