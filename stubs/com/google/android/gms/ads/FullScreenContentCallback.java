// Stand-in for the AdMob SDK (not served here), written from the app's calls: no ads are fetched or shown.
package com.google.android.gms.ads;

/** What a full-screen ad reports while it is shown. */
public abstract class FullScreenContentCallback
{
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdImpression() {}

    public void onAdClicked() {}
}
