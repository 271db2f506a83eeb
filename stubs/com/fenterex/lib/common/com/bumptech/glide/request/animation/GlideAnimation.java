// Stand-in for the image loader the SDK bundles (Glide 3, repackaged): the transition shown with a loaded image.
package com.fenterex.lib.common.com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
