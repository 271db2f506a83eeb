// Stand-in for Glide (bundled under the SDK's package): loads a drawable resource, or the image at a URL, into an ImageView.
package com.galrelia.sdk.common.com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class Glide {
    private Object model;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(int resId) {
        model = resId;
        return this;
    }

    public Glide load(String url) {
        model = url;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        String url = (String) model;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("Glide", "no image at " + url, e);
            }
        }).start();
    }
}
