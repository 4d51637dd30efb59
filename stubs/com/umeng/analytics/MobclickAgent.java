/*
 * Stand-in for Umeng's analytics SDK: an event is only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = MobclickAgent.class.getName();

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent : " + eventId);
	}
}
