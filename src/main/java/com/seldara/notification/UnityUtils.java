/*
 * Opens the store listing, a support email or the privacy page from static methods that Unity
 * calls, each using the activity Unity is currently running. The support email body carries the
 * app version and a device line.
 */
package com.seldara.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class UnityUtils {
    public static void rateApp() {
        Context context = UnityPlayer.currentActivity;
        final String appId = context.getPackageName();
        // The market: scheme is tried first; if no app handles it, the same listing opens through
        // the web URL.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }

    }

    public static void sendEmail() {
        final String emailAddress = "support@mail.example";
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Video Poker - Support");
        intent.putExtra(Intent.EXTRA_TEXT, createExtraInfo());
        UnityPlayer.currentActivity.startActivity(Intent.createChooser(intent, "Video Poker - SUPPORT"));
    }

    public static void openPrivacyPolicy() {
        final String url = "https://www.app.example/privacy";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        UnityPlayer.currentActivity.startActivity(intent);
    }


    /**
     * Example body: the marker line, then "Version : " with the version name, then "Phone : " with
     * the manufacturer, model, release and code name.
     */
    private static String createExtraInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("-----PLEASE DO NOT DELETE THE FOLLOWING-----");
        builder.append("\n");
        builder.append("Version" + " : " + getVersionName());
        builder.append("\n");
        builder.append("Phone" + " : " + getDeviceName());
        return builder.toString();
    }

    private static String getVersionName() {
        Context context = UnityPlayer.currentActivity;
        // Stays "Unknown" only if the package lookup throws.
        String versionName = "Unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    private static String getDeviceName() {
        String codeName = "";
        // The fields don't stand in the order of their API levels: the name is that of the static
        // field whose value is the level.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // getInt(null) reads a static field, and the static check runs first so that no
                // instance field is read this way.
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    // The first matching field wins; if none matches, the code name stays empty.
                    codeName = field.getName();
                    break;
                }
            } catch (IllegalAccessException e) {
            }
        }
        // The parts are joined by single spaces, so an empty code name leaves a trailing space.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + codeName;
    }

}
