package com.eltato.ghostdetectorx;

import android.app.Activity;

/**
 * The app's interstitials. The ad unit ids are placeholders; the queue serves them in order.
 */
public class Ads
{
    static MyInterstitialAdQueue afterStartActivityInterstitial;

    /**
     * Builds the queue once, which loads its current unit's ad.
     */
    public static void init(Activity activity)
    {
        if (afterStartActivityInterstitial == null)
        {
            afterStartActivityInterstitial = new MyInterstitialAdQueue(activity.getApplicationContext(),
                    new String[] {"placeholder-after-start-activity-0", "placeholder-after-start-activity-1"},
                    "AFTER_START_ACTIVITY_INTERSTITIAL_INDEX");
        }
    }

    /**
     * afterAd runs once the ad is closed, or at once when no ad is loaded.
     */
    public static void showAfterStartActivityInterstitial(Activity activity, Runnable afterAd)
    {
        afterStartActivityInterstitial.show(activity, afterAd);
    }
}
