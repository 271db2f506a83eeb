package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 游戏脚本调用的 SDK 桥接接口，每个 SDK 一个实现
 */
public interface ISdkBridge {

    void setActivity(Activity activity);

    void init();

    void login();

    void logout();

    void pay(String orderJson);

    void reportEvent(String eventJson);

    void callJSFunction(String funcName, int code, String status);

    void copyToClipboard(String content);

    void exitGame();

    void finish();

    String getSDKVersion();

    void getSystemInfo();

    void privacyPolicyDialog();

    /**
     * 是否支持激励视频广告：没有广告能力的 SDK 不支持
     */
    default boolean isSupportAdDialog() {
        return false;
    }

    /**
     * 展示激励视频广告：没有广告能力的 SDK 什么也不做
     */
    default void showAdDialog() {
    }

    /**
     * 把 zip 文件解压到目录，调用返回时解压已完成
     */
    default void unZips(String zipPath, String extractPath) {
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File target = new File(extractPath, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("ISdkBridge", "unZips failed: " + zipPath, e);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onDestroy();

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
