/*
 * Holds one ad wrapper per unit id. An index kept in preferences under indexKey picks the current
 * one. The index advances only after an impression and stays on the last unit once reached; with
 * three ids it goes 0, 1, 2, 2.
 */
package com.eltato.ghostdetectorx;

import android.app.Activity;
import android.content.Context;

public class MyInterstitialAdQueue
{
    final String indexKey;
    final MyInterstitialAd[] ads;

    public MyInterstitialAdQueue(Context context, String[] adUnitIds, String indexKey)
    {
        this.indexKey = indexKey;
        ads = new MyInterstitialAd[adUnitIds.length];
        for (int i = 0; i < ads.length; i++)
        {
            ads[i] = new MyInterstitialAd(context, adUnitIds[i]);
        }
        // Needs at least one id. With none, currentIndex() returns -1 and this indexing throws.
        ads[currentIndex()].load();
    }

    public void show(Activity activity, Runnable onAdShown)
    {
        // increaseIndex is passed as the impression callback, so a failed or skipped ad leaves the
        // index unchanged.
        ads[currentIndex()].show(activity, onAdShown, this::increaseIndex);
    }

    private int currentIndex()
    {
        int i = PrefsWrapper.getInt(indexKey, 0);
        if (i >= ads.length)
        {
            i = ads.length-1;
        }
        return i;
    }

    private void increaseIndex()
    {
        int i = currentIndex() +1;
        if (i >= ads.length)
        {
            i = ads.length-1;
        }
        PrefsWrapper.putInt(indexKey, i);
    }
}
