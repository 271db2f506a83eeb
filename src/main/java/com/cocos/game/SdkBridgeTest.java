/*
 * Runs smoke checks on the SDK bridge and reports each result only through Android log lines under
 * one tag, never by assertion or exception. runAllTests gets the factory's instance, then runs the
 * factory checks, calls interface methods on that instance, and prints steps for switching SDK
 * types.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

/**
 * SDK桥接模式测试类
 * 用于验证SDK桥接层的功能是否正常
 */
public class SdkBridgeTest {
    /**
     * Every line this class logs uses this tag, so filtering Logcat by it shows a whole run.
     */
    private static final String TAG = "SdkBridgeTest";

    /**
     * 执行所有测试
     */
    public static void runAllTests(Activity activity) {
        Log.d(TAG, "\n\n");
        Log.d(TAG, "**************************************************");
        Log.d(TAG, "**         SDK桥接模式 - 综合测试              **");
        Log.d(TAG, "**************************************************");

        // Only testAllMethods receives this instance; the other two tests query the factory
        // themselves.
        ISdkBridge sdkBridge = SdkBridgeFactory.getInstance(activity);

        // 测试1: SDK工厂和实例化
        testSdkFactory(activity);

        Log.d(TAG, "");

        // 测试2: 所有接口方法
        testAllMethods(activity, sdkBridge);

        Log.d(TAG, "");

        // 测试3: SDK切换功能
        testSdkSwitch(activity);

        Log.d(TAG, "**************************************************");
        Log.d(TAG, "**              测试全部完成                    **");
        Log.d(TAG, "**************************************************");
        Log.d(TAG, "\n\n");
    }

    /**
     * 测试SDK工厂和实例化
     */
    public static void testSdkFactory(Activity activity) {
        Log.d(TAG, "===== 开始测试SDK工厂 =====");

        // 测试1: 获取SDK实例
        ISdkBridge sdk1 = SdkBridgeFactory.getInstance(activity);
        Log.d(TAG, "测试1 - 获取SDK实例: " + (sdk1 != null ? "成功" : "失败"));

        // 测试2: 验证单例模式
        ISdkBridge sdk2 = SdkBridgeFactory.getInstance(activity);
        // Compares references, so this passes only if both calls return the very same object, not
        // merely an equal one.
        boolean isSingleton = (sdk1 == sdk2);
        Log.d(TAG, "测试2 - 验证单例模式: " + (isSingleton ? "成功" : "失败"));

        // 测试3: 获取SDK类型
        String sdkType = SdkBridgeFactory.getCurrentSdkType();
        Log.d(TAG, "测试3 - 当前SDK类型: " + sdkType);

        // 测试4: 验证SDK版本
        String version = sdk1.getSDKVersion();
        Log.d(TAG, "测试4 - SDK版本: " + version);

        // 测试5: 验证SDK类型匹配
        boolean isMengyou = sdk1 instanceof FenteRexBridge;
        boolean isMengyouEn = sdk1 instanceof FenteRexBridge_en;
        // The first matching type wins, so an object that is both types is reported as
        // FenteRexBridge.
        Log.d(TAG, "测试5 - SDK实现类型: " + (isMengyou ? "FenteRexBridge" :
                isMengyouEn ? "FenteRexBridge_en" : "Unknown"));

        Log.d(TAG, "===== SDK工厂测试完成 =====");
    }

    /**
     * 测试所有接口方法
     */
    public static void testAllMethods(Activity activity, ISdkBridge sdkBridge) {
        Log.d(TAG, "===== 测试所有接口方法 =====");

        // Catching Exception lets a failing call skip the remaining calls and the pass line, while
        // runAllTests still goes on to the switch test.
        try {
            // 测试基础方法
            Log.d(TAG, "✓ getSDKVersion(): " + sdkBridge.getSDKVersion());
            sdkBridge.getSystemInfo();
            Log.d(TAG, "✓ getSystemInfo(): 已调用");
            // Only that the call returns without an exception is checked; the clipboard contents
            // are never read back.
            sdkBridge.copyToClipboard("测试文本");
            Log.d(TAG, "✓ copyToClipboard(): 已调用");
            Log.d(TAG, "所有基础方法测试通过");

        } catch (Exception e) {
            Log.e(TAG, "方法测试失败", e);
        }

        Log.d(TAG, "===== 接口方法测试完成 =====");
    }

    /**
     * 测试SDK切换功能
     */
    public static void testSdkSwitch(Activity activity) {
        Log.d(TAG, "===== 测试SDK切换 =====");

        // The type is read once here; nothing in this method changes it at runtime.
        String currentSdkType = SdkBridgeFactory.getCurrentSdkType();
        Log.d(TAG, "初始SDK类型: " + currentSdkType);

        Log.d(TAG, "切换SDK步骤:");
        Log.d(TAG, "1. 修改 app/src/main/assets/sdk_config.properties");
        // Suggests the other type: "mengyou" gives "vin", and any other value, "vin" included,
        // gives "mengyou".
        Log.d(TAG, "2. 将 sdk.type 改为 " + (currentSdkType.equals("mengyou") ? "vin" : "mengyou"));
        Log.d(TAG, "3. 重新编译并运行应用");
        Log.d(TAG, "4. 查看日志中的SDK类型是否改变");

        Log.d(TAG, "===== SDK切换测试完成 =====");
    }
}
