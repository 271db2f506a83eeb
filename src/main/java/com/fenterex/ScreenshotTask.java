/*
 * Renders a view into a bitmap on the running thread, then hands it to the background executor.
 * That executor writes a PNG under the app's external pictures directory, registers it with
 * MediaStore and broadcasts an intent for the file URI. The file name is a formatted timestamp
 * plus a suffix, both from StringDecoder. Capture failures end silently, while write failures are
 * only printed.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.strings.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ScreenshotTask implements Runnable{
    final View view;
    final Context context;
    ScreenshotTask(View view, Context context){
        this.view = view;
        this.context = context;
    }
    @Override
    public void run() {
        Bitmap bitmap;
        try {
            // From API 26 the view is drawn into a fresh ARGB_8888 bitmap of its current size;
            // older levels copy the drawing cache, which is destroyed right afterwards.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            } else {
                view.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
            }
        } catch (Exception e) {
            return;
        }
        Bitmap screenBitmap = bitmap;

        // Writing the file happens off the capturing thread
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // Gives up when external storage is unavailable, or when the directory neither
                // exists nor can be created.
                if(root ==null || !root.isDirectory() && !root.mkdirs()){
                    return;
                }
                String imgName = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault()).format(new Date()) + StringDecoder.decode(new byte[]{}, new byte[]{});
                File imgFile = new File(root, imgName);
                try {
                    FileOutputStream os  = new FileOutputStream(imgFile);
                    try {
                        // The quality value is ignored for lossless PNG. The bitmap is recycled
                        // once written, and MediaStore then reads the image back from the file
                        // path.
                        screenBitmap.compress(Bitmap.CompressFormat.PNG, 100,os);
                        os.flush();
                        screenBitmap.recycle();
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFile.getAbsolutePath(), imgName, null);
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.fromFile(imgFile));
                        context.sendBroadcast(intent);
                    } finally {
                        // Closes the stream even if compression, registration or the broadcast
                        // throws.
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
