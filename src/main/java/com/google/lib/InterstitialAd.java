/*
 * Wraps an AdMob interstitial so the game can load it, show it and poll it from any thread. The
 * constructor builds an AdMob listener that logs each event and forwards it, with this wrapper as
 * the ad, to the given listener. It then posts creation of the AdMob object to a main-looper
 * handler, and load and display post behind it. The posted load sets mIsReady to false, onAdLoaded
 * sets it to true, and isReady reads it directly.
 */
package com.google.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.ads.AdListener;
import com.seltenix.ads.IInterstitialAd;

/**
 * AdMob's interstitial. Every call is posted to one main-looper handler, which runs posts in
 * order, so each runs after the ad is created.
 */
public class InterstitialAd implements IInterstitialAd {
	
	private static final String TAG = InterstitialAd.class.getName();
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Written on the main thread and read by isReady from whatever thread calls it.
	 */
	private boolean mIsReady = false;
	private Handler mHandler;
	
	public InterstitialAd(final Activity activity, final String adUnitId, final AdListener listener) {
		
		final com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				// Ready until the next load begins.
				mIsReady = true;
				Log.d(TAG, "ad is loaded");
				// A null listener is accepted; the events are then only logged.
				if(null != listener) {
					listener.onAdLoaded(InterstitialAd.this);
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// getErrorMessage gives a bracketed name, such as [ERROR_CODE_NO_FILL] for 3. A
				// failed load leaves mIsReady false, because the posted load cleared it.
				Log.d(TAG, "ad failed to load because " + AdManager.getErrorMessage(errorCode));
				if(null != listener) {
					listener.onAdFailedToLoad(InterstitialAd.this);
				}
			}
			
			@Override
			public void onAdOpened() {
				Log.d(TAG, "ad is opened");
				if(null != listener) {
					listener.onAdOpened(InterstitialAd.this);
				}
			}
			
			@Override
			public void onAdClosed() {
				Log.d(TAG, "ad is closed");
				if(null != listener) {
					listener.onAdClosed(InterstitialAd.this);
				}
			}
			
			@Override
			public void onAdLeftApplication() {
				Log.d(TAG, "ad left the application");
				if(null != listener) {
					listener.onAdLeftApplication(InterstitialAd.this);
				}
			}
		};
		
		this.mHandler = new Handler(activity.getMainLooper());
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "ad start init");
				mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
				mInterstitialAd.setAdUnitId(adUnitId);
				mInterstitialAd.setAdListener(adListener);
			}
		});
	}
	
	@Override
	public void load() {
		load(0);
	}
	
	@Override
	public void load(int delayMillis) {
		Log.d(TAG, "ad will load in " + delayMillis + " milliseconds");
		// A delay of 0 queues the load behind earlier posts, as post would. With a delay of 5000,
		// display posts made meanwhile run first.
		this.mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag is cleared when the request starts, not when load is called, so isReady
				// stays true through the delay.
				mIsReady = false;
				Log.d(TAG, "ad start load");
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}, delayMillis);
	}
	
	@Override
	public void display() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "ad start show");
				mInterstitialAd.show();
			}
		});
	}
	
	/**
	 * AdMob's interstitial has nothing to resume or pause.
	 */
	@Override
	public void resume() {
		Log.v(TAG, "resume");
	}
	
	@Override
	public void pause() {
		Log.v(TAG, "pause");
	}
	
	@Override
	public boolean isReady() {
		return this.mIsReady;
	}
}
