// Stand-in for the Unity engine, which is not here: a message to the game is written to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("UnitySendMessage", gameObject + " " + method + " " + message);
	}
}
