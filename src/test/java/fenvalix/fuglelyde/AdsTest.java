/*
 * Checks three things: banners pad the bottom of each screen's content by their own height, picks
 * in SoundSelector show the interstitial and then replace it, and the ads switch is off on a new
 * install and kept after the app restarts.
 */
package fenvalix.fuglelyde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import fenvalix.fuglelyde.Ads.AdManager;

public class AdsTest extends AppHost {

    @Test
    public void bannersPadTheirScreensAndPicksShowTheInterstitial() {
        // The assertions that follow expect banners when this key is stored as true.
        preferences().edit().putBoolean("IsAdFree", true).commit();
        MainActivity main = start().get();
        TableLayout table = main.findViewById(R.id.TableLayout);
        assertTrue(main.mAdView.getHeight() > 0);
        assertEquals(main.mAdView.getHeight(), table.getChildAt(table.getChildCount() - 1).getPaddingBottom());

        boolean shown = false;
        // A pick does not always show the interstitial, so up to forty picks are tried; a loaded
        // ad that becomes unloaded right after the click shows that it was displayed.
        for (int pick = 0; pick < 40 && !shown; pick++) {
            SoundSelector selector = Robolectric.buildActivity(SoundSelector.class).setup().get();
            idle();
            assertTrue(selector.mAdView.getHeight() > 0);
            assertEquals(selector.mAdView.getHeight(), selector.list.getPaddingBottom());
            selector.list.performItemClick(selector.list.getChildAt(0), 0, 0);
            shown = !SoundSelector.mInterstitialAd.isLoaded();
            idle();
            assertTrue(selector.isFinishing());
        }
        assertTrue(shown);
        // Once closed, the shown ad has been replaced by a newly loaded one.
        assertTrue(SoundSelector.mInterstitialAd.isLoaded());
    }

    @Test
    public void theSwitchIsOffOnANewInstallAndKeptAfterARestart() {
        ActivityController<MainActivity> main = start();
        assertFalse(AdManager.IsAdsEnabled());
        assertNull(SoundSelector.mInterstitialAd);
        assertNull(main.get().mAdView);

        AdManager.SetAdsEnabled(true);
        main.pause().stop().destroy();
        MainActivity again = start().get();
        assertTrue(AdManager.IsAdsEnabled());
        assertNotNull(SoundSelector.mInterstitialAd);
        assertNotNull(again.mAdView);
    }
}
