// Stand-in for the Gism SDK (com.gism.sdk): a plain attribution tracker that keeps nothing.
package com.gism.sdk;

public class GismSDK {
    public static void init(GismConfig config) {
    }

    public static void debug() {
    }

    public static void onEvent(Object event) {
    }

    public static void onLaunchApp() {
    }

    public static void onExitApp() {
    }
}
