package com.fenterex;

import android.app.NotificationChannel;

/**
 * 通知渠道工具类
 */
public abstract class NotificationChannels {

    /**
     * 创建通知渠道
     * @param channelId    渠道 ID
     * @param channelName  渠道名称
     * @param importance   重要性
     * @return             创建的通知渠道
     */
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        // Needs API 26 or later. The channel only takes effect once passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel(channelId, channelName, importance);
    }
}
