/*
 * Starts the app's screens from any Context: the bind-info screen (or a one-key auth page in its
 * place), the notice, login and web-view activities, and a URL dialog. Every method is static and
 * keeps no state of its own. Each one builds an Intent with extras and flags and hands it to
 * context.startActivity, except the dialog, which is shown directly.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.activitys.WebViewActivity;
import com.fenterex.lib.views.weidgets.UrlWebDialog;
import com.decoder.StringDecoder;

public class ActivityLauncher {
    /**
     * Shortcut that allows the one-key auth page and passes false for extraFlag.
     */
    public static void openBindInfoSimple(Context context, boolean isBind) {
        openBindInfo(context, isBind, true, false);
    }

    /**
     * The auth page replaces the bind-info activity only when ReferResolver.testMode is on,
     * showOneKeyLogin is true and a login callback is registered. Otherwise, including when the
     * callback is null, the activity is started. showOneSelf is fixed to false on both paths.
     */
    public static void openBindInfo(Context context, boolean isBind, boolean showOneKeyLogin, boolean extraFlag) {
        if (ReferResolver.testMode && showOneKeyLogin) {
            OneKeyLoginManager loginCallback = LoginManager2.getInstance().getLoginCallback();
            if (loginCallback != null) {
                loginCallback.showAuthPage(context, isBind, false);
                return;
            }
        }
        context.startActivity(LSBindInfoActivity.newIntent(context, isBind, extraFlag, false));
    }

    /**
     * Makes the same choice as the four-argument form, but forwards showOneSelf to whichever
     * screen is opened.
     */
    public static void openBindInfo(Context context, boolean isBind, boolean showOneKeyLogin, boolean extraFlag, boolean showOneSelf) {
        if (ReferResolver.testMode && showOneKeyLogin) {
            OneKeyLoginManager loginCallback = LoginManager2.getInstance().getLoginCallback();
            if (loginCallback != null) {
                loginCallback.showAuthPage(context, isBind, showOneSelf);
                return;
            }
        }
        context.startActivity(LSBindInfoActivity.newIntent(context, isBind, extraFlag,showOneSelf));
    }

    public static void openNotice(Context context, String notice) {
        // A null or empty notice opens nothing.
        if (!TextUtils.isEmpty(notice)) {
            Intent intent = new Intent(context, NoticeActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 268435456 is FLAG_ACTIVITY_NEW_TASK, which
            // lets a non-Activity context start the screen.
            intent.addFlags(67108864);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), notice);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    public static void openLogin(Context context, int pageType, boolean autoFlag) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        intent.putExtra(LoginRegisterActivity.PAGE_TYPE_KEY, pageType);
        intent.putExtra(LoginRegisterActivity.AUTO_FLAG_KEY, autoFlag);
        context.startActivity(intent);
    }

    public static void showLoadingDialog(Context context, String url) {
        // Null and empty URLs show nothing, and the dialog cannot be cancelled with the back key.
        if (url != null) {
            if ("".equals(url)) {
                return;
            }
            UrlWebDialog urlWebDialog = new UrlWebDialog(context);
            urlWebDialog.setCancelable(false);
            urlWebDialog.setUrl(url);
            urlWebDialog.show();
        }
    }

    public static void openWebView(Context context, String url, int mode, int isShare) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), mode);
        // Only isShare == 1 maps to true; any other value, such as 2, maps to false.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isShare == 1);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
