package com.galrelia.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.xingpan.sdk.XpJni;

public final class ResourceUtils {

	public static String getStringByName(Context context, String name) {
		try {
			String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
			int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
			return context.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}

	public static Drawable getDrawableByName(Context context, String name) {
		return context.getDrawable(lookupResourceId(context, name));
	}

	public static int getColorByName(Context context, String name) {
		return context.getColor(resolveResourceId(context, name));
	}

	public static int queryResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int resolveResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static String getFormattedString(Context context, String name, Object... formatArgs) {
		try {
			String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
			int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
			return context.getResources().getString(resId, formatArgs);
		} catch (Resources.NotFoundException e) {
			return "";
		}
	}

	public static int findResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int lookupResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int fetchResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int getResourceId(Context context, String name) {
		String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
		String packageName = context.getPackageName();
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
