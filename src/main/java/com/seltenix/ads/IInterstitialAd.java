package com.seltenix.ads;

/**
 * An interstitial of one ad provider, driven by InterstitialAd.
 */
public interface IInterstitialAd {
	
	public void load();
	
	public void load(int delayMillis);
	
	public void display();
	
	public void resume();
	
	public void pause();
	
	public boolean isReady();
}
