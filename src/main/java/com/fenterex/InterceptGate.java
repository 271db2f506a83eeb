package com.fenterex;

import android.content.Context;

/**
 * Lets a page the server asks for come before the exit or the logout.
 */
public final class InterceptGate {

    /**
     * @return true when a page takes over and runs the action itself; no such page stands in the tree (README)
     */
    public static boolean intercept(Context context, Runnable action) {
        return false;
    }
}
