/*
 * Decides on each call whether to show the given interstitial, using an attempt counter shared by
 * all instances.
 */
package fenvalix.fuglelyde.Ads;

import com.google.android.gms.ads.InterstitialAd;

public class AdRunner {

    private static int currentRunAttempt = 0;

    public void RunInterstitialAd(InterstitialAd mInterstitialAd) {
        if(adShouldRun())
            if(AdManager.IsAdsEnabled()) {
                if (mInterstitialAd != null) {
                    if (mInterstitialAd.isLoaded()) {
                        if(mInterstitialAd != null)
                            mInterstitialAd.show();
                    }
                }
            }
    }

    private boolean adShouldRun(){
        currentRunAttempt++;
        // The divisor is redrawn each call in 1..4, so attempt 6 shows with divisor 3 but not 4.
        return (currentRunAttempt % AdManager.adFrequency() == 0);
    }
}
