/*
 * Hands a web address to the handler of ACTION_VIEW, started from the activity Cocos2dxHelper
 * holds.
 */
package com.seltenix.tool;

import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SelteNixWebView {
	
	/**
	 * 用系统浏览器打开网址
	 * @param url
	 */
	public static void openLocalBrowser(String url){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		Cocos2dxHelper.getActivity().startActivity(intent);
	}
}
