package com.seldara.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BonusBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        PreferenceUtil instance = PreferenceUtil.getInstance(context);
        // The alarm repeats every four hours, but nothing is sent unless more than four hours have
        // passed since the last stored collection.
        if (!Utils.isTimeForBonus(context)) {
            return;
        }

        // While the game is visible, Unity shows the bonus itself, so no notification is posted.
        if (Utils.isAppOnForeground(context)) {
            //SEND MESSAGE TO UNITY LISTENER, WITH TIME OF NEXT BONUS
            EventHandler.sendNextBonusTimeToUnity(EventHandler.getNextBonusTime(instance.getLastTimeBonusCollected()));
        } else {
            //POST LOCAL NOTIFICATION ONLY IF IT IS GOOD TIME OF THE DAY
            if (Utils.isTimeForNotification()) {
                NotificationManager.postBonusNotification(context);
            }
        }
    }
}
