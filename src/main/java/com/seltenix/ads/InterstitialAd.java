/*
 * Groups interstitial ads from the AdManager of com.google.lib and of com.startapp.lib, and acts
 * as their shared listener. Each callback logs the event and sends it as an analytics event, and a
 * failure or close triggers a fresh load. display rate-limits showing through mLastTimeMillis and
 * tries the ads in list order. It falls back to SelteNixAdPush when none is ready. The
 * com.google.lib ad is added first, so it wins when both are ready.
 */
package com.seltenix.ads;

import android.app.Activity;
import android.util.Log;

import com.google.lib.AdManager;
import com.seltenix.tool.SelteNixAdPush;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class InterstitialAd extends AdListener{
	
	private static String TAG = InterstitialAd.class.getName();	
	/**
	 * Minimum gap in milliseconds between two displays; display triples it for the fallback push.
	 */
	private static int INTERVAL_TIME = 10000;
	
	private ArrayList<IInterstitialAd> mAdList = new ArrayList<IInterstitialAd>();
	private long mLastTimeMillis = 0;
	
	
	InterstitialAd(){
		Activity activity = Cocos2dxHelper.getActivity();
		
		if(activity != null){
			IInterstitialAd ad = AdManager.createInterstitialAd(activity, this);
			
			if(ad != null){
				mAdList.add(ad);
			}
			
			ad = com.startapp.lib.AdManager.createInterstitialAd(activity, this);
			
			if(ad != null){
				mAdList.add(ad);
			}
			
		}
	}
	
	
	@Override
	public void onAdLoaded(IInterstitialAd ad){
		String name = ad.getClass().getName();
		String message = name + ".onAdLoaded";
		Log.d(TAG, message);
		
		// The event name is the ad's class name plus the callback, with dots replaced: a class
		// a.b.Ad gives a_b_Ad_onAdLoaded.
		message = message.replace(".", "_");
		MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), message);
	}
	
	@Override
	public void onAdFailedToLoad(IInterstitialAd ad){
		String name = ad.getClass().getName();
		String message = name + ".onAdFailedToLoad";
		Log.d(TAG, message);
		
		message = message.replace(".", "_");
		MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), message);
		
		ad.load(5000);
	}
	
	@Override
	public void onAdOpened(IInterstitialAd ad){
		String name = ad.getClass().getName();
		String message = name + ".onAdOpened";
		Log.d(TAG, message);
		
		message = message.replace(".", "_");
		MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), message);
		
	}
	
	@Override
	public void onAdClosed(IInterstitialAd ad){
		
		String name = ad.getClass().getName();
		String message = name + ".onAdClosed";
		Log.d(TAG, message);
		
		message = message.replace(".", "_");
		MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), message);
		
		ad.load(INTERVAL_TIME);
	}
	
	@Override
	public void onAdLeftApplication(IInterstitialAd ad){
		String name = ad.getClass().getName();
		String message = name + ".onAdLeftApplication";
		Log.d(TAG, message);
		
		message = message.replace(".", "_");
		MobclickAgent.onEvent(Cocos2dxHelper.getActivity(), message);
		
	}
	
	public void load(){
		
		for(IInterstitialAd ad : mAdList){
			Log.v(TAG, ad.getClass().getName() + " load");
			ad.load();
		}
	}
	
	public void display(){
		
		long currentTimeMillis = System.currentTimeMillis();
		// mLastTimeMillis starts at 0, so the first call always passes. After a display at time t,
		// calls before t plus 10000 ms do nothing.
		if(currentTimeMillis > mLastTimeMillis + INTERVAL_TIME){
			
			for(IInterstitialAd ad : mAdList){
				if(ad.isReady()){
					Log.d(TAG, ad.getClass().getName() + " display");
					mLastTimeMillis = currentTimeMillis;
					ad.display();
					return;
				}
			}
			// Example: with the last display at 0 and no ad ready at 15000 ms, the time stays
			// unchanged. A call at 31000 ms then shows the fallback push and stamps 31000.
			if(currentTimeMillis > mLastTimeMillis + INTERVAL_TIME * 3) {
				Log.d(TAG, "SelteNixAdPush display");
				mLastTimeMillis = currentTimeMillis;
				SelteNixAdPush.display();
			}
		}
	}
	
	public void resume(){
		Log.v(TAG, "resume");
		
		for(IInterstitialAd ad : mAdList){
			ad.resume();
		}
	}
	
	public void pause(){
		Log.v(TAG, "pause");
		
		for(IInterstitialAd ad : mAdList){
			ad.pause();
		}
	}
}
