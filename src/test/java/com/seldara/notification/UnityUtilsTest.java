/*
 * Checks the Intents that UnityUtils starts from the game activity: a store page for rating the
 * app, a chooser around a mail Intent for support, and a web page for the privacy policy. Each
 * test reads the started Intent from the game activity's shadow queue.
 */
package com.seldara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

public class UnityUtilsTest extends GameTest {

    @Test
    public void rateAppOpensTheStore() {
        UnityUtils.rateApp();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // By default Robolectric starts any Intent without checking that some app takes it, so the
        // market link is used as it is.
        assertEquals("market://details?id=com.seldara.videopoker", started.getDataString());
    }

    @Test
    public void rateAppOpensTheStoresWebPageWhenNoAppTakesMarketLinks() {
        // A browser that takes only https VIEW links, so a market link finds no app to open it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        // Makes starting an Intent that no registered activity resolves fail, so the market link
        // can no longer be started while the https page still can.
        shadowOf(game.getApplication()).checkActivities(true);

        UnityUtils.rateApp();
        assertEquals("https://play.google.com/store/apps/details?id=com.seldara.videopoker",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendEmailOffersMailAppsABodyWithVersionAndDevice() {
        UnityUtils.sendEmail();

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail Intent in EXTRA_INTENT; SENDTO with a mailto address limits
        // the choice to mail apps.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Video Poker - Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Version : 1.0\n"));
        // The phone line joins the maker, model and release from Build, followed by the codename
        // shown.
        assertTrue(body, body.contains("Phone : " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " VANILLA_ICE_CREAM"));
    }

    @Test
    public void openPrivacyPolicyOpensThePolicysPage() {
        UnityUtils.openPrivacyPolicy();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.app.example/privacy", started.getDataString());
    }
}
