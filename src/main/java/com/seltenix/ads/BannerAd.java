/*
 * Wraps the banner ads built for the current Cocos2d-x activity and forwards every lifecycle and
 * layout call to each of them in turn.
 */
package com.seltenix.ads;

import android.app.Activity;
import android.util.Log;

import com.startapp.lib.AdManager;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BannerAd {
	
	private static String TAG = BannerAd.class.getName();
	private ArrayList<IBannerAd> mAdList = new ArrayList<IBannerAd>();

	/**
	 * The list holds at most one banner, taken from the com.startapp.lib AdManager. It stays empty
	 * when no activity is available or the factory returns null, and then each method below only
	 * logs.
	 */
	public BannerAd() {
		Activity activity = Cocos2dxHelper.getActivity();
		
		if(activity != null){
			IBannerAd ad = AdManager.createBannerAd(activity);
			
			if(ad != null){
				mAdList.add(ad);
			}
		}
	}
	
	public void load(){
		Log.v(TAG, "load");
		
		for(IBannerAd ad : mAdList){
			ad.load();
		}
	}
	
	public void show(){
		Log.v(TAG, "show");
		
		for(IBannerAd ad : mAdList){
			ad.show();
		}
	}
	
	public void hide(){
		Log.v(TAG, "hide");
		
		for(IBannerAd ad : mAdList){
			ad.hide();
		}
	}
	
	public void resume(){
		Log.v(TAG, "resume");
		
		for(IBannerAd ad : mAdList){
			ad.resume();
		}
	}
	
	public void pause(){
		Log.v(TAG, "pause");
		
		for(IBannerAd ad : mAdList){
			ad.pause();
		}
	}
	
	public void destroy(){
		Log.v(TAG, "destroy");
		
		for(IBannerAd ad : mAdList){
			ad.destroy();
		}
	}
	
	/**
	 * The three values are passed unchanged to each banner.
	 */
	public void setPosition(int x, int y, int anchor){
		Log.v(TAG, "setPosition");
		
		for(IBannerAd ad : mAdList){
			ad.setPosition(x, y, anchor);
		}
	}
}
