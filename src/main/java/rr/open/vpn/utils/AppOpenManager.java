/*
 * Keeps one app-open ad cached and shows it each time the process returns to the foreground. The
 * constructor registers the instance for activity callbacks, which track the activity to show on,
 * and for process lifecycle events, whose ON_START calls onStart. loadAd stores a loaded ad and
 * its load time, isAdAvailable treats that ad as usable for four hours, and onStart either shows
 * and clears it or requests a new one. The static suppressAdShow flag skips showing but still
 * loads.
 */
package rr.open.vpn.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import unnamed.AdLoadFailure;
import unnamed.AdLoadRequest;
import unnamed.OpenAd;

/** Loads an app-open ad and shows it when the application comes to the foreground. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public OpenAd appOpenAd = null;
    public OpenAd.LoadCallback loadCallback;
    public final Application application;
    public static boolean suppressAdShow = false;
    public long loadTimeMillis = 0L;
    public Activity currentActivity;


    /**
     * Constructor.
     *
     * @param application context
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Load Ad.
     */
    public void loadAd() {
        // Returning early while a fresh ad is cached keeps repeated foreground events from sending
        // duplicate requests.
        if (isAdAvailable()) return;
        loadCallback =
                new OpenAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(OpenAd ad) {
                        appOpenAd = ad;
                        // This timestamp is what isAdAvailable measures the ad's age against.
                        loadTimeMillis = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(AdLoadFailure loadAdError) {
                        Log.d("AppOpenManager","error in loading");
                    }
                };
        AdLoadRequest request = new AdLoadRequest(new AdLoadRequest.Builder());
        OpenAd.load(application,"ca-app-pub-0000000000000000/0000000000", request, 1, loadCallback);
    }

    public boolean isAdAvailable() {
        // The limit 4*3600*1000L is 14,400,000 ms; an ad loaded at time t stops counting as
        // available from t+14,400,000.
        return appOpenAd != null&&(new Date()).getTime()-loadTimeMillis<4*3600*1000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Show the ad (if available) when the app moves to foreground.

        if (!suppressAdShow ) {
            if (isAdAvailable()) {
                Log.d("AppOpenManager","Will show ad.");
                appOpenAd.show(currentActivity);
                // Clearing the field keeps one ad from being shown twice; the next ON_START finds
                // nothing cached and loads a new one.
                appOpenAd = null;
            } else {
                Log.d("AppOpenManager","Can not show ad.");
                loadAd();
            }
        }
        else{
            Log.d("AppOpenManager","Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager","onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so show receives the one now on screen.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any activity resets this to null until another activity starts or resumes.
        currentActivity = null;
    }

}
