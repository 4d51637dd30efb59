/*
 * Builds ad objects for an activity once the ad SDK has been started. Both factory methods first
 * call init, which reads the developer and app ids from the app's string resources and hands them
 * to StartAppSDK.init on the UI thread. Banner creation also needs a string resource whose value
 * is exactly "true". Any failure makes the factories return null instead of throwing, so callers
 * must check the result.
 */
package com.startapp.lib;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;

import com.seltenix.ads.AdListener;
import com.seltenix.ads.IBannerAd;
import com.seltenix.ads.IInterstitialAd;
import com.startapp.android.publish.StartAppSDK;

public class AdManager
{
    /**
     * Set once both ids are read and SDK start-up is queued, and never cleared, so later calls
     * skip the resource lookups. It is kept apart from SDKDelegate.mIsInited.
     */
    private static boolean sIsInited = false;

    private static final String DEVELOPER_NAME = "startapp_developer_id";
    private static final String DEVELOPER_TYPE = "string";
    private static final String APPKEY_NAME    = "startapp_app_id";
    private static final String APPKEY_TYPE    = "string";
    private static final String BANNER_CHECK_NAME = "startapp_banner_ad";
    private static final String BANNER_CHECK_TYPE = "string";
    
    public static IBannerAd createBannerAd(final Activity thiz)
    {
        IBannerAd bannerAd = null;
        
        // Because of short-circuit evaluation, the banner flag is read only after init has
        // succeeded.
        if (true == init( thiz ) && true == enableBannerAd( thiz )) {
            bannerAd = new BannerAd(thiz);
        }
        
        return bannerAd;
    }
    
    public static IInterstitialAd createInterstitialAd(final Activity thiz)
    {
        return createInterstitialAd(thiz, null);
    }

    /**
     * listener may be null, in which case the interstitial only logs its events.
     */
    public static IInterstitialAd createInterstitialAd(final Activity thiz, AdListener listener)
    {
        IInterstitialAd interstitialAd = null;
        
        if (true == AdManager.init( thiz )) {
            interstitialAd = new InterstitialAd(thiz, listener);
        }
        
        return interstitialAd;
    }

    private static boolean init(final Activity thiz)
    {
        if (true != sIsInited) {
            try {
                // Below this API level nothing is read and the flag stays false, so every call
                // returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                    final String packageName = thiz.getPackageName();
                    final Resources resources = thiz.getResources();
                
                    // getIdentifier returns 0 for a missing resource, and getString then throws,
                    // which the empty catch turns into a false result with the flag unchanged.
                    final String developerId = resources.getString( resources.getIdentifier(DEVELOPER_NAME, DEVELOPER_TYPE, packageName) );
                    final String appKey = resources.getString( resources.getIdentifier(APPKEY_NAME, APPKEY_TYPE, packageName) );
                    
                    thiz.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            StartAppSDK.init( thiz, developerId, appKey );
                        }
                    });
                    
                    // The flag is set as soon as the start-up is queued, not when it has run on
                    // the UI thread.
                    sIsInited = true;
                }
            } catch (Exception e) {
                
            }
        }

        return sIsInited;
    }
    
    private static boolean enableBannerAd(final Activity thiz)
    {
        try {
            final String packageName = thiz.getPackageName();
            final Resources resources = thiz.getResources();
        
            // A missing resource throws and yields false. Any value other than "true", such as
            // "TRUE" or "false", also yields false, since equals is case-sensitive.
            final String enable = resources.getString( resources.getIdentifier(BANNER_CHECK_NAME, BANNER_CHECK_TYPE, packageName) );
            
            if(true == enable.equals( "true" )) {
                return true;
            }
        } catch (Exception e) {
            
        }

        return false;
    }
}
