// Stand-in for the Mobile Ads SDK, which no registry here serves: only what Fuglelyde calls.
package com.google.android.gms.ads;

/** Told of a banner that has loaded and of an interstitial that the user has closed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
