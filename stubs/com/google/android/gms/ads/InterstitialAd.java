// Stand-in for the Mobile Ads SDK, which no registry here serves: only what Fuglelyde calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/** A full-screen ad. It shows nothing: show() of a loaded ad is reported closed at once. */
public class InterstitialAd {
    private final Handler mainHandler;
    private AdListener adListener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
