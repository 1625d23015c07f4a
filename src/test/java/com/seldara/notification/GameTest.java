package com.seldara.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Opens the game's activity, as Unity does before it calls the plug-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final long FOUR_HOURS = EventHandler.BONUS_DELAY_MILISECONDS;
    Activity game;
    /** When the test began: the clock runs on while it does. */
    long now;

    @Before
    public void openGame() throws Exception {
        // PreferenceUtil keeps its instance, and so the last test's preferences, in a static field.
        Field instance = PreferenceUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        now = System.currentTimeMillis();
    }

    /** Fails unless time lies between start, less offset, and now, less offset. */
    static void assertTimeSince(long start, long offset, long time) {
        assertTrue(time + " is not in its window", time - offset >= start && time - offset <= System.currentTimeMillis());
    }

    /** The time in the last SetNextBonusTime message that Unity got. */
    static long lastBonusTimeSent() {
        List<String> messages = unityMessages();
        String last = messages.get(messages.size() - 1);
        assertTrue(last, last.startsWith("BonusListener.SetNextBonusTime("));
        return Long.parseLong(last.substring(last.indexOf('(') + 1, last.length() - 1));
    }

    /** What UnityPlayer.UnitySendMessage was handed, as "object.method(message)". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    ShadowNotificationManager notifications() {
        return shadowOf((android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
