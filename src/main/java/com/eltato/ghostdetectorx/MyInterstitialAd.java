/*
 * Wraps one Mobile Ads interstitial unit. load() requests an ad asynchronously and stores it in
 * mInterstitialAd. show() uses that ad once and then clears it, so each loaded ad is shown at most
 * once and another load() is needed for the next one. When nothing is loaded, show() just runs the
 * continuation at once, so the caller's flow never waits on an ad.
 */
package com.eltato.ghostdetectorx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class MyInterstitialAd
{
    String adUnitId;
    /**
     * null means no ad is ready. It is set by the load callbacks and cleared after a dismiss or a
     * failed show.
     */
    InterstitialAd mInterstitialAd;
    Context context;

    public MyInterstitialAd(Context context
            , String adUnitId
    )
    {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void load()
    {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        // The request completes later. A show() before onAdLoaded fires takes the null branch.
        InterstitialAd.load(context, adUnitId,
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build(),
                new InterstitialAdLoadCallback()
                {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd)
                        {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError)
                        {
                            mInterstitialAd = null;
                        }
                });
    }

    /**
     * On the paths handled here, afterAdShownOrFailedToShow runs once: immediately, on dismiss, or
     * on a failure to show. onAdImpressed runs only when an impression is reported.
     */
    public void show(Activity activity, Runnable afterAdShownOrFailedToShow, Runnable onAdImpressed)
    {
        if (mInterstitialAd == null)
        {
            afterAdShownOrFailedToShow.run();
            return;
        }
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
                afterAdShownOrFailedToShow.run();
                // Cleared after use so the same ad object is never shown twice.
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                afterAdShownOrFailedToShow.run();
                mInterstitialAd = null;
            }

            @Override
            public void onAdImpression()
            {
                onAdImpressed.run();
            }

            @Override
            public void onAdClicked() {}
        });
        mInterstitialAd.show(activity);
    }
}
