// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: names the adapter
// whose network extras a banner request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
