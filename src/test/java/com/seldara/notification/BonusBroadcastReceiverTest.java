/*
 * Checks how BonusBroadcastReceiver reacts when the bonus alarm fires. Each case is set by three
 * inputs: whether a bonus is due from the stored preferences, whether the game's process reports
 * as foreground, and the local hour, which is set through the default time zone. The receiver is
 * reached either through the alarm that EventHandler.appStarted schedules or by calling onReceive
 * directly. Results are read from the shadow notification manager and from the Unity log that
 * GameTest exposes.
 */
package com.seldara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class BonusBroadcastReceiverTest extends GameTest {
    /**
     * Captured when JUnit builds the instance for each test, before any test changes the default
     * zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        // The default zone is JVM-wide, so without this later tests would run in whatever zone the
        // last test picked.
        TimeZone.setDefault(zone);
    }

    /** Picks a default time zone in which it is now half past the given hour. */
    private static void setLocalHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes from the current UTC time to half past the wanted hour; e.g. at 20:10 UTC with
        // hour 12 this is 750 - 1210 = -460.
        int minutes = hour * 60 + 30 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // Folds the difference into [-720, 720) minutes so it is a usable zone offset; -460
        // becomes (260 mod 1440) - 720 = -460, giving UTC-7:40 and a local 12:30. Half past leaves
        // half an hour before the local hour can change during the test.
        int offset = Math.floorMod(minutes + 12 * 60, 24 * 60) - 12 * 60;
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "test"));
    }

    private void setGameInForeground(boolean foreground) {
        // The process list holds only the game, so its importance alone decides whether it counts
        // as foreground or background.
        RunningAppProcessInfo game = new RunningAppProcessInfo(this.game.getPackageName(), 1, null);
        game.importance = foreground ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) this.game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
    }

    private void receive() {
        // Calls onReceive directly with an empty Intent, skipping the alarm.
        new BonusBroadcastReceiver().onReceive(game, new Intent());
    }

    @Test
    public void theBonusAlarmPostsTheNotificationWhenDueInTheBackgroundByDay() throws Exception {
        EventHandler.appStarted("BonusListener");
        setGameInForeground(false);
        setLocalHour(12);

        // Fires the PendingIntent that appStarted scheduled; the broadcast reaches the receiver
        // only when the main looper is idled.
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications().size());
    }

    @Test
    public void notDueNothingHappens() {
        // A collection at the test's start leaves four hours to wait, so the bonus is not due.
        PreferenceUtil.getInstance(game).setLastBonusCollected(now);
        setGameInForeground(false);
        setLocalHour(12);
        receive();

        assertEquals(0, notifications().size());
    }

    @Test
    public void dueInTheForegroundUnityIsToldTheNextBonusTime() {
        EventHandler.appStarted("BonusListener");
        setGameInForeground(true);
        setLocalHour(12);
        receive();

        // One message comes from appStarted and one from the receiver; the last carries a time
        // near now because nothing was collected.
        assertEquals(2, unityMessages().size());
        assertTimeSince(now, 0, lastBonusTimeSent());
        assertEquals(0, notifications().size());
    }

    @Test
    public void dueInTheBackgroundByNightNoNotification() {
        setGameInForeground(false);
        // No collection is stored, so the bonus is due and only the night hour holds the
        // notification back.
        setLocalHour(3);
        receive();

        assertEquals(0, notifications().size());
    }

    @Test
    public void notificationsGoOutFromEightToTenAtNight() {
        // Each check is made at half past the hour: 7:30 and 22:30 fall outside the window, while
        // 8:30 and 21:30 fall inside.
        setLocalHour(7);
        assertFalse(Utils.isTimeForNotification());
        setLocalHour(8);
        assertTrue(Utils.isTimeForNotification());
        setLocalHour(21);
        assertTrue(Utils.isTimeForNotification());
        setLocalHour(22);
        assertFalse(Utils.isTimeForNotification());
    }
}
