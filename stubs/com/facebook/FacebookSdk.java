// Stand-in for the Facebook SDK's initializer state.
package com.facebook;

public final class FacebookSdk {
    public static boolean isInitialized() {
        return true;
    }
}
