/*
 * Chooses which ISdkBridge implementation the game uses. On the first getInstance call it reads
 * sdk.type from the sdk_config.properties asset and caches the chosen bridge for the process. The
 * value vin selects FenteRexBridge_en; mengyou, any other value, a missing key or an unreadable
 * file selects FenteRexBridge. Every getInstance call records the Activity it was given. reset
 * clears the cached choice, so the next call reads the config again.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK桥接工厂类
 * 根据配置文件选择使用哪个SDK的桥接实现
 */
public class SdkBridgeFactory {
    
    private static final String TAG = "SdkBridgeFactory";

    // 单例
    private static ISdkBridge instance;
    /**
     * Updated on every getInstance call, even when the bridge already exists.
     */
    private static Activity currentActivity;

    /**
     * SDK类型
     */
    public static final String SDK_TYPE_VIN = "vin";
    public static final String SDK_TYPE_MENGYOU = "mengyou";

    /**
     * 配置文件路径
     */
    private static final String CONFIG_FILE_PATH = "sdk_config.properties";

    /**
     * 配置项键名
     */
    private static final String CONFIG_KEY_SDK_TYPE = "sdk.type";

    /**
     * 根据SDK类型创建对应的桥接实例
     */
    private static ISdkBridge createSdkBridge(String sdkType) {
        ISdkBridge bridge;

        // Matching ignores case, so VIN or Vin also selects the vin bridge.
        switch (sdkType.toLowerCase()) {
            case SDK_TYPE_VIN:
                bridge = FenteRexBridge_en.getInstance();
                Log.i(TAG, "创建VinSdk桥接实例");
                break;

            case SDK_TYPE_MENGYOU:
            // mengyou and unrecognized values share this branch; a typo such as vinn falls back to
            // FenteRexBridge.
            default:
                bridge = FenteRexBridge.getInstance();
                Log.i(TAG, "创建MengyouSdk桥接实例");
                break;
        }
        return bridge;
    }

    
    /**
     * 获取当前Activity
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取当前使用的SDK类型
     */
    public static String getCurrentSdkType() {
        if (instance == null) {
            return null;
        }
        // Checks the type of the created bridge rather than rereading the config.
        if (instance instanceof FenteRexBridge) {
            return SDK_TYPE_MENGYOU;
        } else if (instance instanceof FenteRexBridge_en) {
            return SDK_TYPE_VIN;
        }
        return "unknown";
    }
    
    /**
     * 获取SDK桥接实例（单例模式）
     * 根据配置文件自动选择SDK
     */
    public static ISdkBridge getInstance(Activity activity) {
        currentActivity = activity;
        
        if (instance == null) {
            synchronized (SdkBridgeFactory.class) {
                if (instance == null) {
                    // The config is read only when creating the bridge, so later calls with
                    // another Activity keep the first choice.
                    String sdkType = getSdkTypeFromConfig(activity);
                    instance = createSdkBridge(sdkType);
                    Log.i(TAG, "创建SDK实例: " + sdkType);
                }
            }
        }
        
        return instance;
    }
    
    /**
     * 从配置文件读取SDK类型
     */
    private static String getSdkTypeFromConfig(Activity activity) {
        InputStream inputStream = null;
        try {
            inputStream = activity.getAssets().open(CONFIG_FILE_PATH);
            Properties properties = new Properties();
            properties.load(inputStream);

            // A file without sdk.type yields mengyou here. A missing file or any other failure
            // reaches the catch, which returns the same default.
            String sdkType = properties.getProperty(CONFIG_KEY_SDK_TYPE, SDK_TYPE_MENGYOU);
            Log.d(TAG, "从配置文件读取SDK类型: " + sdkType);
            return sdkType;
            
        } catch (Exception e) {
            Log.w(TAG, "读取SDK配置文件失败，使用默认值: " + SDK_TYPE_MENGYOU, e);
            return SDK_TYPE_MENGYOU;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, "关闭配置文件流失败", e);
                }
            }
        }
    }
    
    /**
     * 重置SDK实例
     */
    public static void reset() {
        Log.w(TAG, "重置SDK实例");
        // Only the cached reference is dropped. Both bridges are singletons, so recreating with
        // the same type returns the same object with its existing state.
        instance = null;
    }
}
