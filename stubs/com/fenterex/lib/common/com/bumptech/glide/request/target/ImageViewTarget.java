// Stand-in for the image loader the SDK bundles (Glide 3, repackaged): puts a loaded image into its view.
package com.fenterex.lib.common.com.bumptech.glide.request.target;

import android.widget.ImageView;

import com.fenterex.lib.common.com.bumptech.glide.request.animation.GlideAnimation;

public abstract class ImageViewTarget<Z> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    protected abstract void setResource(Z resource);

    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        setResource(resource);
    }
}
