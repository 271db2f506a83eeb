package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrelia.sdk.views.activitys.LoginActivity;
import com.galrelia.sdk.views.activitys.WebViewActivity;

/**
 * 打开登录页或网页
 */
public final class FallbackLoginLauncher {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页（如注销账号页），同 mengyou 的 IntentNavigator.startWebView：from 为屏幕方向，reload 为 1 时显示工具栏
     */
    public static void launch(Context context, String url, int from, int reload) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_ORIENTATION, from)
                .putExtra(WebViewActivity.EXTRA_SHOW_TOOLBAR, reload == 1).putExtra(WebViewActivity.EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void launch(Context context, String account, String password, int from, Object extras) {
        launch(context);
    }
}
