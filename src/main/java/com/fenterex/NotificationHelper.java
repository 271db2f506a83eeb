/*
 * Posts a single progress-style notification using the application icon. On Android O and later it
 * creates a low-importance channel the first time, when the channel is absent, before building the
 * notification. On older versions it builds without a channel. When an Intent is given, tapping
 * the notification opens that activity and dismisses it. The notification manager is fetched
 * lazily once and reused.
 */
package com.fenterex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nativebridge.NativeBridge;

public final class NotificationHelper extends ContextWrapper {
    public static final String CHANNEL_ID = NativeBridge.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = NativeBridge.decode(new byte[]{}, new byte[]{});

    private NotificationManager notificationManager;

    public final void showNotification(String title, String content, int progress, Intent activity) {
        android.app.Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so repeated calls reuse it and keep any
            // settings the user changed.
            if (getNotificationManager().getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW);
                getNotificationManager().createNotificationChannel(channel);
            }
            builder = new android.app.Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),getApplicationInfo().icon))
                    .setProgress(100,progress,false)
                    .setNumber(1)
                    .setAutoCancel(activity != null);

            if (activity != null){
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this,0,activity , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
            }
        }else {
            builder = new android.app.Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),getApplicationInfo().icon))
                    .setProgress(100,progress,false)
                    .setAutoCancel(activity != null);

            if (activity != null){
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this,0, activity, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
        }

        android.app.Notification notification = builder.build();
        // The fixed id 2 makes each call replace the previous notification, so progress updates do
        // not stack.
        getNotificationManager().notify(2, notification);
    }

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * The service is looked up on first use and cached in the field for later calls.
     */
    private NotificationManager getNotificationManager() {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(NativeBridge.decode(new byte[]{}, new byte[]{}));
        }
        return notificationManager;
    }
}
