package com.seltenix.ads;

/**
 * What the providers report of their interstitials; callers override the events they need.
 */
public class AdListener {
	
	public void onAdLoaded(IInterstitialAd ad){
	}
	
	public void onAdFailedToLoad(IInterstitialAd ad){
	}
	
	public void onAdOpened(IInterstitialAd ad){
	}
	
	public void onAdClosed(IInterstitialAd ad){
	}
	
	public void onAdLeftApplication(IInterstitialAd ad){
	}
}
