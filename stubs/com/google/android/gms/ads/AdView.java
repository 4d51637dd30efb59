/*
 * Stand-in for Google Mobile Ads' banner view: a plain labelled box that logs what it is asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

/**
 * Only logs calls and shows a labelled box, while the real AdView loads ads.
 */
public class AdView extends TextView {

	private static final String TAG = AdView.class.getName();
	private String mAdUnitId = null;

	public AdView(Context context) {
		super(context);
		setText("AdMob");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x1a, 0x73, 0xe8));
	}

	public void setAdSize(AdSize adSize) {
		Log.v(TAG, "setAdSize : " + adSize);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd : " + mAdUnitId);
	}

	public void resume() {
		Log.v(TAG, "resume");
	}

	public void pause() {
		Log.v(TAG, "pause");
	}

	public void destroy() {
		Log.v(TAG, "destroy");
	}
}
