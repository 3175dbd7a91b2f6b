package fenvalix.fuglelyde.Ads;

import java.util.Random;

import fenvalix.fuglelyde.MainActivity;

/**
 * This is a manager class for Admob advertisments, and handles everything regarding ads.
 */
public class AdManager {

    /**
     * The adcloser runs code after an interstitial ad is closed.
     */
    private static AdCloser adCloser = new AdCloser();

    /**
     * The AdRunner runns all the ads, with the given frequency.
     */
    private static AdRunner adRunner = new AdRunner();

    /**
     * The adloader contains test ads and production ads, and will add them to the screen.
     */
    private static AdLoader adLoader = new AdLoader();

    /**
     * Use test ads.
     */
    private static boolean isTestMode = false;

    /**
     * Upper bound of the random frequency that ads will run on.
     */
    private static int adFrequency = 4;

    /**
     * Everything here is static, so the constructor is private and the class is never
     * instantiated.
     */
    private AdManager(){

    }

    /**
     * @return AdCloser
     */
    public static AdCloser GetAdCloser(){
        return adCloser;
    }

    /**
     * @return AdRunner
     */
    public static AdRunner GetAdRunner() { return adRunner;}

    /**
     * Enabled or disables ads - has an influence on all ads.
     * @param isEnabled
     */
    public static void SetAdsEnabled(boolean isEnabled){ MainActivity.ownershipController.setIsAdFree(isEnabled);}

    /**
     * Checks if ads are enabled.
     * @return boolean
     */
    public static boolean IsAdsEnabled(){ return MainActivity.ownershipController.isAdFree(); }

    /**
     * @return AdLoader
     */
    public static AdLoader GetAdLoader() { return adLoader; }

    /**
     * @return boolean
     */
    public static boolean isTestMode() { return isTestMode; }

    /**
     * Returns a random frequency between 1 and adFrequency.
     * @return int
     */
    public static int adFrequency() {
        // nextInt needs a bound of at least 1. With adFrequency 4, nextInt gives 0 to 3, so the
        // result is 1 to 4. A new value is drawn on every call.
        return new Random().nextInt(adFrequency) + 1;
    }
}
