/*
 * Attaches a listener to an interstitial ad so that, when the user closes it, the next
 * interstitial is requested and the calling activity is finished.
 */
package fenvalix.fuglelyde.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class AdCloser {

    public void SetCloseListener(final Activity thisActivity, final InterstitialAd mInterstitialAd) {
        if(AdManager.IsAdsEnabled()) {
            if(mInterstitialAd != null) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // This loads into the static SoundSelector.mInterstitialAd, not
                        // necessarily the ad passed in here.
                        AdManager.GetAdLoader().requestNewInterstitial();
                        thisActivity.finish();
                    }
                });
            }
        }
    }
}
