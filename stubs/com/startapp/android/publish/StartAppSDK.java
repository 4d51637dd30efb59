/*
 * Stand-in for the StartApp SDK's entry point: it keeps the ids that StartAppAd needs to load.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	private static final String TAG = StartAppSDK.class.getName();
	static String sDeveloperId = null;
	static String sAppId = null;

	public static void init(Context context, String developerId, String appId) {
		Log.i(TAG, "init : " + developerId + " " + appId);
		sDeveloperId = developerId;
		sAppId = appId;
	}
}
