/*
 * A plain stand-in for Unity's player, the engine that hosts this plug-in and is not rebuilt here.
 * It holds the game's current activity, and logs each message handed to a game script under the
 * tag "Unity", where a run can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
