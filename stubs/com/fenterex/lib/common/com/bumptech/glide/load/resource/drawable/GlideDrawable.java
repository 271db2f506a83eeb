// Stand-in for the image loader the SDK bundles (Glide 3, repackaged): the drawable a load gives.
package com.fenterex.lib.common.com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

public abstract class GlideDrawable extends Drawable {
}
