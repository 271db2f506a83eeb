/*
 * Wraps a view so that running it later replays that view's click through its click listener.
 */
package com.fenterex;

import android.view.View;

/**
 * 一个简单的Runnable，用于在协议同意后重新执行被拦截的点击事件。
 */
final class ClickRunnable implements Runnable {
    private final View view;

    ClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.callOnClick();
    }
}
