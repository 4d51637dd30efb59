/*
 * Runs SelteNixActivity under Robolectric to check its start, its log capture, its quit prompt,
 * and the house ad it shows on return from the background. Each test builds a fresh activity and
 * drives its lifecycle through an ActivityController. Dialog text and button labels are compared
 * with the app's string resources. Effects are read back from the dialog shadow, ShadowProcess and
 * the activity's started intents.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.seltenix.lib.LogcatHelper;
import com.seltenix.lib.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SelteNixActivityTest {

	/** An activity left running keeps its logcat, and the next one would start none. */
	@After
	public void stopLogcat() {
		LogcatHelper.stop();
	}

	@Test
	public void startsAndLogsUntilStopped() throws Exception {
		ActivityController<SelteNixActivity> controller = Robolectric.buildActivity(SelteNixActivity.class).setup();
		SelteNixActivity activity = controller.get();
		// setup registers the activity with Cocos2dxHelper, where LogcatHelper and SelteNixAdPush
		// read it from.
		assertSame(activity, Cocos2dxHelper.getActivity());

		File log = new File(activity.getFilesDir(), "logcat.txt");
		// Waits up to 200 × 50 ms, or 10 s, for the logcat process to write its first bytes into
		// logcat.txt in the files dir.
		for (int i = 0; i < 200 && log.length() == 0; i++) {
			Thread.sleep(50);
		}
		// The file is read only after the activity has left the foreground.
		controller.pause().stop();
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("logcat stand-in"));
	}

	@Test
	public void backAsksBeforeQuitting() {
		SelteNixActivity activity = Robolectric.buildActivity(SelteNixActivity.class).setup().get();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.seltenix_prompt), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.seltenix_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button, labelled from seltenix_cancel, just closes the prompt, and the
		// process keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.seltenix_query), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button kills the app's own process; ShadowProcess records the kill instead
		// of ending the test JVM.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void showsTheHouseAdOnlyBackFromTheBackground() {
		ActivityController<SelteNixActivity> controller = Robolectric.buildActivity(SelteNixActivity.class).setup();
		SelteNixActivity activity = controller.get();
		// A plain pause-to-resume round trip shows no house ad.
		controller.pause().stop().restart().start().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// With the running-process list emptied, the same round trip counts as a return from the
		// background and shows the house ad.
		shadowOf(activityManager).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		controller.pause().stop().restart().start().resume();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.seltenix_adpush_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.seltenix_adpush_message), shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Go opens the seltenix_adpush_url address in an ACTION_VIEW intent through
		// SelteNixWebView.
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(activity.getString(R.string.seltenix_adpush_url), browser.getDataString());
	}
}
