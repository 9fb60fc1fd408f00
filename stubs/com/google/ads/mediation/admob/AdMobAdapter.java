// Stand-in for the AdMob SDK (not served here), written from the app's calls: no ads are fetched or shown.
package com.google.ads.mediation.admob;

/** The key under which AdMob's own network extras are given to an AdRequest. */
public final class AdMobAdapter
{
}
