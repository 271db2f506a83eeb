package com.galrelia.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.xingpan.sdk.XpJni;

public final class DrawableLoader {

   private static final String LOG_TAG = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});

   public static Drawable loadDrawable(Context context, String name) {
      String type = XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{});
      int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
      if (resId == 0) {
         Log.e(LOG_TAG, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}) + name);
      }
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getDrawable(resId)
            : context.getResources().getDrawable(resId);
   }
}
