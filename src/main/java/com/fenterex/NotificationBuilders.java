/*
 * Static helper that returns a new Notification.Builder bound to the given channel id.
 */
package com.fenterex;

import android.app.Notification;
import android.content.Context;

/**
 * 通知构建工具类
 */
public abstract class NotificationBuilders {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
