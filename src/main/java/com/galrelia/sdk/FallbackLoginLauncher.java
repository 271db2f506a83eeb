package com.galrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galrelia.sdk.views.activitys.LoginActivity;

/**
 * 打开登录页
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
     * 重新登录、注销账号时打开登录页；账号与来源只供服务端页面使用，登录页不读取
     */
    public static void launch(Context context, String account, int from, int reload) {
        launch(context);
    }

    public static void launch(Context context, String account, String password, int from, Object extras) {
        launch(context);
    }
}
