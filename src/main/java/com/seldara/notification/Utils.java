/*
 * Answers the timing questions around the bonus: whether the app's process is in the foreground,
 * whether four hours have passed since the last collection, and whether the local hour allows a
 * notification.
 */
package com.seldara.notification;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

public class Utils {
    private static final int EARLIEST_HOUR = 7;
    private static final int LATEST_HOUR = 22;

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package counts, so any other process of the
            // app is ignored.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTimeForBonus(Context context) {
        PreferenceUtil instance = PreferenceUtil.getInstance(context);
        final long diff = System.currentTimeMillis() - instance.getLastTimeBonusCollected();
        Log.e("diff "," "+diff);
        // The comparison is strictly greater, so exactly four hours after collection the bonus is
        // not yet due.
        return diff > EventHandler.BONUS_DELAY_MILISECONDS;
    }

    public static boolean isTimeForNotification(){
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Both bounds are exclusive, so hours 8 through 21 pass: 7:45 gives 7 and fails, while
        // 21:59 gives 21 and passes.
        return hourOfDay < LATEST_HOUR && hourOfDay > EARLIEST_HOUR;
    }
    public static boolean isTimeForNotification(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        return hourOfDay < LATEST_HOUR && hourOfDay > EARLIEST_HOUR;
    }
}
