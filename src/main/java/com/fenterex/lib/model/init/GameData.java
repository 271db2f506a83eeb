/*
 * Loads the game configuration once from asset properties and keeps it as a process-wide
 * singleton. On the first call, get(Context) loads the Properties and fills the typed fields from
 * decoded keys, passing some values through ZipString.zipString2Json and parsing some as ints. It
 * then registers the instance with CoreData; later calls return the same object and ignore the
 * context. getProperty answers other lookups from the stored Properties, except for two decoded
 * keys that first ask UrlRouter.urlSet for a pending or custom URI.
 */
package com.fenterex.lib.model.init;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ZipString;
import com.fenterex.AssetConfig;
import com.fenterex.UrlRouter;
import com.nativebridge.NativeBridge;

import java.io.File;
import java.util.Properties;

/**
 * 游戏配置单例
 */
public class GameData {
    public String appid;
    /**
     * Kept after loading so that getProperty can answer keys that have no dedicated field.
     */
    private Properties properties;

    /**
     * Null until get succeeds; nothing in this class resets it.
     */
    private static GameData gameData;
    //是否保持横屏
    public int landScape;
    //参数
    public String refer;
    //debug模式
    public int logDebug;
    //商家
    public String merchantId;
    //用于区分游戏的标签
    public String gameId;
    //用于区分游戏服的标签
    public String serverId;
    // 游戏名
    public String gameName;
    //是否开启自定义启动页
    public int isSplashShow;
    //是否使用平台的退出
    public int usePlatformExit;
    /**
     * Left null when its property is missing, unlike appid and appkey, which become empty strings.
     */
    public String pfc;
    public String appkey;

    // 是否需要快速登陆
    private boolean useQuietLogin;

    // 是否需要禁用退出
    private boolean doNotShowExit;

    /**
     * Private so that instances come only from get.
     */
    private GameData() {
    }

    //获取配置的单例实体
    public static GameData get(@NonNull Context context) {
        // Loading is tried a second time if the first attempt returns null. If both fail, a
        // NullPointerException with a decoded message is thrown and gameData stays null, so the
        // next call tries again.
        if (gameData == null) {
            Properties properties = AssetConfig.loadProperties(context.getApplicationContext());
            if (properties == null)
                properties = AssetConfig.loadProperties(context.getApplicationContext());
            if (properties == null)
                throw new NullPointerException(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
            gameData = new GameData();
            gameData.properties = properties;
            // appid and appkey go through ZipString.zipString2Json only when present; a missing
            // key yields an empty string.
            gameData.setAppid(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})) != null ? ZipString.zipString2Json(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) : "");
            gameData.setAppkey(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})) != null ? ZipString.zipString2Json(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) : "");
            // Falls back to a decoded default before trimming surrounding whitespace.
            gameData.setRefer(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{})).trim());//渠道参数
            // merchantId, gameId, serverId and gameName are stored exactly as read and may be
            // null.
            gameData.setMerchantId(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            gameData.setGameId(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            gameData.setServerId(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            gameData.setGameName(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})));
            // These four flags are parsed with Integer.parseInt after a decoded default. A present
            // but non-numeric value such as "yes" throws NumberFormatException out of get.
            gameData.setLandScape(Integer.parseInt(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            gameData.setDebug(Integer.parseInt(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            gameData.setIsSplashShow(Integer.parseInt(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            gameData.setUsePlatformExit(Integer.parseInt(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}), NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            gameData.setPfc(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{})) != null ? ZipString.zipString2Json(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}))) : null);
            // Each boolean is true only when the property exactly equals a decoded string. Because
            // equals is called on the decoded string, a missing property gives false instead of
            // throwing.
            gameData.setUseQuietLogin(NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            gameData.setDoNotShowExit(NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(properties.getProperty(NativeBridge.decodeString(new byte[]{}, new byte[]{}))));
            //添加到CoreData的单例实体中
            CoreData.getInstance().setGameData(gameData);
        }
        // Later calls return this instance, whatever context they pass.
        return gameData;
    }


    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppkey() {
        return this.appkey;
    }


    /**
     * Reads the logDebug field, which get fills from an int-parsed property.
     */
    public int getDebug() {
        return logDebug;
    }

    public void setDebug(int debug) {
        this.logDebug = debug;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Same as getProperty(key, null), so an absent key returns null.
     */
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    /**
     * The two checked keys let UrlRouter override the file. A non-null pending URI wins for the
     * first key and a non-null custom URI for the second. Otherwise, and for any other key, the
     * stored Properties answer, returning defaultValue when the key is absent.
     */
    public String getProperty(String key, String defaultValue) {
        if (NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(key)) {
            String url = UrlRouter.urlSet.getPendingUri();
            if (url != null) {
                return url;
            }
        }
        if (NativeBridge.decodeString(new byte[]{}, new byte[]{}).equals(key)) {
            String url = UrlRouter.urlSet.getCustomUri();
            if (url != null) {
                return url;
            }
        }
        return this.properties.getProperty(key, defaultValue);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getLandScape() {
        return landScape;
    }

    public void setLandScape(int landScape) {
        this.landScape = landScape;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public int getUsePlatformExit() {
        return usePlatformExit;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public String getPfc() {
        return pfc;
    }

    public void setPfc(String pfc) {
        this.pfc = pfc;
    }

    /**
     * Set by get at load time; the public setter can change it afterwards.
     */
    public boolean isUseQuietLogin() {
        return useQuietLogin;
    }

    public void setUseQuietLogin(boolean useQuietLogin) {
        this.useQuietLogin = useQuietLogin;
    }

    public boolean isDoNotShowExit() {
        return doNotShowExit;
    }

    /**
     * Like setUseQuietLogin, this overrides the value that get read from properties.
     */
    public void setDoNotShowExit(boolean doNotShowExit) {
        this.doNotShowExit = doNotShowExit;
    }
}
