package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.function.Consumer;

/**
 * Shows an image over the game; a tap on it hands the image's path on and closes it.
 */
final class ImagePopup {
    boolean showImage(Activity activity, String path, Consumer<String> onPick) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            onPick.accept(path);
        });
        dialog.setContentView(image);
        dialog.show();
        return true;
    }
}
