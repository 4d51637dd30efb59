/*
 * Stand-in for Google Mobile Ads' InterstitialAd: a load answers at once, loaded when an ad unit
 * id is set and failed with ERROR_CODE_INVALID_REQUEST when none is; a shown ad opens and
 * closes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = InterstitialAd.class.getName();
	private String mAdUnitId = null;
	private AdListener mAdListener = new AdListener() {
	};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (TextUtils.isEmpty(mAdUnitId)) {
			Log.w(TAG, "loadAd : no ad unit id");
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		} else {
			Log.d(TAG, "loadAd : " + mAdUnitId);
			mAdListener.onAdLoaded();
		}
	}

	public void show() {
		Log.d(TAG, "show : " + mAdUnitId);
		mAdListener.onAdOpened();
		mAdListener.onAdClosed();
	}
}
