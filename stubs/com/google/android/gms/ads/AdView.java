// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: an empty view that
// loads nothing, as there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Loads nothing, unlike the SDK, which requests an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /** No ad is ever loaded, so the banner takes no room, as an unfilled one does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
