package com.seldara.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: opens the game's activity, then calls the plug-in as the game's C# code does,
 * and prints what comes back. Run it with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void playTheGamesPart() {
        // Building the activity sets UnityPlayer.currentActivity before any plug-in call is made.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        EventHandler.appStarted("BonusListener");
        printUnityMessages();
        System.out.println("isTimeForBonus() = " + EventHandler.isTimeForBonus());
        EventHandler.bonusCollected();
        printUnityMessages();

        NotificationManager.postBonusNotification();
        android.app.NotificationManager manager = (android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " on " + notification.getChannelId()
                    + ", tap opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        }

        EventHandler.debug();
        // Each getNextStartedActivity call takes the oldest started Intent, so the reads below
        // must match the order of the calls.
        Intent debug = shadowOf(game).getNextStartedActivity();
        printStarted(debug);
        // android.R.id.content is the root that holds the layout the screen set, so the TextViews
        // under it are the screen's lines.
        ViewGroup lines = (ViewGroup) Robolectric.buildActivity(DebugActivity.class, debug).setup().get()
                .findViewById(android.R.id.content);
        printLines(lines);

        UnityUtils.rateApp();
        printStarted(shadowOf(game).getNextStartedActivity());
        UnityUtils.sendEmail();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        printStarted(chooser);
        // sendEmail starts a chooser, and the mail Intent itself rides in the chooser's
        // EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("  over: " + describe(mail)
                + "\n  subject: " + mail.getStringExtra(Intent.EXTRA_SUBJECT)
                + "\n  body: " + mail.getStringExtra(Intent.EXTRA_TEXT));
        UnityUtils.openPrivacyPolicy();
        printStarted(shadowOf(game).getNextStartedActivity());
    }

    private static void printStarted(Intent intent) {
        System.out.println("started: " + describe(intent));
    }

    private static String describe(Intent intent) {
        // Any unset part prints as "null"; for example, a chooser Intent has no data.
        return intent.getAction() + " " + intent.getDataString() + " " + intent.getComponent();
    }

    private static void printUnityMessages() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity got: " + item.msg);
        }
        // Clearing the log means each call prints only the messages sent since the last print.
        ShadowLog.clear();
    }

    /**
     * Walks the view tree depth first, printing each TextView's text and descending into every
     * ViewGroup; any other view is skipped.
     */
    private static void printLines(View view) {
        if (view instanceof TextView) {
            System.out.println("debug screen: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLines(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
