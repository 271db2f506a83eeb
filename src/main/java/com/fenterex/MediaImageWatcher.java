package com.fenterex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the device's images while a page asks for it, and hands each image added since (a screenshot) to its listener.
 */
final class MediaImageWatcher extends ContentObserver {
    private final Listener listener;
    private Context context;
    private long since;

    MediaImageWatcher(Listener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.listener = listener;
    }

    private static String permission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** Starts watching; false while the permission to read images is missing. */
    boolean register(Activity activity) {
        if (!PermissionHelper.hasPermission(activity, permission())) {
            return false;
        }
        unregister();
        context = activity.getApplicationContext();
        since = System.currentTimeMillis() / 1000;
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
        return true;
    }

    void requestPermissions(Activity activity, PermissionHelper.PermissionCallback callback) {
        PermissionHelper.request(activity, callback, permission());
    }

    void unregister() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
            context = null;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (context == null) {
            return;
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{Long.toString(since)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                since = cursor.getLong(1) + 1;
                listener.onImage(this, cursor.getString(0));
            }
        }
    }

    interface Listener {
        boolean onImage(MediaImageWatcher watcher, String path);
    }
}
