/*
 * Singleton: the private constructor blocks outside creation, and InstanceHolder creates the one
 * instance when that nested class is first initialized.
 */
package com.fenterex;

/**
 * 计时器
 */
public final class Ticker {

    private Ticker() {
    }

    /**
     * 单例持有者
     */
    private static class InstanceHolder {
        private static final Ticker INSTANCE = new Ticker();
    }

    public final void setInterval(long seconds) {
    }

    @Override
    public final String toString() {
        return null;
    }
}
