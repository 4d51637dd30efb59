package com.seltenix.ads;

/**
 * A banner of one ad provider, driven by BannerAd.
 */
public interface IBannerAd {
	
	public void load();
	
	public void show();
	
	public void hide();
	
	public void resume();
	
	public void pause();
	
	public void destroy();
	
	/**
	 * anchor is an android.view.Gravity value; x and y move the banner from it.
	 */
	public void setPosition(int x, int y, int anchor);
}
