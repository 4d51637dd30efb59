/*
 * Starts the StartApp SDK from the Cocos2d-x activity and can show the SDK splash screen. init
 * reads the two id string resources through Cocos2dxHelper's activity and posts StartAppSDK.init
 * to the UI thread. It then records success in a static flag that subclasses such as
 * InterstitialAd can see.
 */
package com.startapp.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKDelegate
{
    protected static boolean mIsInited = false;
    private static final String TAG    = SDKDelegate.class.getName();
    
    public static boolean init()
    {
        // Once the flag is set, later calls return true at once without touching resources.
        if (true != mIsInited) {
            Log.i(TAG, "Init");
            if (false == (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)) {
                Log.e(TAG, "Android SDK Version is lower");

                return false;
            }
            
            final Context context = Cocos2dxHelper.getActivity();
            final String packageName = context.getPackageName();
            final Resources resources = context.getResources();
            
            int resId = resources.getIdentifier("startapp_developer_id", "string", packageName);
            
            // getIdentifier returns 0 for a missing resource. Checking here avoids getString
            // throwing, and because the flag stays false, a later call tries again.
            if (resId <= 0) {
                Log.w(TAG, "resId1 : " + resId);
                return false;
            }
            
            final String developerId = context.getString( resId );

            resId = resources.getIdentifier("startapp_app_id", "string", packageName);
            
            if (resId <= 0) {
                Log.w(TAG, "resId2 : " + resId);
                return false;
            }
            
            final String appId = context.getString( resId );
            
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    StartAppSDK.init(context, developerId, appId);
                }
            });
            
            mIsInited = true;
        }

        // Returns true both after a fresh start and when the SDK was already started.
        return true;
    }
    
    public static void showSplash(Activity activity, Bundle savedInstanceState)
    {
        // A null activity is ignored and no splash is shown.
        if(null != activity) {
            StartAppAd.showSplash( activity, savedInstanceState );
        }
    }
}
