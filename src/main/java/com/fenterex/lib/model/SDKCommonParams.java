/*
 * Carries common SDK parameters built through CommonParamsBuilder, which copies its refer, version
 * and dev values into a new instance; the constructor always sets debugStatus to false.
 */
package com.fenterex.lib.model;

import com.nativebridge.NativeBridge;

public class SDKCommonParams {
    // 渠道名
    public String refer;
    // 版本
    public String sVersion;
    // Debug
    public boolean debugStatus;
    // dev
    public String dev;

    public static final class CommonParamsBuilder {
        private String refer;
        /**
         * sVersion defaults to a string decoded at run time and dev defaults to an empty string.
         * Only refer has a setter, so built instances differ only in refer.
         */
        private String sVersion = NativeBridge.decodeString(new byte[]{}, new byte[]{});
        private String dev = "";

        public CommonParamsBuilder() {
        }

        public final SDKCommonParams.CommonParamsBuilder setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        public final SDKCommonParams build() {
            return new SDKCommonParams(this);
        }
    }

    SDKCommonParams(CommonParamsBuilder builder) {
        this.refer = builder.refer;
        this.sVersion = builder.sVersion;
        this.dev = builder.dev;
        this.debugStatus = false;
    }
}
