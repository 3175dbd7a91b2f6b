/*
 * Builds and loads AdMob ads for two screens: the interstitial kept in the static
 * SoundSelector.mInterstitialAd, and the banners of MainActivity and SoundSelector.
 * BuildAndRequestNewInterstitialAd must run before requestNewInterstitial, because the latter
 * loads into that static field without creating it. Each method does nothing unless
 * AdManager.IsAdsEnabled() is true. AdManager.isTestMode() chooses the test unit and test-device
 * requests. Banner listeners record the banner height once it loads, so each screen can keep its
 * content clear of it.
 */
package fenvalix.fuglelyde.Ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fenvalix.fuglelyde.MainActivity;
import fenvalix.fuglelyde.R;
import fenvalix.fuglelyde.SoundSelector;

public class AdLoader {

    private String testAd = "ca-app-pub-3940256099942544/1033173712";
    private String productionAd = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public void BuildAndRequestNewInterstitialAd(Activity context){
        if(AdManager.IsAdsEnabled()) {
            SoundSelector.mInterstitialAd = new InterstitialAd(context);
            SoundSelector.mInterstitialAd.setAdUnitId(AdManager.isTestMode() ? testAd : productionAd);
            requestNewInterstitial();
        }
    }

    public void requestNewInterstitial() {
        if(AdManager.IsAdsEnabled()) {
            // Emulators are registered as test devices here regardless of test mode, unlike the
            // banner requests below.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // All emulators
                    .build();

            SoundSelector.mInterstitialAd.loadAd(adRequest);
        }
    }

    public boolean IsInterstitialLoaded(){
        // A missing interstitial counts as loaded, so false is returned only while a built ad has
        // not finished loading.
        return SoundSelector.mInterstitialAd == null ? true : SoundSelector.mInterstitialAd.isLoaded();
    }

    public void AddBannerAndAdjustSize(final MainActivity context) {
        Log.w("shiii", "Add banner and adjust size, isadsenabled:  " + AdManager.IsAdsEnabled());
        if(AdManager.IsAdsEnabled()) {

            context.mAdView = context.findViewById(R.id.adView);
            AdRequest request = AdManager.isTestMode() ? new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build() :
                    new AdRequest.Builder().build();
            context.mAdView.loadAd(request);

            context.mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The height is read only after the ad has loaded and passed to smartRow so
                    // its layout can allow for the banner.
                    context.adHeight = context.mAdView.getHeight();

                    context.smartRow.setAdHeight(context.adHeight);
                }
            });
        }
    }

    public void AddBannerAndAdjustSize(final SoundSelector context) {
        if(AdManager.IsAdsEnabled()) {
            context.mAdView = context.findViewById(R.id.soundAdView);

            AdRequest request = AdManager.isTestMode() ? new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build() :
                    new AdRequest.Builder().build();
            context.mAdView.loadAd(request);
            context.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    context.adHeight = context.mAdView.getHeight();
                    // Bottom padding equal to the banner height keeps the last list rows from
                    // sitting under the banner.
                    context.list.setPadding(0, 0, 0, context.adHeight);
                }
            });
        }
    }
}
