/*
 * Shows a dialog with a title, a message and a Go button that opens a web address in the browser.
 * init reads the three texts into static fields, from the activity Cocos2dxHelper holds. display
 * checks the texts and posts the dialog to the UI thread, and Go passes the address to
 * SelteNixWebView.
 */
package com.seltenix.tool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The game's own house ad, read from the string resources seltenix_adpush_title,
 * seltenix_adpush_message and seltenix_adpush_url.
 */
public class SelteNixAdPush {
	
	private static final String TAG = SelteNixAdPush.class.getName();
	
	private static String mTitle = null;
	private static String mMessage = null;
	private static String mUrl = null;
	
	public static void init(){
		Activity activity = Cocos2dxHelper.getActivity();
		mTitle = getString(activity, "seltenix_adpush_title");
		mMessage = getString(activity, "seltenix_adpush_message");
		mUrl = getString(activity, "seltenix_adpush_url");
	}
	
	public static void display(){
		final Activity activity = Cocos2dxHelper.getActivity();
		
		// If init never ran, or any resource was missing, one of these is null and no dialog
		// appears.
		if(activity == null || mTitle == null || mMessage == null || mUrl == null){
			Log.w(TAG, "no house ad to display");
			return;
		}
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Builder alert = new Builder(activity);
				// The dialog is cancelable, so back dismisses it. The negative button has no
				// listener and just closes the dialog.
				alert.setCancelable(true);
				alert.setTitle(mTitle);
				alert.setMessage(mMessage);
				alert.setNegativeButton("No, Thankyou", null);
				alert.setPositiveButton("Go", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						SelteNixWebView.openLocalBrowser(mUrl);
					}
				});
				alert.show();
			}
		});
	}
	
	/**
	 * getIdentifier returns 0 for a missing resource, which reads as no house ad.
	 */
	private static String getString(Activity activity, String name){
		Resources resources = activity.getResources();
		int resId = resources.getIdentifier(name, "string", activity.getPackageName());
		return resId > 0 ? resources.getString(resId) : null;
	}
}
