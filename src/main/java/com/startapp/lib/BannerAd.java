/*
 * Places a StartApp banner on top of the game's activity, with every call posted to a main-looper
 * Handler in the same way as the AdMob banner. The Banner is built from the activity alone, with
 * no unit id. loadAd, onResume and onPause pass straight through to it. Visibility and layout
 * params are set on the view itself.
 */
package com.startapp.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seltenix.ads.IBannerAd;
import com.startapp.android.publish.Banner;

/**
 * StartApp's banner over the game's view. Every call is posted to the main looper in order, so
 * each runs after the banner is added.
 */
public class BannerAd implements IBannerAd {
	
	private static final String TAG = BannerAd.class.getName();
	private Banner  mBanner;
	private Handler mHandler;
	
	public BannerAd(final Activity activity) {
		this.mHandler = new Handler(activity.getMainLooper());
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "banner start init");
				mBanner = new Banner(activity);
				// Added with no gravity, so it sits at the top-left until setPosition replaces
				// these params.
				activity.addContentView(mBanner, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		});
	}
	
	@Override
	public void load() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBanner.loadAd();
			}
		});
	}
	
	@Override
	public void show() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBanner.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void hide() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBanner.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void resume() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBanner.onResume();
			}
		});
	}
	
	@Override
	public void pause() {
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mBanner.onPause();
			}
		});
	}
	
	@Override
	public void destroy() {
		// Detaches the Banner from its parent; no SDK teardown is called on it.
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) mBanner.getParent()).removeView(mBanner);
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
				// The margins follow the same FrameLayout rule as the AdMob banner. AdsTest sets
				// (10, 20, BOTTOM|CENTER_HORIZONTAL) and reads back leftMargin 10 and topMargin
				// 20.
				params.setMargins(x, y, 0, 0);
				mBanner.setLayoutParams(params);
			}
		});
	}
}
