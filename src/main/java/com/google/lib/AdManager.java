/*
 * Builds banner and interstitial ads keyed by an app key read from the string resource named
 * admob_appkey, and turns ad request error codes into readable labels. Both factory methods go
 * through getAppKey and return null instead of an ad when no key can be read, so callers must
 * check the result.
 */
package com.google.lib;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.seltenix.ads.AdListener;
import com.seltenix.ads.IBannerAd;
import com.seltenix.ads.IInterstitialAd;

public class AdManager {
	
	private static final String APPKEY_NAME = "admob_appkey";
	private static final String APPKEY_TYPE = "string";
	
	/**
	 * 横幅广告
	 * @param thiz
	 * @return
	 */
	public static IBannerAd createBannerAd(Activity thiz){
		IBannerAd ad = null;
		String appKey = getAppKey(thiz);
		if(appKey != null){
			ad = new BannerAd(thiz, appKey);
		}
		return ad;
	}
	
	/**
	 * 插屏广告。
	 * @param thiz
	 * @return
	 */
	public static IInterstitialAd createInterstitialAd(Activity thiz){
		return createInterstitialAd(thiz, null);
	}
	
	/**
	 * 插屏广告
	 * @param thiz
	 * @param listener
	 * @return
	 */
	public static IInterstitialAd createInterstitialAd(Activity thiz, AdListener listener){
		
		IInterstitialAd ad = null;
		String appKey = getAppKey(thiz);
		
		if(appKey != null){
			ad = new InterstitialAd(thiz, appKey, listener);
		}
		
		return ad;
	}
	
	/**
	 * 获取错误信息
	 * @param errorCode
	 * @return
	 */
	public static String getErrorMessage(int errorCode){
		
		// Codes outside the four handled AdRequest constants keep this default label.
		String message = "[ERROR_CODE_UNKNOW]";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				message = "[ERROR_CODE_INTERNAL_ERROR]";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				message = "[ERROR_CODE_INVALID_REQUEST]";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				message = "[ERROR_CODE_NETWORK_ERROR]";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				message = "[ERROR_CODE_NO_FILL]";
				break;
		}
		
		return message;
	}
	
	/**
	 * 获取应用 appkey
	 * @param thiz
	 * @return
	 */
	private static String getAppKey(Activity thiz){
		try {
			// Below API level 9 no lookup is attempted, and the method returns null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				String packageName = thiz.getPackageName();
				Resources resources = thiz.getResources();
				// getIdentifier returns 0 when no such resource exists; getString(0) then throws,
				// and the catch turns that into null.
				int resId = resources.getIdentifier(APPKEY_NAME, APPKEY_TYPE, packageName);
				return resources.getString(resId);
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

}
