/*
 * Stand-in for the StartApp SDK's interstitial: a load answers at once, received once
 * StartAppSDK.init has had both ids and failed before; a shown ad opens and closes at once; the
 * splash is a plain screen over the activity for three seconds.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class StartAppAd extends Ad {

	private static final String TAG = StartAppAd.class.getName();

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		if (StartAppSDK.sDeveloperId == null || StartAppSDK.sAppId == null) {
			mErrorMessage = "StartAppSDK.init has not had a developer id and an app id";
			Log.w(TAG, "loadAd : " + mErrorMessage);
			listener.onFailedToReceiveAd(this);
		} else {
			Log.d(TAG, "loadAd : " + StartAppSDK.sAppId);
			listener.onReceiveAd(this);
		}
	}

	public void showAd(AdDisplayListener listener) {
		Log.d(TAG, "showAd");
		listener.adDisplayed(this);
		listener.adHidden(this);
	}

	public void onResume() {
		Log.v(TAG, "onResume");
	}

	public void onPause() {
		Log.v(TAG, "onPause");
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "showSplash");
		final TextView splash = new TextView(activity);
		splash.setText("StartApp");
		splash.setGravity(Gravity.CENTER);
		splash.setTextColor(Color.BLACK);
		splash.setBackgroundColor(Color.WHITE);
		activity.addContentView(splash, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		splash.postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) splash.getParent()).removeView(splash);
			}
		}, 3000);
	}
}
