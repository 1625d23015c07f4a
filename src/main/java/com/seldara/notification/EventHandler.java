/*
 * Schedules a repeating bonus alarm and tells a Unity object when the next bonus is due.
 * appStarted(String) must run first, because it stores the object name that every later send uses;
 * it also arms the alarm when none is pending and clears any posted notification. bonusCollected
 * records the collection, re-arms the alarm four hours out and sends the new time. The alarm
 * broadcast goes to BonusBroadcastReceiver, and isAlarmSet finds the alarm through the same
 * component and request code.
 */
package com.seldara.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventHandler {
    /**
     * 14400 seconds is 14,400,000 ms, or four hours, used both as the bonus wait and as the alarm
     * repeat interval.
     */
    public static final long BONUS_DELAY_MILISECONDS = 14400 * 1000;
    public static final int REQUEST_CODE_BONUS = 1001;
    public static String TAG=EventHandler.class.getSimpleName();
    /**
     * Unity object that receives SetNextBonusTime; it stays null until appStarted(String) is
     * called.
     */
    private static String listenerName;
    private static DateFormat dateFormat = new SimpleDateFormat("dd HH:mm yyyy");
    public static void appStarted(String objectName) {
        EventHandler.listenerName = objectName;
        appStarted(UnityPlayer.currentActivity);
    }

    public static void appStarted(Context context) {
        Log.e("TAG","App started called");
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
        //Setting initial bonus alarm
        if (!isAlarmSet(context)) {
            // The first alarm is timed from now, not from the stored collection time, and it is
            // set only when no matching pending intent exists, so restarts do not push an armed
            // alarm back.
            long nextAlarmTime = System.currentTimeMillis() + BONUS_DELAY_MILISECONDS;
            setBonusAlarm(context,nextAlarmTime);
        }
        //Send message to Unity
        long nextBonusTime = getNextBonusTime(preferenceUtil.getLastTimeBonusCollected());
        sendNextBonusTimeToUnity(nextBonusTime);
        //Also at every start of the game hide notification
        NotificationManager.clearBonusNotification(context);
    }


    public static boolean isAlarmSet(Context context) {
        Intent i = new Intent(context, BonusBroadcastReceiver.class);
        // With FLAG_NO_CREATE the call returns null when no PendingIntent with this component and
        // request code exists, instead of creating one, so the check has no side effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_BONUS, i, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    public static void sendNextBonusTimeToUnity(long time) {
        Log.e("TAG","Next Bonus Time send "+dateFormat.format(new Date(time)));
        UnityPlayer.UnitySendMessage(listenerName, "SetNextBonusTime", String.valueOf(time));
    }

    private static void cancelOldAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent notificationIntent = createBonusNotificationIntent(context);
        alarmManager.cancel(notificationIntent);
    }


    public static void bonusCollected() {
        bonusCollected(UnityPlayer.currentActivity, System.currentTimeMillis());
    }

    public static void bonusCollected(Context context, long time) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(context);
        preferenceUtil.setLastBonusCollected(time);
        cancelOldAlarms(context);
        // Timed from the current clock rather than from the time argument.
        long nextAlarmTime = System.currentTimeMillis() + BONUS_DELAY_MILISECONDS;
        setBonusAlarm(context,nextAlarmTime);
        NotificationManager.clearBonusNotification(context);
        sendNextBonusTimeToUnity(nextAlarmTime);
    }


    private static void setBonusAlarm(Context context,long nextAlarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent notificationIntent = createBonusNotificationIntent(context);
        // Fires at nextAlarmTime and then every four hours, waking the device; the receiver
        // decides whether to notify.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextAlarmTime, BONUS_DELAY_MILISECONDS, notificationIntent);
    }

    private static PendingIntent createBonusNotificationIntent(final Context context) {
        Intent notificationIntent = new Intent(context, BonusBroadcastReceiver.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so cancel and setRepeating reach
        // the same alarm that isAlarmSet looks for.
        return PendingIntent.getBroadcast(context, REQUEST_CODE_BONUS, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public static long getNextBonusTime(long timeOfLastBonus) {
        long now = System.currentTimeMillis();
        // Example: if the bonus was collected one hour ago, the difference is under four hours, so
        // the result is three hours from now. With the stored default of 0, the bonus is due now.
        if (now - timeOfLastBonus > BONUS_DELAY_MILISECONDS) {
            //WE ARE PAST LAST COLLECTION TIME PLUS BONUS TIME, BONUS IS AVAILABLE NOW
            return now;
        } else {
            //WE ARE BEFORE LAST COLLECTION TIME PLUS BONUS TIME!
            return timeOfLastBonus + BONUS_DELAY_MILISECONDS;
        }
    }

    public static boolean isTimeForBonus() {
        PreferenceUtil instance = PreferenceUtil.getInstance(UnityPlayer.currentActivity);
        return System.currentTimeMillis() - instance.getLastTimeBonusCollected() > BONUS_DELAY_MILISECONDS;

    }

    public String getActivityName() {
        return UnityPlayer.currentActivity.getClass().getCanonicalName();
    }

    public static void debug() {
        Intent intent=new Intent(UnityPlayer.currentActivity,DebugActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }
    private static void log(String message){
        Log.e(TAG,message);
    }
}
