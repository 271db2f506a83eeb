/*
 * Looks up Android resource identifiers by name at runtime, passing a decoded resource type name
 * to getIdentifier within the app's own package. Each typed getter goes through getResourceId,
 * which logs a missing name and returns 0 rather than throwing. The color and drawable getters
 * then load the resource with the Context API on Android M and later, or the Resources API on
 * older releases. getString catches any lookup failure and returns an empty string instead.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.decoder.StringDecoder;

public class ResourceUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @ColorInt
    public static int getColor(Context context, String name) {
        int resourceId = getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        // An id of 0 from a failed lookup is passed straight on, and the resource load throws
        // Resources.NotFoundException.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(resourceId) : context.getResources().getColor(resourceId);
    }

    @LayoutRes
    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    @StyleRes
    public static int getStyleId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    public static String getString(Context context, String name) {
        try {
            return context.getResources().getString(getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name));
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            return "";
        }
    }

    @StringRes
    public static int getStringId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    public static Drawable getDrawable(Context context, String name) {
        int drawableId = getDrawableId(context, name);
        // Context.getDrawable exists only from API 23, so older releases fall back to
        // Resources.getDrawable. An unknown name gives id 0 and the load throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getDrawable(drawableId) : context.getResources().getDrawable(drawableId);
    }

    @AnimRes
    public static int getAnimId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists in the app
        // package.
        int identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (identifier == 0) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        }
        // Returns 0 after logging, so callers must check for 0 before using the id.
        return identifier;
    }

    @IdRes
    public static int getViewId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }

    @DrawableRes
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, StringDecoder.decode(new byte[]{}, new byte[]{}), name);
    }
}
