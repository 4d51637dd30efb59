/*
 * Stand-in for the StartApp SDK's banner view: a plain labelled box that logs what it is asked.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class Banner extends TextView {

	private static final String TAG = Banner.class.getName();

	public Banner(Context context) {
		super(context);
		setText("StartApp");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
	}

	public void loadAd() {
		Log.d(TAG, "loadAd : " + StartAppSDK.sAppId);
	}

	public void onResume() {
		Log.v(TAG, "onResume");
	}

	public void onPause() {
		Log.v(TAG, "onPause");
	}
}
