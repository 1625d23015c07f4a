/*
 * Tests EventHandler, the set of entry points that Unity's scripts call, against four results: the
 * stored last collection time, the repeating bonus alarm, the bonus notification and the
 * SetNextBonusTime message sent to Unity. Each test starts from empty preferences, so at first no
 * collection is stored and the bonus counts as due. Due checks are made both through EventHandler
 * and through Utils, and the two must agree.
 */
package com.seldara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class EventHandlerTest extends GameTest {

    @Test
    public void appStartedSetsTheBonusAlarmTellsUnityAndClearsTheNotification() {
        // Posted first so that the clearing done by appStarted can be seen.
        NotificationManager.postBonusNotification(game);
        EventHandler.appStarted("BonusListener");

        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // With nothing collected, the alarm fires four hours from now and repeats every four
        // hours, while Unity is told the bonus is due now.
        assertTimeSince(now, FOUR_HOURS, alarm.getTriggerAtMs());
        assertEquals(FOUR_HOURS, alarm.getIntervalMs());
        assertEquals(1, unityMessages().size());
        assertTimeSince(now, 0, lastBonusTimeSent());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void appStartedKeepsAnAlarmThatIsSet() throws InterruptedException {
        EventHandler.appStarted("BonusListener");
        long firstTrigger = alarms().peekNextScheduledAlarm().getTriggerAtMs();
        // The pause makes a rescheduled alarm's trigger time later than the first one, so an equal
        // time shows the alarm was kept rather than set again.
        Thread.sleep(20);
        EventHandler.appStarted("BonusListener");

        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(firstTrigger, alarms().peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void bonusCollectedStoresTheTimeAndMovesTheOneAlarmFourHoursOn() throws InterruptedException {
        EventHandler.appStarted("BonusListener");
        NotificationManager.postBonusNotification(game);
        // The first alarm was set before the pause, so its trigger lies before start plus four
        // hours and could not pass the check on the moved alarm.
        Thread.sleep(20);
        long start = System.currentTimeMillis();
        EventHandler.bonusCollected();

        assertTimeSince(start, 0, PreferenceUtil.getInstance(game).getLastTimeBonusCollected());
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertTimeSince(start, FOUR_HOURS, scheduled.get(0).getTriggerAtMs());
        assertEquals(FOUR_HOURS, scheduled.get(0).getIntervalMs());
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertTimeSince(start, FOUR_HOURS, lastBonusTimeSent());
    }

    @Test
    public void theBonusIsDueOnlyWhenMoreThanFourHoursHavePassed() {
        assertTrue(EventHandler.isTimeForBonus());
        assertTrue(Utils.isTimeForBonus(game));
        PreferenceUtil preferences = PreferenceUtil.getInstance(game);
        // One second short of four hours; that second also covers the clock running on during the
        // test.
        preferences.setLastBonusCollected(now - FOUR_HOURS + 1000);
        assertFalse(EventHandler.isTimeForBonus());
        assertFalse(Utils.isTimeForBonus(game));
        // One millisecond past four hours, so the bonus is due again.
        preferences.setLastBonusCollected(now - FOUR_HOURS - 1);
        assertTrue(EventHandler.isTimeForBonus());
        assertTrue(Utils.isTimeForBonus(game));
    }

    @Test
    public void theNextBonusIsNowWhenDueElseFourHoursAfterTheLastCollection() {
        // A collection at time 0 is long past, so the next bonus is the current time.
        assertTimeSince(now, 0, EventHandler.getNextBonusTime(0));
        // The bonus is not yet due, so the result is exactly the collection time plus four hours
        // and can be compared with assertEquals.
        assertEquals(now - 1000 + FOUR_HOURS, EventHandler.getNextBonusTime(now - 1000));
        assertTimeSince(now, 0, EventHandler.getNextBonusTime(now - FOUR_HOURS - 1));
    }

    @Test
    public void getActivityNameNamesUnitysActivity() {
        assertEquals("com.unity3d.player.UnityPlayerActivity", new EventHandler().getActivityName());
    }
}
