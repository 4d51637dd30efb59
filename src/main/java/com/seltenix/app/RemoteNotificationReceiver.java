/*
 * Extends the JPush base receiver so that an opened push notification brings up SelteNixActivity
 * with its url, title and message. A custom message becomes a local notification, scheduled
 * through LocalNotificationService at the time given in its extra JSON. processExtraData runs from
 * the activity's onResume, reads those extras back and offers a dialog that opens the url, once
 * per message id.
 */
package com.seltenix.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BroadcastReceiver;
import cn.jpush.android.api.JPushInterface;

import com.seltenix.tool.Builder;
import com.seltenix.tool.SelteNixWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteNotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Ids already handled by processExtraData; the list is static and in memory, so it resets when
	 * the process ends.
	 */
	private static List<String> mMsgArray = new ArrayList<String>();
	
	
	/**
	 * 用户点击通知
	 */
	@Override
	protected void onNotificationOpened(Context context, Bundle bundle) {
		
		super.onNotificationOpened(context, bundle);
		
		String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA); 
		String id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		Bundle extras = new Bundle();
		
		try {
			
			// On bad JSON or a missing key, extras keep only the entries stored before the
			// failure, and the activity is still started.
			JSONObject jsonObject = new JSONObject(jsonStr);
			extras.putString("id", id);
			extras.putString("url", jsonObject.getString("url"));
			extras.putString("title", jsonObject.getString("title"));
			extras.putString("message", jsonObject.getString("message"));

			
		} catch (JSONException e) {
		}
		
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.setClass(context, SelteNixActivity.class);
		// With SINGLE_TOP, a running top instance gets the intent through onNewIntent, which
		// SelteNixActivity stores with setIntent before onResume reads it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		
	}
	
	/**
	 * 接收自定义消息
	 * @param context
	 * @param bundle
	 */
	@Override
	protected void onCustomMessage(Context context, Bundle bundle) {
		
		// The JPush message id must parse as an int, because it becomes both the notification id
		// and the alarm request code. The base handler is not called, so no opened report is sent
		// here.
		int id =  Integer.valueOf(bundle.getString(JPushInterface.EXTRA_MSG_ID));
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		long time = 0;
		try {
			JSONObject jsonObject = new JSONObject(extra);
			// time is an absolute wall-clock value in milliseconds, used directly as the RTC
			// trigger. When it is absent it stays 0, a past time, so the alarm fires right away.
			time = jsonObject.getLong("time");
		} catch (JSONException e) {
		}
		
		
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("title", title);
		b.putString("message", message);
		b.putString("extra", extra);
		
		Intent intent = new Intent().putExtras(b).setClass(context,
				LocalNotificationService.class).addFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 通知消息
		PendingIntent pendingIntent = PendingIntent
				.getService(context, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

		// 闹钟服务
		AlarmManager alarmManager = (AlarmManager)context.getApplicationContext()
.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		// 设置
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		
		
	}
	
	static public void processExtraData(Activity activity){
		Intent intent = activity.getIntent();
		String id = intent.getStringExtra("id");
		// ArrayList.indexOf also matches null, so a launch intent without an id records null once,
		// and later intents without an id are skipped.
		if(-1 == mMsgArray.indexOf(id)){
			mMsgArray.add(id);
			
			final String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			String message = intent.getStringExtra("message");
			
			if(url != null && title != null && message != null){
				
				Builder alert = new Builder(activity);
		        alert.setCancelable(true);
		        alert.setTitle(title);
		        alert.setMessage(message);
		        alert.setNegativeButton("No, Thankyou", null);
		        alert.setPositiveButton("Go", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton) 
		            {                
		            	if (url.startsWith("http://") || url.startsWith("https://")){
		                	SelteNixWebView.openLocalBrowser(url);
		                } else{
		                	SelteNixWebView.openLocalBrowser("http://" + url);
		                }	
		            }
		        });
		        alert.show();
			}
		}
	}	

}
