/*
 * Keeps the last bonus collection time in a private preferences file behind one lazily created
 * shared instance.
 */
package com.seldara.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    public static final String LAST_TIME_BONUS_COLLECTED = "last_bonus_collected";
    private static PreferenceUtil instance;
    private SharedPreferences preferences;

    public static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the instance never keeps an activity alive.
            instance = new PreferenceUtil(context.getApplicationContext());
        }
        return instance;
    }

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public void setLastBonusCollected(long time) {
        preferences.edit().putLong(LAST_TIME_BONUS_COLLECTED, time).apply();
    }

    public long getLastTimeBonusCollected() {
        // Returns 0 when the bonus was never collected, which the bonus checks treat as already
        // due.
        return preferences.getLong(LAST_TIME_BONUS_COLLECTED, 0);
    }
}
