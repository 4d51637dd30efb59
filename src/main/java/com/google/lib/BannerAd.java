/*
 * Puts an AdMob banner of the fixed BANNER size on top of the game's activity and lets any thread
 * drive it. The handler is bound to the activity's main looper, so every view change and SDK call
 * runs on the UI thread. A call made from that thread returns before its work runs. Callers get no
 * result or error back, and each effect appears only once the looper reaches that post.
 */
package com.google.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltenix.ads.IBannerAd;

/**
 * AdMob's banner over the game's view. Every call is posted to the main looper in order, so
 * each runs after the banner is added.
 */
public class BannerAd implements IBannerAd {
	
	private static final String TAG = BannerAd.class.getName();
	/**
	 * Null until the constructor's post runs; every method reads it only inside its own post,
	 * behind that one.
	 */
	private AdView  mAdView;
	private Handler mHandler;
	
	public BannerAd(final Activity activity, final String adUnitId) {
		this.mHandler = new Handler(activity.getMainLooper());
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "banner start init");
				mAdView = new AdView(activity);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.setAdUnitId(adUnitId);
				// The params have no gravity, so the content FrameLayout puts the banner at the
				// top-left until setPosition replaces them.
				activity.addContentView(mAdView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		});
	}
	
	@Override
	public void load() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	@Override
	public void show() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void hide() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void resume() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.resume();
			}
		});
	}
	
	@Override
	public void pause() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.pause();
			}
		});
	}
	
	@Override
	public void destroy() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAdView.destroy();
				((ViewGroup) mAdView.getParent()).removeView(mAdView);
			}
		});
	}
	
	/**
	 * anchor is the banner's gravity in the game's view; x and y are its margins from there.
	 */
	@Override
	public void setPosition(final int x, final int y, final int anchor) {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, anchor);
				// FrameLayout reads left and top margins only for left, top or centre gravity, so
				// x and y move the banner from those edges, and a right or bottom anchor sits
				// flush. Example: (10, 20, BOTTOM|CENTER_HORIZONTAL) centres the banner, shifts it
				// 10 px right and keeps it on the bottom edge.
				params.setMargins(x, y, 0, 0);
				mAdView.setLayoutParams(params);
			}
		});
	}
}
