/*
 * Posts local notifications and schedules them through AlarmManager. Both schedule and
 * RemoteNotificationReceiver wrap an Intent for this service in a PendingIntent whose request code
 * is the notification id. When the alarm fires, onStartCommand reads the extras and posts a
 * notification with that id on a worker thread. Tapping the notification opens SelteNixActivity
 * with the url, title and message from the optional extra JSON. unschedule cancels both the
 * pending alarm and any shown notification for an id.
 */
package com.seltenix.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationService extends Service{
	
	private static final String TAG = LocalNotificationService.class.getName();

	/**
	 * 绑定
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	/**
	 * 开始服务
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The default Service result asks the system to restart the service after it is killed,
		// and such a restart delivers the null intent handled below.
		int result = super.onStartCommand(intent, flags, startId);
		
		if (intent == null) {
			Log.w(TAG, "intent is null");
		} 
		else {
			
			final int id = intent.getIntExtra("id", 0);// 通知ID
			final String title = intent.getStringExtra("title");// 通知标题
			final String message = intent.getStringExtra("message");// 通知内容
			String extra = intent.getStringExtra("extra");// 通知携带消息
			// A missing behavior defaults to DEFAULT_ALL: sound, vibration and lights.
			final int behavior = intent.getIntExtra("behavior", NotificationCompat.DEFAULT_ALL);// 通知默认行为 声音、震动、灯光
			final int icon = getApplicationInfo().icon;
			
			final Bundle bundle = new Bundle();
			if(extra != null){
				try {
					// Keys are copied in order, and getString throws on a missing key, so a
					// partial JSON keeps only the entries before it. With url missing, the bundle
					// holds only id.
					JSONObject jsonObject = new JSONObject(extra);
					bundle.putString("id", String.valueOf(id));
					bundle.putString("url", jsonObject.getString("url"));
					bundle.putString("title", jsonObject.getString("title"));
					bundle.putString("message", jsonObject.getString("message"));
				} catch (JSONException e) {
				}
			}
			
			// An id of 0 or below, including a missing extra, posts nothing, so every caller must
			// use a positive request code.
			if(id <= 0){
					Log.e(TAG, "id is lower than 0");
			}
			else{
				
				Log.v(TAG, "Local Push Service Start");
				
				new Thread(new Runnable(){
					
					@Override
					public void run(){
						
						Log.v(TAG, "Local Push Service Run    id : " + id);
						
						Intent resultIntent = new Intent(getApplicationContext(), SelteNixActivity.class);
						resultIntent.putExtras(bundle);
						
						
						// The back stack built from SelteNixActivity's declared parent makes Back
						// from the opened screen return through that parent.
						TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
						stackBuilder.addParentStack(SelteNixActivity.class);
						stackBuilder.addNextIntent(resultIntent);
						
						PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
						
						NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
						notificationBuilder.setSmallIcon(icon);
						notificationBuilder.setContentTitle(title);
						notificationBuilder.setContentText(message);
						notificationBuilder.setContentIntent(resultPendingIntent);
						notificationBuilder.setDefaults(behavior);
						notificationBuilder.setAutoCancel(true);
						
						
						NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
						// Posting again with the same id replaces the earlier notification instead
						// of adding one.
						notificationManager.notify(id, notificationBuilder.build());
						
	
						Log.v(TAG, "Local Push Service Over    id : " + id);
						
					}
					
				}).start();
				
			}
			
		}
		
		return result;
	}
	
	/**
	 * 调度通知
	 * 
	 * @param requestCode
	 * @param message
	 * @param triggerAtMillis
	 * @param intervalMillis
	 * @param behavior
	 */
	public static void schedule(int requestCode, String message,
			int triggerAtMillis, int intervalMillis, int behavior) {

		Log.v(TAG, "schedule requestCode : " + requestCode + " message : "
				+ message);
		Log.v(TAG, "schedule triggerAtMillis : " + triggerAtMillis
				+ " intervalMillis : " + intervalMillis);

		Activity activity = Cocos2dxHelper.getActivity();
		
		if (activity == null) {
			Log.w(TAG, "schedule but activity is null.");
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("id", requestCode);
			// The title is always the app label. No extra key is set, so a tapped scheduled
			// notification opens the activity without url, title or message.
			bundle.putString("title", activity.getApplicationInfo()
					.loadLabel(activity.getPackageManager()).toString());
			bundle.putString("message", message);
			bundle.putInt("behavior", behavior);

			Intent intent = new Intent().putExtras(bundle).setClass(
					Cocos2dxHelper.getActivity(),
					LocalNotificationService.class).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// 通知消息
			PendingIntent pendingIntent = PendingIntent.getService(
					Cocos2dxHelper.getActivity(), requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// 闹钟服务
			AlarmManager alarmManager = (AlarmManager) Cocos2dxHelper
					.getActivity().getApplicationContext()
					.getSystemService(ALARM_SERVICE);
			// Cancelling first means that calling schedule again with the same request code
			// replaces the earlier alarm; PendingIntent matching ignores extras.
			alarmManager.cancel(pendingIntent);

			// 设置
			if (intervalMillis > 0) {
				// Both times count from now: triggerAtMillis 60000 with intervalMillis 0 gives one
				// alarm a minute later, while an interval of 3600000 repeats hourly after that.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + triggerAtMillis,
						intervalMillis, pendingIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + triggerAtMillis,
						pendingIntent);
			}
			
		}
	}
	
	/**
	 * 解除调度通知
	 * 
	 * @param requestCode
	 */
	public static void unschedule(int requestCode) {

		Log.v(TAG, "unschedule requestCode : " + requestCode);

		// This Intent has no extras, but it has the same target and request code as in schedule,
		// which is enough for AlarmManager to match and cancel it. Cocos2dxHelper.getActivity()
		// must be non-null here, since it is not checked.
		Intent intent = new Intent().setClass(Cocos2dxHelper.getActivity(),
				LocalNotificationService.class);

		PendingIntent pendingIntent = PendingIntent.getService(
				Cocos2dxHelper.getActivity(), requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) Cocos2dxHelper
				.getActivity().getApplicationContext()
				.getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		
		NotificationManager notificationManager = (NotificationManager)
				Cocos2dxHelper.getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(requestCode);
	}
	
}
