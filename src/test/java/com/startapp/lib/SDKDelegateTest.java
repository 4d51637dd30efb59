/*
 * Checks SDKDelegate against a Robolectric activity. A StartApp interstitial becomes ready only
 * after SDKDelegate.init has run. showSplash adds one view to the content view when given an
 * activity and adds nothing when given null.
 */
package com.startapp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.seltenix.ads.IInterstitialAd;
import com.seltenix.app.SelteNixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKDelegateTest {

	private final Activity activity = Robolectric.buildActivity(SelteNixActivity.class).setup().get();

	@Test
	public void initLetsStartAppAdsLoad() {
		IInterstitialAd ad = new InterstitialAd(activity, null);
		ad.load();
		shadowOf(Looper.getMainLooper()).idle();
		// Before init the load runs, but the ad never reports ready.
		assertFalse(ad.isReady());

		assertTrue(SDKDelegate.init());
		ad.load();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ad.isReady());
	}

	@Test
	public void showSplashCoversTheActivityAndIgnoresNull() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		SDKDelegate.showSplash(null, null);
		assertEquals(0, content.getChildCount());
		SDKDelegate.showSplash(activity, null);
		assertEquals(1, content.getChildCount());
	}
}
