/*
 * Looks up resource IDs by name in the calling context's own package and turns them into strings,
 * drawables and colours. Each typed getter passes a resource-type string from
 * NativeBridge.oOoOo00Oo0Oo to getIdentifier2, the one place that queries Resources.getIdentifier
 * and logs a miss. A missing name therefore makes the ID getters return 0 rather than throw. Only
 * getString2 catches the resulting failure; getDrawable2 and getColor2 pass the 0 on to the
 * framework, which throws Resources.NotFoundException.
 */
package com.fenterex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.nativebridge.NativeBridge;

public final class ResourceHelper {
    /**
     * Log tag shared by both error messages in this class.
     */
    private static final String LOG_TAG = NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

    @IdRes
    public static int getViewId(Context context, String viewName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), viewName);
    }

    @StyleRes
    public static int getStyleId(Context context, String styleName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), styleName);
    }

    public static String getString2(Context context, String stringName) {
        // A missing name makes getIdentifier2 return 0, and getString(0) throws
        // Resources.NotFoundException; the catch turns that into a logged message and an empty
        // string.
        try {
            return context.getResources().getString(
                getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), stringName)
            );
        } catch (Exception e) {
            Log.e(LOG_TAG, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + stringName);
            return "";
        }
    }

    @StringRes
    public static int getStringId(Context context, String stringName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), stringName);
    }

    public static Drawable getDrawable2(Context context, String drawableName) {
        int drawableId = getDrawableId(context, drawableName);
        // From API 23 (M) Context.getDrawable is used; older releases fall back to
        // Resources.getDrawable(int), which takes no theme.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            context.getDrawable(drawableId) :
            context.getResources().getDrawable(drawableId);
    }

    @ColorInt
    public static int getColor2(Context context, String colorName) {
        int colorId = getColorId(context, colorName);
        // Context.getColor exists only from API 23, so older versions use Resources.getColor(int),
        // which resolves the colour without a theme.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
            context.getColor(colorId) :
            context.getResources().getColor(colorId);
    }

    @ColorRes
    public static int getColorId(Context context, String colorName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), colorName);
    }

    public static int getIdentifier2(Context context, String resourceType, String resourceName) {
        // The lookup is limited to the context's own package name, and 0 means not found; 0 is
        // never a valid resource ID, so callers can test against it.
        int resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        // A miss is only logged, with the resource name appended to the message, and the 0 is
        // still returned.
        if (resourceId == 0) {
            Log.e(LOG_TAG, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + resourceName);
        }
        return resourceId;
    }

    @DrawableRes
    public static int getDrawableId(Context context, String drawableName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), drawableName);
    }

    @LayoutRes
    public static int getLayoutId(Context context, String layoutName) {
        return getIdentifier2(context, NativeBridge.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), layoutName);
    }
}
