/*
 * Cocos2d-x activity that loads the native seltenix library, starts and stops LogcatHelper with
 * onStart and onStop, and keeps JPush informed of resume and pause. It handles notification extras
 * on each resume. isActive is cleared in onStop only when the app has left the foreground, and
 * onResume then shows a SelteNixAdPush ad once as the app comes back. Back asks for confirmation
 * and then ends the whole process.
 */
package com.seltenix.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.seltenix.lib.LogcatHelper;
import com.seltenix.lib.R;
import com.seltenix.tool.SelteNixAdPush;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SelteNixActivity extends Cocos2dxActivity {
	
	static {
        // Runs once when the class is loaded, before onCreate.
        System.loadLibrary("seltenix");
    }
    
    private static final String  TAG = Cocos2dxActivity.class.getSimpleName();

    // 应用是否在前台
    private boolean isActive = true;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelteNixAdPush.init();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	LogcatHelper.start();
    }
    
    public void onStop() {
    	LogcatHelper.stop();
    	super.onStop();
    	
    	// A stop caused by another activity of this app leaves isActive true, so only a real trip
    	// to the background triggers the ad.
    	if(!isAppOnForeground()){
        	isActive = false; 
        }
    }
    
    @Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Runs on every resume; the id check inside processExtraData keeps the dialog from
		// reappearing.
		RemoteNotificationReceiver.processExtraData(this);
		
		if(!isActive){
        	isActive = true;
        	SelteNixAdPush.display();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

    
    // 重写该方法， 监听返回键   
	public void onBackPressed(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(this.getApplicationInfo().loadIcon(this.getPackageManager()));
	    builder.setTitle(this.getApplicationInfo().loadLabel(this.getPackageManager()));
	    builder.setMessage(R.string.seltenix_prompt);
	    builder.setNegativeButton(R.string.seltenix_cancel, null);
	    builder.setPositiveButton(R.string.seltenix_query,
	        new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	// Kills the process outright rather than finishing the activity.
	            	android.os.Process.killProcess(android.os.Process.myPid());
	            }
	        });   
	    builder.show();
		
	}
	
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the launch intent, and onResume would miss
        // the new notification's extras.
        setIntent(intent);
	}
	
	/**
	 * 监听应用是否在前台运行
	 * 
	 * @return
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			//如果在最上层  
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
    
}
