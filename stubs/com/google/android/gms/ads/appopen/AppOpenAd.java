// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load hands back a
// blank ad at once, and showing it shows nothing.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            AppOpenAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
    }

    public abstract static class AppOpenAdLoadCallback {
        /**
         * Has only onAdLoaded, while the SDK's callback also offers onAdFailedToLoad.
         */
        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
