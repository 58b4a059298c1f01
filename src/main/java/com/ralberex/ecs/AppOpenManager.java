/*
 * Shows a loaded app-open ad each time the app comes back to the foreground, then loads the next
 * one. The constructor registers for activity lifecycle callbacks and starts the first load. The
 * start and stop callbacks keep a count of started activities. Only a start that lifts that count
 * from zero may show the ad.
 */
package com.ralberex.ecs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground, that is when an activity starts
 * while none was started, and then loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final ECSApplication myApplication;
    private AppOpenAd appOpenAd;
    /**
     * Holds the number of activities started and not yet stopped; zero means no activity of the
     * app is visible.
     */
    private int startedActivities = 0;

    public AppOpenManager(ECSApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Only a successful load sets the field. After a failed load it stays
                        // null, and onActivityStarted then shows nothing.
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count and always runs, even when no ad is ready.
        // Moving between two activities, where the new one starts before the old one stops,
        // therefore never counts as a return.
        if (startedActivities++ == 0 && appOpenAd != null) {
            appOpenAd.show(activity);
            appOpenAd = null;
            fetchAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
