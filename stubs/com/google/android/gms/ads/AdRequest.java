// Stand-in for the AdMob SDK (not served here), written from the app's calls: no ads are fetched or shown.
package com.google.android.gms.ads;

import android.os.Bundle;

/** What an ad is asked for with. No ad network is asked here, so the extras go nowhere. */
public class AdRequest
{
    public static class Builder
    {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
