// Stand-in for the AdMob SDK (not served here), written from the app's calls: no ads are fetched or shown.
package com.google.android.gms.ads;

public class AdError
{
}
