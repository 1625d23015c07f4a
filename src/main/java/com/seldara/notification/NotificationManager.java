/*
 * Posts and removes the bonus notification under one fixed id, so a new post replaces any
 * notification already shown and clearing removes it; tapping it opens the app's launch activity.
 * The platform class is named in full because this class has the same simple name.
 */
package com.seldara.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class NotificationManager {
    /**
     * Posting and clearing both use this id, and clearing works only while the two match.
     */
    public static final int NOTIFICATION_ID = 100;

    public static void clearBonusNotification(Context context) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    public static void postBonusNotification() {
        postBonusNotification(UnityPlayer.currentActivity);
    }

    public static void postBonusNotification(final Context context) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each post.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT < 26) {
            builder = new Notification.Builder(context);
        } else {
            // From API 26 a channel id is required; the "default" id given here is replaced below
            // by the channel that is actually created.
            builder = new Notification.Builder(context, "default");
        }
        builder.setContentTitle("Video Poker")
                .setContentText("Bonus chips available! Collect Now!")
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_not_large))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every post.
            NotificationChannel channel = new NotificationChannel("normal_channel_id", "Collect Bonus", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("normal_channel_id");
        }
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);

    }


}
