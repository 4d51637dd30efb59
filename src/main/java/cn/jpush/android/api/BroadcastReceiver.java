/*
 * Dispatches incoming JPush broadcasts by their action to one overridable handler per event:
 * registration, custom message, notification received and notification opened. Each default
 * handler reads one extra from the broadcast's Bundle and logs it. The custom-message and opened
 * handlers also report the message id back through JPushInterface. Subclasses change behaviour by
 * overriding the protected handlers, while onReceive stays the single entry point.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/*
类 BroadcastReceiver 是一个广播接收的基类，按 JPush 的 Broadcast Action 将广播分发到
各自的行为方法，默认以 Log 的方式来呈现；您的应用程序，可以通过重载此类的各自行为方法，
来完成自己想要的业务逻辑处理。
*/

public class BroadcastReceiver extends android.content.BroadcastReceiver {
	
	private static final String TAG = BroadcastReceiver.class.getName();

	/**
	 * 接收到广播推送的行为处理集合
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The action must be non-null, since each branch calls equals on it. The extras Bundle is
		// passed on unchecked, so every handler assumes it exists.
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		
		//注册用户
		if (true == action.equals(JPushInterface.ACTION_REGISTRATION_ID)) { 
			onRegistrationId(context, bundle);
		}
		//接收自定义消息
		else if (true == action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
			onCustomMessage(context, bundle);
		}
		//接收通知
		else if (true == action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
			onNotificationReceived(context, bundle);
		}
		//用户点击通知
		else if (true == action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
			onNotificationOpened(context, bundle);
		} 
		else {
			// Any other action falls through to a verbose log, and no handler runs.
			Log.v(TAG, "onRecevie [UNHANDLE ACTION]: " + action);
		}
		
		
		
	}
	
	/**
	 * 注册用户
	 */
	protected void onRegistrationId(Context context, Bundle bundle) {
		
		String userid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		
		Log.d(TAG, "new userid : " + userid);
		
		
	}
	
	/**
	 * 接收自定义消息 
	 */
	protected void onCustomMessage(Context context, Bundle bundle) {

		String messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		
		Log.d(TAG, "onCustomMessage : " + messageId);
		
		// 统计点击量 
		JPushInterface.reportNotificationOpened(context, messageId);
		
	}
	
	/**
	 * 接收通知 
	 */
	protected void onNotificationReceived(Context context, Bundle bundle) {
		
		// Bundle.getInt yields 0 when the extra is absent, so 0 here means no id was delivered.
		int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		
		Log.d(TAG, "onNotificationReceived : " + notificationId);
		
	}

	/**
	 * 用户点击通知 
	 */
	protected void onNotificationOpened(Context context, Bundle bundle) {
		
		String messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		
		Log.d(TAG, "onNotificationOpened : " + messageId);
		
		// 统计点击量 
		JPushInterface.reportNotificationOpened(context, messageId);
		
		
	}
	
}
