// Stand-in for ByteDance AppLog (com.bytedance.applog): the settings of AppLog.init.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public InitConfig setUriConfig(int uriConfig) {
        return this;
    }

    public InitConfig setLogger(ILogger logger) {
        return this;
    }

    public InitConfig setEnablePlay(boolean enable) {
        return this;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        return this;
    }

    public InitConfig setImeiEnable(boolean enable) {
        return this;
    }

    public InitConfig setLogEnable(boolean enable) {
        return this;
    }

    public void setAutoTrackEnabled(boolean enable) {
    }
}
