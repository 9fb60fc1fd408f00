/*
 * Entry screen that runs a timed loading bar, then settles consent before analytics start. A
 * Runnable on the main-thread Handler raises the bar by one every 50 ms until it reaches 100. It
 * then hides the loading layout and either applies stored consent immediately or shows
 * ConsentDialog with the same callback. The continue button shows an interstitial through Ads and
 * passes the MainActivity launch as its callback.
 */
package com.eltato.ghostdetectorx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class StartActivity extends AppCompatActivity
{
    Handler handler = new Handler();
    int loadingProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.continueButton).setOnClickListener((View v) ->
        {
            Ads.showAfterStartActivityInterstitial(this, () ->
               startActivity(new Intent(this, MainActivity.class))
            );
        });

        // The instance is discarded, so only what its constructor does matters. It runs before
        // Ads.init and the consent checks.
        new PrefsWrapper(this);

        Ads.init(this);

        ((ProgressBar)findViewById(R.id.loading_progressbar)).setProgress(0);
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);

        // Inside the anonymous Runnable, this is the Runnable, so the activity is captured here
        // for the Firebase calls and the dialog.
        StartActivity activity = this;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                loadingProgress ++;
                ((ProgressBar)findViewById(R.id.loading_progressbar)).setProgress(loadingProgress);
                if(loadingProgress < 100)
                {
                    // Reposts itself: the first run is immediate, and 99 more follow at 50 ms
                    // each, so the bar fills in about five seconds.
                    handler.postDelayed(this, 50);
                }
                else
                {
                    findViewById(R.id.loading_layout).setVisibility(View.INVISIBLE);

                    Runnable afterConsentGotten = () -> {
                        // Analytics collection and messaging auto-init both follow the analytics
                        // consent, so refusing it turns both off.
                        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(ConsentDialog.canCollectAnalytics());
                        FirebaseMessaging.getInstance().setAutoInitEnabled(ConsentDialog.canCollectAnalytics());

                        // The experiment variant is recorded as a user property only when
                        // analytics consent is given.
                        if (ConsentDialog.canCollectAnalytics())
                        {
                            String variant = Experiment.getVariant();
                            FirebaseAnalytics.getInstance(activity).setUserProperty("experiment_variant", variant);
                        }
                    };
                    if (ConsentDialog.getConsentGotten())
                    {
                        afterConsentGotten.run();
                    }
                    else
                    {
                        ConsentDialog consentDialog = new ConsentDialog(activity, afterConsentGotten);
                        consentDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reapplied on each resume, so the immersive flags are set again whenever the activity
        // returns to the front.
        fullscreenOn();
    }

    void fullscreenOn()
    {
        findViewById(R.id.startActivityRootLayout)
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
    }
}
