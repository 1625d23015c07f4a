/*
 * Shows a debug screen, filled once in onCreate, with the stored last collection time, whether the
 * bonus alarm is still pending, the computed next bonus time and the class of the activity Unity
 * is currently running.
 */
package com.seldara.notification;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugActivity extends Activity {
    PreferenceUtil preferenceUtil;
    /**
     * Only the day of the month and the time of day are shown, so dates in different months that
     * share a day look alike; a never-collected value of 0 prints as the epoch start in local
     * time.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        preferenceUtil = PreferenceUtil.getInstance(this);
        TextView lastBonusTimeView=findViewById(R.id.lastBonusTime);
        Date date = new Date(preferenceUtil.getLastTimeBonusCollected());
        String last=dateFormat.format(date);
        lastBonusTimeView.setText("Last bonus time: "+last);
        TextView isAlarmSetView=findViewById(R.id.isAlarmSet);
        isAlarmSetView.setText("Is alarm set: "+EventHandler.isAlarmSet(this));
        TextView nextBonusTimeView=findViewById(R.id.nextBonusTime);
        nextBonusTimeView.setText("Next bonus time: "+dateFormat.format(new Date(EventHandler.getNextBonusTime(preferenceUtil.getLastTimeBonusCollected()))));
        TextView activityName=findViewById(R.id.activityName);
        activityName.setText(UnityPlayer.currentActivity.getClass().getCanonicalName());

    }
}
