// Stand-in for the AdMob SDK (not served here), written from the app's calls: no ads are fetched or shown.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** What an ad is asked for with: the extras for each ad network adapter. */
public class AdRequest
{
    final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras)
    {
        this.networkExtras = networkExtras;
    }

    public static class Builder
    {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(networkExtras);
        }
    }
}
