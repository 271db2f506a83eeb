// Stand-in for the image loader the SDK bundles (Glide 3, repackaged): shows drawable resources, fetches no URL.
package com.fenterex.lib.common.com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.fenterex.lib.common.com.bumptech.glide.request.target.ImageViewTarget;

public class Glide {
    public static Glide with(Context context) {
        return new Glide();
    }

    private Object model;

    public Glide load(Object model) {
        this.model = model;
        return this;
    }

    public Glide asGif() {
        return this;
    }

    public Glide override(int width, int height) {
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        }
    }

    public void into(ImageViewTarget<?> target) {
    }
}
