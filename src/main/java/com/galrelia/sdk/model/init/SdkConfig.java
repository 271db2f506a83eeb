/*
 * Loads the channel configuration once into a lazily created singleton. The first get(context)
 * call reads Properties through ConfigLoader, parses the switches into fields, caches the
 * Properties and registers the instance with CoreData; later calls return the same instance and
 * ignore the context. getProperty answers from the cached Properties, but two keys are first
 * answered by SegmentRotator's static values when those are set.
 */
package com.galrelia.sdk.model.init;

import android.content.Context;

import com.galrelia.sdk.core.CoreData;
import com.galrelia.sdk.ConfigLoader;
import com.galrelia.sdk.SegmentRotator;
import com.xingpan.sdk.XpJni;

import java.util.Locale;
import java.util.Properties;

public class SdkConfig {
	private static SdkConfig sdkConfig;
	public int isSplashShow;// 闪屏开关
	public String refer;// 渠道名
	public int logDebug;// 日志调试开关
	public String platformClass;// 平台的类
	public int usePlatformExit;// 是否需要平台来退出游戏
	private Properties properties;
	private String langAndCt;// 游戏语言和被SDK支持的国家
	private boolean doNotShowExit;// 是否在退出游戏时不显示提示

	/**
	 * Joins the locale's language code, the string from XpJni, and the country code; get replaces
	 * this default only if the configuration has that key.
	 */
	private SdkConfig() {
		// 初始化要被SDK支持的国家和游戏语言
		langAndCt = java.util.Locale.getDefault().getLanguage() + XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + Locale.getDefault().getCountry();
	}

	/**
	 * 获取sdk配置单例，首次调用时从渠道配置中读取
	 */
	public static SdkConfig get(Context context) {
		// sdkConfig is assigned before any parsing, so if Integer.parseInt throws
		// NumberFormatException on non-numeric text, later calls return the partly filled instance
		// without reading again.
		if(sdkConfig == null) {
			sdkConfig = new SdkConfig();
			// 初始化渠道配置
			Properties properties = ConfigLoader.getProperties(context);
			sdkConfig.properties = properties;// 缓存配置属性
			// 填充必备数据
			sdkConfig.setRefer(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})).trim());
			sdkConfig.setDebug(Integer.parseInt(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
			sdkConfig.setIsSplashShow(Integer.parseInt(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
			sdkConfig.setUsePlatformExit(Integer.parseInt(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
			// This lookup has no fallback, so platformClass is null when the key is absent.
			sdkConfig.setPlatformClass(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})));
			// 是否在退出游戏时不显示提示
			sdkConfig.setDoNotShowExit(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))));
			//初始化要被SDK支持的国家和游戏语言
			sdkConfig.setLangAndCt(properties.getProperty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), sdkConfig.langAndCt));
			CoreData.getInstance().setGameData(sdkConfig);
		}

		return sdkConfig;
	}

	public int getDebug() {
		return logDebug;
	}

	public int getIsSplashShow() {
		return isSplashShow;
	}

	/**
	 * 获取要被SDK支持的国家和游戏语言
	 */
	public String getLangAndCt() {
		return langAndCt;
	}

	public String getPlatformClass() {
		return platformClass;
	}

	public String getProperty(String key) {
		// Returns null when the key is absent and no override applies.
		return getProperty(key, null);
	}

	public String getProperty(String key, String defaultValue) {
		// Each override applies only when its SegmentRotator value is non-null; otherwise the
		// lookup falls through to the cached Properties.
		if(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(key)) {
			String channelId = SegmentRotator.configValueB;
			if(channelId != null) {
				return channelId;
			}
		}
		if(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(key)) {
			String subChannelId = SegmentRotator.configValueA;
			if(subChannelId != null) {
				return subChannelId;
			}
		}
		return properties.getProperty(key, defaultValue);
	}

	public String getRefer() {
		return refer;
	}

	/**
	 * 获取是否需要平台来退出游戏
	 */
	public int getUsePlatformExit() {
		return usePlatformExit;
	}

	public boolean isDoNotShowExit() {
		return doNotShowExit;
	}

	public void setDebug(int logDebug) {
		this.logDebug = logDebug;
	}

	public void setDoNotShowExit(boolean doNotShowExit) {
		this.doNotShowExit = doNotShowExit;
	}

	public void setIsSplashShow(int isSplashShow) {
		this.isSplashShow = isSplashShow;
	}

	public void setLangAndCt(String langAndCt) {
		this.langAndCt = langAndCt;
	}

	public void setPlatformClass(String platformClass) {
		this.platformClass = platformClass;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	/**
	 * 设置是否需要平台来退出游戏
	 */
	public void setUsePlatformExit(int usePlatformExit) {
		this.usePlatformExit = usePlatformExit;
	}
}
