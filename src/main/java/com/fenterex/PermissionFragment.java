/*
 * Requests runtime permissions for a caller and routes the outcome to a
 * PermissionHelper.PermissionCallback. requestPermissionsWithCallback stores the callback under a
 * random request code and, on API 23 and above, asks the system. onRequestPermissionsResult later
 * looks that code up, removes it and reports granted or denied. One in-flight flag, shared by both
 * methods, allows a single request at a time.
 */
package com.fenterex;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.strings.StringDecoder;

import java.util.ArrayList;
import java.util.Random;

/**
 * 用于请求权限的Fragment
 */
public class PermissionFragment extends Fragment {

    /**
     * 请求权限回调池
     */
    private final SparseArray<PermissionHelper.PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * 随机数
     */
    private final Random random = new Random();
    /**
     * 是否正在请求权限
     */
    private boolean requestInFlight;

    public void requestPermissionsWithCallback(String[] permissions, PermissionHelper.PermissionCallback callback) {
        // 如果该次申请权限请求是有效的则继续执行
        if (!requestInFlight) {
            requestInFlight = true;
            int requestCode;
            int attempts = 0;
            do {
                // 请求码取16位以内的随机数，重复时重新获取（最多10次）
                requestCode = random.nextInt(0xFFFF);
                attempts++;
            } while (pendingCallbacks.indexOfKey(requestCode) >= 0 && attempts < 10); // 已经存在请求码则重新获取
            pendingCallbacks.put(requestCode, callback);
            // 6.0以上才会运行该函数，否则直接启动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            } else {
                // Below API 23 permissions are granted at install time, so the flag is cleared and
                // onGranted runs at once with no system callback.
                requestInFlight = false;
                callback.onGranted();
            }
            // 已有请求进行中则直接回调并输出提示
        } else {
            callback.onDenied(new String[]{});
            Log.w(PermissionFragment.class.getSimpleName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pendingCallbacks and requestInFlight alive when the
        // activity is recreated, so a result arriving after rotation still finds its callback.
        setRetainInstance(true);
    }

    /**
     * 6.0及以上请求权限的回调；
     * 6.0以下回调函数不被执行，只调用回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限申请完成，恢复可申请状态
        requestInFlight = false;
        /* --------------------- 执行回调函数 --------------------- */
        PermissionHelper.PermissionCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        // 请求码不存在则表示回调已经被执行
        if (callback == null) {
            return;
        }
        // 遍历结果数组，如果不存在不允许的权限则执行onGranted；请求被中断时结果为空，视为未授权
        ArrayList<String> denials = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denials.add(permissions[i]);
            }
        }
        if (denials.size() == 0 && grantResults.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied(denials.toArray(new String[0]));
        }
    }
}
