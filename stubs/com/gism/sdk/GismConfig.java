// Stand-in for the Gism SDK (com.gism.sdk): the settings of GismSDK.init.
package com.gism.sdk;

import android.content.Context;

public class GismConfig {
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder appID(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String channel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
