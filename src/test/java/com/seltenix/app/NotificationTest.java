/*
 * Checks the local and push notification flow under Robolectric. LocalNotificationService
 * schedules alarms and posts notifications, the app's receivers handle JPush broadcasts, and
 * SelteNixActivity shows a message dialog when opened from one. Each test sends intents or starts
 * the service, then reads the shadow AlarmManager and NotificationManager, started activities,
 * dialogs and logs. The main looper is idled after each broadcast so the receivers run, and post
 * polls because the notification arrives from another thread.
 */
package com.seltenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.seltenix.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void localNotificationIsScheduledPostedAndCancelled() throws Exception {
		Robolectric.buildActivity(SelteNixActivity.class).setup();
		// The clock is read before and after schedule, so the trigger must lie in [before + 60000,
		// after + 60000].
		long before = System.currentTimeMillis();
		LocalNotificationService.schedule(7, "Come back", 60000, 3600000, 0);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
		// The fourth argument, 3600000 ms, becomes the alarm's repeat interval.
		assertEquals(3600000, alarm.interval);

		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		// The fifth argument, 0, reaches the alarm's intent as the behavior extra.
		assertEquals(0, intent.getIntExtra("behavior", -1));
		// The notification's title comes from app_name, and its text is the scheduled message.
		Notification notification = post(intent, 7);
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens the game's activity.
		assertEquals(SelteNixActivity.class.getName(), contentIntent(notification).getComponent().getClassName());

		// unschedule removes both the alarm and the posted notification for id 7.
		LocalNotificationService.unschedule(7);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertNull(shadowOf(notifications).getNotification(7));

		LocalNotificationService.schedule(8, "Once", 1000, 0, 0);
		alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// An interval of 0 passes through unchanged, so this alarm carries no repeat.
		assertEquals(0, alarm.interval);

		// The service's own check: an id of 0 posts nothing.
		Robolectric.buildService(LocalNotificationService.class, new Intent(app, LocalNotificationService.class)
				.putExtra("id", 0).putExtra("message", "None")).create().startCommand(0, 1);
		assertTrue(logged("id is lower than 0"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void customMessageBecomesANotificationThatOpensItsDialog() throws Exception {
		Robolectric.buildActivity(SelteNixActivity.class).setup();
		// A custom message whose JSON extra carries time, url, title and message.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MSG_ID, "42")
				.putExtra(JPushInterface.EXTRA_TITLE, "Sale")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "Half price")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"time\":1800000000000,\"url\":\"example.com/sale\",\"title\":\"Sale!\",\"message\":\"All balls half price\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The alarm fires at the extra's time value, taken as given.
		assertEquals(1800000000000L, alarm.triggerAtTime);

		Notification notification = post(shadowOf(alarm.operation).getSavedIntent(), 42);
		assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent content = contentIntent(notification);
		// The message id rides on the content intent as the id extra.
		assertEquals("42", content.getStringExtra("id"));

		// The dialog takes its title and message from the JSON extra, not from the push's own
		// title Sale or its text.
		SelteNixActivity activity = Robolectric.buildActivity(SelteNixActivity.class, content).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sale!", shadowOf(dialog).getTitle().toString());
		assertEquals("All balls half price", shadowOf(dialog).getMessage().toString());
		assertEquals("http://example.com/sale", clickGo(dialog, activity));

		// Without "time" the alarm is set at 0, so it fires at once.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MSG_ID, "43")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"example.com\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void openedNotificationStartsTheGameWithItsDialogOnce() {
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_MSG_ID, "m7")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"https://example.com/news\",\"title\":\"News\",\"message\":\"A new level\"}");
		app.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		// reportNotificationOpened logs the message id it receives.
		assertTrue(logged("reportNotificationOpened : m7"));
		Intent start = shadowOf(app).getNextStartedActivity();
		// startActivity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		SelteNixActivity activity = Robolectric.buildActivity(SelteNixActivity.class, start).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new level", shadowOf(dialog).getMessage().toString());
		// A url that already has a scheme is passed on unchanged.
		assertEquals("https://example.com/news", clickGo(dialog, activity));

		// The same message id again shows nothing.
		app.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(SelteNixActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// assertSame shows that no newer dialog was built for the repeated id m7.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// An extra that is not JSON still starts the game, with no dialog.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_MSG_ID, "m8")
				.putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
		shadowOf(Looper.getMainLooper()).idle();
		start = shadowOf(app).getNextStartedActivity();
		assertNotNull(start);
		Robolectric.buildActivity(SelteNixActivity.class, start).setup();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void baseReceiverLogsRegistrationAndNotifications() {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
				.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-1"));
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 5));
		shadowOf(Looper.getMainLooper()).idle();
		// Registration and received-notification broadcasts are only logged, with the registration
		// id as the new userid.
		assertTrue(logged("new userid : reg-1"));
		assertTrue(logged("onNotificationReceived : 5"));

		// onReceive is called directly, so no idle is needed. An action outside the handled set is
		// logged under [UNHANDLE ACTION].
		new RemoteNotificationReceiver().onReceive(app, new Intent("cn.jpush.android.intent.CONNECTION"));
		assertTrue(logged("[UNHANDLE ACTION]: cn.jpush.android.intent.CONNECTION"));
	}

	/** Starts the service as the alarm would and waits for the notification its thread posts. */
	private Notification post(Intent intent, int id) throws InterruptedException {
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
		Robolectric.buildService(LocalNotificationService.class, intent).create().startCommand(0, 1);
		// Polls up to 100 times at 50 ms, about 5 s, and returns null if nothing was posted by
		// then.
		for (int i = 0; i < 100 && shadowOf(notifications).getNotification(id) == null; i++) {
			Thread.sleep(50);
		}
		return shadowOf(notifications).getNotification(id);
	}

	/**
	 * A PendingIntent can hold several activity intents; the last is the one that ends up on top.
	 */
	private static Intent contentIntent(Notification notification) {
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		return intents[intents.length - 1];
	}

	/** Clicks the dialog's "Go" and returns the address the browser was asked to open. */
	private static String clickGo(AlertDialog dialog, SelteNixActivity activity) {
		// The looper is idled after the click so any posted work runs before the started intent is
		// read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/**
	 * Matches the message alone, not the tag, unlike the count in AdsTest.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
