/*
 * Keeps update metadata in static fields and runs the APK update flow. parseUpdateInfo fills the
 * fields from JSON and, when md5 is non-empty, opens a DownloadDialog for a file under the
 * UpdateProvider root. It uses the lengths saved by saveFileLength to decide whether that download
 * may resume. installApk checks the file against installUrl as an expected hash, when one is set,
 * before launching the intent built by getInstallIntent.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galrelia.sdk.utils.fileprovider.UpdateProvider;
import com.nativebridge.NativeBridge;

import java.io.File;

import org.json.JSONObject;

/**
 * 对外的更新下载器
 */
public final class UpdateManager {
    public static String versionName;
    public static String updateMessage;
    public static String installUrl;
    public static String downloadUrl;
    public static String md5;
    /**
     * Names the SharedPreferences file that maps download file names to saved lengths, read by
     * parseUpdateInfo and written by saveFileLength.
     */
    public static final String prefsName = NativeBridge.decodeString(new byte[0], new byte[0]);

    /**
     * 依据更新信息创建安装包下载弹窗
     */
    public static void parseUpdateInfo(Context context, JSONObject updateObj) {
        if (null == updateObj) {
            return;
        }
        // optString yields an empty string for a missing key, so these four fields are never null
        // after this call.
        versionName = updateObj.optString(NativeBridge.decodeString(new byte[0], new byte[0]));
        installUrl = updateObj.optString(NativeBridge.decodeString(new byte[0], new byte[0]));
        downloadUrl = updateObj.optString(NativeBridge.decodeString(new byte[0], new byte[0]));
        md5 = updateObj.optString(NativeBridge.decodeString(new byte[0], new byte[0]));
        // An empty md5 skips the dialog entirely; only updateMessage is still read below.
        if (!md5.isEmpty()) {
            ReferResolver.analyticsEnabled = true;
            boolean canContinueNextTimes = NativeBridge.decodeString(new byte[0], new byte[0]).equals(md5);
            String versionName = UpdateManager.versionName;
            String downloadUrl = UpdateManager.downloadUrl;

            String fileName = null;
            // 提取下载文件名
            if (!TextUtils.isEmpty(NativeBridge.decodeString(new byte[0], new byte[0]))) {
                // The name is the part of downloadUrl after the last decoded delimiter, reduced by
                // File.getName to its final path segment.
                fileName = new File(downloadUrl.substring(downloadUrl.lastIndexOf(NativeBridge.decodeString(new byte[0], new byte[0])) + 1)).getName();
                // An empty, "." or ".." name cannot name a file, so a name built from
                // ReferResolver.resolveRefer is used instead. A usable name that lacks the decoded
                // substring gets a decoded suffix appended.
                if (!TextUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName)) {
                    if (!fileName.contains(NativeBridge.decodeString(new byte[0], new byte[0]))) {
                        fileName = DecodeUtil.decodeAppend(new byte[0], new byte[0], new StringBuilder().append(fileName));
                    }
                } else {
                    String code = ReferResolver.resolveRefer(context);
                    fileName = DecodeUtil.decodeAppend(new byte[0], new byte[0], new StringBuilder().append(code));
                }
            }
            File file = new File(UpdateProvider.getExternalRootPath(context), fileName);
            file.toString();
            // Resuming is offered only when the file exists and its length equals the length
            // stored under the same name. For example, a stored 5000 with a 5000-byte file gives
            // true, while a stored 5000 with a 7000-byte file gives false.
            boolean supportChunkDown = file.exists()
                    && context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(fileName, 0) == file.length();
            new DownloadDialog(context,
                    canContinueNextTimes,
                    versionName,
                    downloadUrl,
                    supportChunkDown,
                    file)
                    .show();
        }
        // Read whether or not md5 was empty, and after any dialog has been shown.
        updateMessage = updateObj.optString(NativeBridge.decodeString(new byte[0], new byte[0]));
    }

    // 保存已下载的文件长度
    public static void saveFileLength(Context context, String fileName, long fileLength) {
        // apply writes asynchronously, and the key must match the fileName that parseUpdateInfo
        // later looks up.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(fileName, fileLength).apply();
    }

    /**
     * 有校验值时先在后台校验安装包，校验通过后再安装
     */
    public static void installApk(final Context context, final File apk, @NonNull final InstallCallback callback) {
        if (null == apk || !apk.isFile()) {
            Toast.makeText(context, NativeBridge.decodeString(new byte[0], new byte[0]), Toast.LENGTH_LONG).show();
            callback.onInstallResult(false);
            return;
        }
        // With no expected hash the installer starts at once and the callback gets true, so its
        // argument is true both here and after a passed hash check.
        if (TextUtils.isEmpty(installUrl)) {
            context.startActivity(getInstallIntent(context, apk));
            callback.onInstallResult(true);
        } else {
            BackgroundExecutor.runAsync(new BackgroundExecutor.BackgroundTask() {
                @Override
                protected final Object doInBackground(Object param) {
                    boolean result;
                    File apk = (File) param;
                    String msg;
                    // installUrl is compared case-insensitively with DeviceUtils.getFileHash; a
                    // mismatch deletes the APK and returns an error message for the toast.
                    if (installUrl.equalsIgnoreCase(DeviceUtils.getFileHash(apk))) {
                        result = true;
                        msg = null;
                    } else {
                        result = false;
                        msg = NativeBridge.decodeString(new byte[0], new byte[0]);
                        apk.delete();
                    }
                    return new Object[]{result, msg, apk};
                }

                @Override
                protected final void onPostExecute(Object pack) {
                    Object[] values = (Object[]) pack;
                    boolean result = (boolean) values[0];
                    if (result) {
                        context.startActivity(getInstallIntent(context, (File) values[2]));
                    } else {
                        Toast.makeText(context, (String) values[1], Toast.LENGTH_LONG).show();
                    }
                    callback.onInstallResult(result);
                }
            }, apk);
        }
    }

    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(NativeBridge.decodeString(new byte[0], new byte[0]));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UpdateProvider.getUriForFile(context, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, NativeBridge.decodeString(new byte[0], new byte[0]));
        return intent;
    }

    /**
     * 安装结果的回调
     */
    public interface InstallCallback {
        void onInstallResult(boolean isMd5Check);
    }
}
