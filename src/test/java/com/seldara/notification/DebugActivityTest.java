/*
 * Follows EventHandler.debug from the Intent it starts to the DebugActivity that Intent opens. It
 * then checks the four lines the screen shows once an alarm is set and a bonus was collected at
 * the test's start.
 */
package com.seldara.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugActivityTest extends GameTest {

    @Test
    public void debugOpensTheScreenWithItsFourLines() {
        EventHandler.appStarted("BonusListener");
        PreferenceUtil.getInstance(game).setLastBonusCollected(now);
        EventHandler.debug();

        // debug starts the screen from the game activity, so the Intent is taken from that
        // activity's shadow queue and built into a real activity.
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DebugActivity.class, started).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
        assertEquals("Last bonus time: " + format.format(new Date(now)), text(screen, R.id.lastBonusTime));
        assertEquals("Is alarm set: true", text(screen, R.id.isAlarmSet));
        // The bonus was collected at now, so the next one is four hours on; both times use the
        // default zone and drop the seconds.
        assertEquals("Next bonus time: " + format.format(new Date(now + FOUR_HOURS)), text(screen, R.id.nextBonusTime));
        assertEquals("com.unity3d.player.UnityPlayerActivity", text(screen, R.id.activityName));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
