package com.galrelia.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.galrelia.sdk.utils.fileprovider.UpdateProvider;
import com.xingpan.sdk.XpJni;

import java.io.File;

import org.json.JSONObject;

public final class UpdateInstaller {
    public static final String prefsName = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
    public static String forceUpdate;
    public static String url;
    public static String content;
    public static String versionName;
    public static int versionCode;
    public static String md5;

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UpdateProvider.getUriForFile(context, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, XpJni.oOoOo00Oo0Oo(new byte[]{},
                new byte[]{}));
        return intent;
    }

    public static void installApk(Context context, File file, InstallCallback installCallback) {
        if (file == null || !file.isFile()) {
            Toast.makeText(context,
                    ResourceUtils.getStringByName(context,
                            XpJni.oOoOo00Oo0Oo(new byte[]{},
                                    new byte[]{})),
                    Toast.LENGTH_LONG).show();
            installCallback.onResult(false);
            return;
        }

        if (TextUtils.isEmpty(md5)) {
            context.startActivity(createInstallIntent(context, file));
            installCallback.onResult(true);
            return;
        }

        AppExecutors.execute(new AppExecutors.AsyncTaskBase() {
            @Override
            protected final Object doInBackground(Object obj) {
                File file = (File) obj;
                boolean isSuccess = false;
                String msg = null;

                if (md5.equalsIgnoreCase(DeviceInfo2.getFileDigest(file))) {
                    isSuccess = true;
                } else {
                    msg = ResourceUtils.getStringByName(context,
                            XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    file.delete();
                }
                return new Object[]{isSuccess, msg, file};
            }

            @Override
            protected final void onPostExecute(Object obj) {
                Object[] result = (Object[]) obj;
                boolean isSuccess = (Boolean) result[0];

                if (isSuccess) {
                    File file = (File) result[2];
                    context.startActivity(createInstallIntent(context, file));
                } else {
                    String msg = (String) result[1];
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
                installCallback.onResult(isSuccess);
            }
        }, file);
    }

    public static void saveFileSize(Context context, String key, long length) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putLong(key, length).apply();
    }

    public static void showUpdate(Context context, JSONObject param) {
        if (param == null) return;
        content = param.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        md5 = param.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        url = param.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        forceUpdate = param.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        versionName = param.optString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        versionCode = param.optInt(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 2);

        if (forceUpdate.isEmpty()) return;
        SdkReferHelper.debugMode = true;
        boolean isCritical = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}).equals(forceUpdate);
        String updateContent = content;
        String downloadUrl = url;
        int versionCodeValue = versionCode;
        String fileName = null;
        if (!TextUtils.isEmpty(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))
        ) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) + 1);
            if (!TextUtils.isEmpty(fileName)) {
                if (!fileName.contains(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) {
                    StringBuilder builder = new StringBuilder().append(fileName);
                    fileName = DecodedStrings.appendDecoded(new byte[]{}, new byte[]{}, builder);
                }
            } else {
                // The URL ends without a file name: build one from the referrer value
                String referValue = SdkReferHelper.getRefer3(context);
                StringBuilder builder = new StringBuilder().append(referValue);
                fileName = DecodedStrings.appendDecoded(new byte[]{}, new byte[]{}, builder);
            }
        }
        File file = new File(UpdateProvider.getExternalRootPath(context), fileName);
        file.toString();
        boolean alreadyDownloaded = file.exists() && context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(fileName, 0L) == file.length();
        new UpdateDialog(context, isCritical, updateContent, downloadUrl, alreadyDownloaded, file,
                versionCodeValue).show();
    }

    public interface InstallCallback {
        void onResult(boolean success);
    }
}
