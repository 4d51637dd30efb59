/*
 * Wraps a StartAppAd interstitial behind IInterstitialAd and forwards SDK callbacks to an optional
 * AdListener. The constructor builds two SDK listeners and posts creation of the StartAppAd to the
 * activity's main looper. load, display, resume and pause each post their SDK call to that same
 * handler, so they run on the main thread. Because the queue runs posts in order, these calls run
 * after the ad object exists. isReady reads a flag that the load callback sets and each new load
 * task clears.
 */
package com.startapp.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.seltenix.ads.AdListener;
import com.seltenix.ads.IInterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class InterstitialAd extends SDKDelegate implements IInterstitialAd
{
    private StartAppAd mStartAppAd;
    /**
     * Written only by posted tasks and SDK callbacks, and read by isReady from whichever thread
     * calls it.
     */
    private boolean    mIsReady = false;
    private Handler    mHandler;
    
    private AdDisplayListener mAdDisplayListener;
    private static final String TAG = InterstitialAd.class.getName();
    private AdEventListener mAdEventListener;

    public InterstitialAd(final Activity activity, final AdListener listener)
    {
        // Maps display events: displayed goes to onAdOpened, hidden to onAdClosed, and clicked to
        // onAdLeftApplication. Each passes this wrapper, not the SDK ad.
        mAdDisplayListener = new AdDisplayListener()
        {
            @Override
            public void adDisplayed(Ad ad)
            {
                Log.d(TAG, "ad is opened");
                if(null != listener) {
                    listener.onAdOpened( InterstitialAd.this );
                }
            }

            @Override
            public void adHidden(Ad ad)
            {
                Log.d(TAG, "ad is closed");
                if(null != listener) {
                    listener.onAdClosed( InterstitialAd.this );
                }
            }

            @Override
            public void adClicked(Ad ad)
            {
                Log.d(TAG, "ad is clicked");
                if(null != listener) {
                    listener.onAdLeftApplication( InterstitialAd.this );
                }
            }
        };
        
        // On success the ad is marked ready before the listener is told. On failure the SDK's
        // error message is logged and the flag stays false, since the load task that started
        // cleared it.
        mAdEventListener = new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad)
            {
                mIsReady = true;
                Log.d(TAG, "ad is loaded");
                if(null != listener) {
                    listener.onAdLoaded( InterstitialAd.this );
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad)
            {
                Log.d(TAG, "ad failed to load because " + ad.getErrorMessage() );
                if(null != listener) {
                    listener.onAdFailedToLoad( InterstitialAd.this );
                }
            }
        };
        
        
        // Binding the handler to the main looper puts all SDK work on the main thread, whatever
        // thread the caller is on.
        this.mHandler = new Handler(activity.getMainLooper());
        this.mHandler.post(new Runnable() {
            
            @Override
            public void run()
            {
                Log.d(TAG, "ad start init");
                // mStartAppAd stays null until this task runs. The other methods depend on their
                // tasks being queued behind it.
                mStartAppAd = new StartAppAd(activity);
            }
        });
    }
    
    @Override
    public void load()
    {
        this.mHandler.post(new Runnable() {
            
            @Override
            public void run()
            {
                mIsReady = false;
                Log.d(TAG, "ad start load");
                mStartAppAd.loadAd( mAdEventListener );
            }
        });
    }

    @Override
    public void load(int delayMillis)
    {
        Log.d(TAG, "ad will load in " + delayMillis + " seconds");
        // delayMillis goes to postDelayed as milliseconds, so 3000 delays the load by three
        // seconds. The ready flag keeps its old value until the task runs.
        this.mHandler.postDelayed(new Runnable() {
            
            @Override
            public void run()
            {
                mIsReady = false;
                Log.d(TAG, "ad start load");
                mStartAppAd.loadAd( mAdEventListener );
            }
        }, delayMillis);
    }


    @Override
    public void display()
    {
        this.mHandler.post(new Runnable() {
            
            @Override
            public void run()
            {
                Log.i(TAG, "ad start show");
                // Shows whatever the SDK holds; nothing here checks isReady first.
                mStartAppAd.showAd( mAdDisplayListener );
            }
        });
    }

    @Override
    public void resume()
    {
        this.mHandler.post(new Runnable() {
            
            @Override
            public void run()
            {
                mStartAppAd.onResume();
            }
        });
    }
    
    @Override
    public void pause()
    {
        this.mHandler.post(new Runnable() {
            
            @Override
            public void run()
            {
                mStartAppAd.onPause();
            }
        });
    }

    /**
     * True only between a successful load callback and the start of the next load task.
     */
    @Override
    public boolean isReady()
    {
        return this.mIsReady;
    }
}
