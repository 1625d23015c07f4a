/*
 * Posts the bonus notification through the no-argument call, made after GameTest has opened the
 * game activity that sets UnityPlayer.currentActivity. It then checks the notification's texts,
 * channel, icons and tap target, and clears it by the same id, 100.
 */
package com.seldara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;

public class NotificationManagerTest extends GameTest {

    @Test
    public void theBonusNotificationOpensTheGameAndClears() {
        NotificationManager.postBonusNotification();

        Notification notification = notifications().getNotification(100);
        assertEquals("Video Poker", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals("Bonus chips available! Collect Now!", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals("normal_channel_id", notification.getChannelId());
        // The channel must exist on the system manager, not only be named on the notification.
        assertNotNull(game.getSystemService(android.app.NotificationManager.class).getNotificationChannel("normal_channel_id"));
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Tapping the notification opens the game's own activity.
        assertEquals(game.getComponentName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());

        NotificationManager.clearBonusNotification(game);
        assertNull(notifications().getNotification(100));
    }
}
