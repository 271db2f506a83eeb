/*
 * Keeps one device record in a compressed JSON file under a fixed directory, which sits in
 * app-private storage or the external storage root depending on SDK level and a permission check.
 * writeCache first reads the file through readCache and writes only when no usable record is
 * present, so the first record with a non-empty dev value stays in place. Read failures are
 * swallowed and show up only as a null or empty result.
 */
package com.fenterex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ZipString;
import com.codec.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息缓存 本地存储
 */
public class DeviceCacheStore {

    private static final String cacheDirName = StringDecoder.decodeString(new byte[]{}, new byte[]{});
    static final String cacheFileName = StringDecoder.decodeString(new byte[]{}, new byte[]{});

    @Nullable
    static public List<DeviceRecord> readCache(Context ctx) {
        File file = null;
        try {
            file = new File(getCacheDirPath(ctx), cacheFileName);
        } catch (Exception e) {
            int level = Logger.LEVEL;
        }
        if (file == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // A missing or unreadable file is caught below and leaves the builder empty, so the
            // method returns null; lines are joined with their line breaks dropped before
            // decompression.
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                br.close();
            }
        } catch (Exception e) {
            int level = Logger.LEVEL;
        }
        if (stringBuilder.length() == 0) {
            return null;
        }
        // Starts as an empty list, so a failed decompression or parse returns an empty list, while
        // null is kept for the case where nothing was read.
        List<DeviceRecord> cache = new ArrayList<>();
        try {
            cache = JsonUtils.fromJson(ZipString.zipString2Json(stringBuilder.toString()), DeviceRecord.class);
        } catch (Exception e) {
            int level = Logger.LEVEL;
        }
        return cache;
    }

    static public void writeCache(Context ctx, DeviceRecord deviceRecord) {
        List<DeviceRecord> cache = readCache(ctx);
        File file = null;
        try {
            file = new File(getCacheDirPath(ctx), cacheFileName);
        } catch (Exception e) {
            int level = Logger.LEVEL;
        }
        // Writes only when the existing cache is absent, empty, or its first record has an empty
        // dev value; the file is then overwritten, not appended, with a one-element list.
        if (file != null && (cache == null || cache.isEmpty() || TextUtils.isEmpty(cache.get(0).getDev()))) {
            List<DeviceRecord> list = new ArrayList<>();
            list.add(deviceRecord);
            try {
                String json = JsonUtils.toJson(list);

                FileWriter fw = new FileWriter(file.getAbsolutePath(), false);
                fw.write(ZipString.json2ZipString(json));
                fw.close();

            } catch (IOException e) {
                int level = Logger.LEVEL;
            }
        }

    }

    /**
     * Creates the directory when it is missing and returns its path ending in a separator.
     */
    public static String getCacheDirPath(Context ctx) {
        File file = new File(getStorageDir(ctx), cacheDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath() + File.separator;
    }

    @Nullable
    public static File getStorageDir(Context ctx) {
        File file = null;
        // Uses the app files directory when both the target SDK and the device are at least Q, or
        // when the decoded permission is not granted; otherwise it uses the external storage root,
        // which becomes null if it is not a directory and cannot be created.
        if ((ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) || (ctx.checkPermission(StringDecoder.decodeString(new byte[]{}, new byte[]{}), Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)) {
            file = ctx.getFilesDir();
        } else {
            file = Environment.getExternalStorageDirectory();
            if (!file.isDirectory()) {
                if (!file.mkdirs()) {
                    file = null;
                }
            }
        }
        return file;
    }

}
