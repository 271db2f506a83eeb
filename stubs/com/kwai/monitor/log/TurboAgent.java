// Stand-in for the Kuaishou Turbo SDK (com.kwai.monitor.log): a plain attribution tracker that keeps nothing.
package com.kwai.monitor.log;

import android.app.Activity;

public class TurboAgent {
    public static void init(TurboConfig config) {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }

    public static void onOrderSubmit(double amount) {
    }

    public static void onPay(double amount) {
    }

    public static void onGameCreateRole(String roleName) {
    }

    public static void onGameUpgradeRole(int level) {
    }
}
