/*
 * Holds the channel name, version, device and debug fields, built only through
 * SDKCommonParamsBuilder because the constructor is package-private.
 */
package com.galrelia.sdk.model;

import com.xingpan.sdk.XpJni;

public class SDKCommonParams {
	public String refer;// 渠道名
	public String sVersion;// 版本号
	public String dev;// 设备号
	public boolean debugStatus;// 调试状态

	SDKCommonParams(SDKCommonParamsBuilder builder) {
		this.refer = builder.refer;
		this.sVersion = builder.version;
		this.dev = builder.dev;
		// debugStatus always starts false, and the builder cannot set it.
		this.debugStatus = false;
	}
	
	public final static class SDKCommonParamsBuilder{
		private String refer;
		private String version;
		private String dev;
		public SDKCommonParamsBuilder() {
			// refer stays null until setRefer is called.
			version = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
			dev = "";
		}
		
		public final SDKCommonParamsBuilder setRefer(String refer) {
			this.refer = refer;
			return this;
		}
		
		public final SDKCommonParams build() {
			return new SDKCommonParams(this);
		}
	}
	
}
