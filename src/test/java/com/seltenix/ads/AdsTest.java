/*
 * Drives the game's ad wrappers in com.seltenix.ads and the AdMob factory in com.google.lib on a
 * Robolectric activity. idleFor moves the main looper's clock by a set amount, so every posted or
 * delayed Runnable runs at a known time. Results are read from the activity's content view, from
 * the alert dialog shadow, and from log lines matched as tag plus message. Each test gets a new
 * activity from the field, and log counts grow within a test unless ShadowLog.clear resets them.
 */
package com.seltenix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.seltenix.app.SelteNixActivity;
import com.seltenix.lib.R;
import com.startapp.android.publish.Banner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** com.seltenix.ads is instrumented, so that its System.currentTimeMillis follows the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.seltenix.ads")
public class AdsTest {

	/**
	 * setup runs the activity through create, start and resume, so its content view exists before
	 * any ad adds to it.
	 */
	private final Activity activity = Robolectric.buildActivity(SelteNixActivity.class).setup().get();

	@Test
	public void bannerShowsHidesAndSitsWhereItIsPut() {
		BannerAd ad = new BannerAd();
		ad.load();
		ad.show();
		ad.setPosition(10, 20, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// A delay of 0 runs only what is already queued, without moving the clock; the view checks
		// below need that queued work done.
		idleFor(0);
		// The wrapper's banner is a StartApp Banner added directly to the content view.
		Banner banner = find(Banner.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		// The load is confirmed through its log line, which carries the startapp_app_id string.
		assertTrue(logged("loadAd : " + activity.getString(R.string.startapp_app_id)));

		ad.hide();
		ad.pause();
		ad.resume();
		idleFor(0);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(logged("Banner: onPause"));
		assertTrue(logged("Banner: onResume"));

		ad.destroy();
		idleFor(0);
		assertNull(banner.getParent());
	}

	@Test
	public void interstitialShowsTheFirstReadyAdAndLoadsAgain() {
		InterstitialAd ad = new InterstitialAd();
		// Nothing is ready: the house ad shows once 30 s have passed since the last display, at 0.
		idleFor(15000);
		ad.display();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idleFor(15000);
		ad.display();
		AlertDialog houseAd = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.seltenix_adpush_title), shadowOf(houseAd).getTitle().toString());

		ad.load();
		idleFor(0);
		// Both the AdMob and the StartApp interstitial report a load after a single idle.
		assertTrue(logged("com_google_lib_InterstitialAd_onAdLoaded"));
		assertTrue(logged("com_startapp_lib_InterstitialAd_onAdLoaded"));

		// AdMob goes first, and at most one ad shows in 10 s.
		idleFor(10000);
		// Two display calls come in a row, yet one AdMob open is logged, and the ready StartApp ad
		// is not displayed.
		ad.display();
		ad.display();
		idleFor(0);
		assertEquals(1, count("com_google_lib_InterstitialAd_onAdOpened"));
		assertTrue(logged("com_google_lib_InterstitialAd_onAdClosed"));
		assertFalse(logged("com.startapp.lib.InterstitialAd display"));

		// A closed ad loads again 10 s later.
		ShadowLog.clear();
		// At 9999 ms after the close no reload has happened; one more millisecond reaches the 10 s
		// delay.
		idleFor(9999);
		assertFalse(logged("com_google_lib_InterstitialAd_onAdLoaded"));
		idleFor(1);
		assertTrue(logged("com_google_lib_InterstitialAd_onAdLoaded"));

		// A failed one loads again 5 s later.
		new com.google.lib.InterstitialAd(activity, "", ad).load();
		idleFor(0);
		assertTrue(logged("[ERROR_CODE_INVALID_REQUEST]"));
		assertEquals(1, count("com_google_lib_InterstitialAd_onAdFailedToLoad"));
		// The failure count stays at 1 until exactly 5000 ms, when the retry fails again.
		idleFor(4999);
		assertEquals(1, count("com_google_lib_InterstitialAd_onAdFailedToLoad"));
		idleFor(1);
		assertEquals(2, count("com_google_lib_InterstitialAd_onAdFailedToLoad"));
	}

	@Test
	public void adMobFactoriesMakeWorkingAdsFromTheAppKey() {
		// The factory builds the AdView from the admob_appkey resource, as its load log shows.
		IBannerAd banner = com.google.lib.AdManager.createBannerAd(activity);
		banner.load();
		banner.show();
		idleFor(0);
		assertEquals(View.VISIBLE, find(AdView.class).getVisibility());
		assertTrue(logged("AdView: loadAd : " + activity.getString(R.string.admob_appkey)));

		IInterstitialAd interstitial = com.google.lib.AdManager.createInterstitialAd(activity);
		interstitial.load();
		idleFor(0);
		// isReady needs the queued creation and load to run first, hence the idle before it.
		assertTrue(interstitial.isReady());
	}

	@Test
	public void adMobErrorCodesHaveNames() {
		assertEquals("[ERROR_CODE_INTERNAL_ERROR]", com.google.lib.AdManager.getErrorMessage(0));
		assertEquals("[ERROR_CODE_INVALID_REQUEST]", com.google.lib.AdManager.getErrorMessage(1));
		assertEquals("[ERROR_CODE_NETWORK_ERROR]", com.google.lib.AdManager.getErrorMessage(2));
		assertEquals("[ERROR_CODE_NO_FILL]", com.google.lib.AdManager.getErrorMessage(3));
		// Codes above 3 and negative codes share one fallback name.
		assertEquals("[ERROR_CODE_UNKNOW]", com.google.lib.AdManager.getErrorMessage(4));
		assertEquals("[ERROR_CODE_UNKNOW]", com.google.lib.AdManager.getErrorMessage(-1));
	}

	/**
	 * Returns the first direct child of the content view that has the given type, or null. Nested
	 * views are not searched.
	 */
	private <T extends View> T find(Class<T> type) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				return type.cast(content.getChildAt(i));
			}
		}
		return null;
	}

	/**
	 * Moves the main looper's clock forward by millis and runs every Runnable due by then.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean logged(String text) {
		return count(text) > 0;
	}

	/**
	 * Each log item is matched as "tag: msg", so the text may fall in the tag, in the message, or
	 * across the separator.
	 */
	private static int count(String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if ((item.tag + ": " + item.msg).contains(text)) {
				count++;
			}
		}
		return count;
	}
}
