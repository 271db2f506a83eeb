/*
 * Shows a full-screen web notice from the notice section of ConfigHolder.config after a chain of
 * checks, each of which just returns: a non-empty URL, a start time already reached, a preference
 * flag not set, a preference count below three, no showing yet today, and a free 3-second
 * RateLimiter slot.
 */
package com.galrelia.sdk;

import android.content.Context;
import android.text.format.DateUtils;

import com.galrelia.sdk.views.weidgets.FullScreenWebDialog;
import com.xingpan.sdk.XpJni;

import org.json.JSONException;
import org.json.JSONObject;

public final class PopupHelper {

    public static void showNotice(Context context, long nowMillis) {
        if (context == null) return;
        JSONObject config = ConfigHolder.config;
        if (config == null) return;
        // A missing section or key throws JSONException, which is swallowed, so incomplete config
        // shows nothing.
        try {
            JSONObject noticeCfg = config.getJSONObject(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            String url = noticeCfg.getString(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (url.isEmpty()) return;
            long startTime = noticeCfg.getLong(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (nowMillis < startTime) return;
            if (PrefsUtil.getBoolean(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}))) return;
            if (PrefsUtil.getInt(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{})) >= 3) return;
            long last = PrefsUtil.getLong(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            if (DateUtils.isToday(last)) return; // 每天最多弹出一次
            if (!RateLimiter.tryAcquire(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), 3_000)) return;
            // The time is stored before the dialog opens, so a showing that later fails still
            // counts for today.
            PrefsUtil.putLong(context, XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            FullScreenWebDialog dialog = new FullScreenWebDialog(context);
            dialog.setUrl(url);
            dialog.show();
        } catch (JSONException ignored) {
        }
    }
}
