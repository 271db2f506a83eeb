package com.galrelia.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * 把网页内容画成图片存入相册
 */
final class SaveContentViewTask implements Runnable {
    final Context context;
    final View view;

    SaveContentViewTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        new Handler(Looper.getMainLooper()).post(() -> {
            view.draw(new Canvas(bitmap));
            AppExecutors.getInstance().execute(() -> save(bitmap));
        });
    }

    private void save(Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}
