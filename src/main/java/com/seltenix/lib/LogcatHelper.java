package com.seltenix.lib;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Writes the device's log into logcat.txt in the files dir of the game's activity while the game
 * is in the foreground.
 */
public class LogcatHelper {
	
	private static final String TAG = LogcatHelper.class.getName();
	private static Process mProcess = null;
	
	public static void start(){
		// Only one logcat runs at a time.
		if(mProcess != null){
			return;
		}
		
		File file = new File(Cocos2dxHelper.getActivity().getFilesDir(), "logcat.txt");
		try {
			mProcess = Runtime.getRuntime().exec(new String[] {"logcat", "-v", "time", "-f", file.getPath()});
		} catch (IOException e) {
			Log.e(TAG, "logcat failed to start", e);
		}
	}
	
	public static void stop(){
		if(mProcess != null){
			mProcess.destroy();
			mProcess = null;
		}
	}
}
