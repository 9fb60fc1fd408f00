/*
 * Checks StartActivity's loading bar, the consent dialog, the continue button and the interstitial
 * queue under Robolectric. Consent, the experiment variant and the ad index live in PrefsWrapper,
 * and the loaded interstitial lives in the static Ads field, so a test that relaunches sees what
 * the earlier launch saved. launchAndLoad builds the activity through resume and then runs six
 * seconds of main-looper time, after which loading has finished.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends AppTest
{
    /**
     * The two PrefsWrapper keys the assertions read: one is present only once a variant has been
     * drawn, and the other holds the queue's position.
     */
    private static final String variantKey = "EXPERIMENT_VARIANT_V1";
    private static final String adIndexKey = "AFTER_START_ACTIVITY_INTERSTITIAL_INDEX";

    private StartActivity launchAndLoad()
    {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Six seconds of main-looper time lets the timed loading run to its end before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    @Test
    public void loadingBarFillsThenAgreeingAllowsAnalyticsAndDrawsAVariant()
    {
        StartActivity activity = launchAndLoad();
        // After the six seconds the bar reads 100 and the loading layout is hidden.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.loading_progressbar)).getProgress());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_layout).getVisibility());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog && dialog.isShowing());
        // Before any choice is made, analytics collection is not allowed.
        assertFalse(ConsentDialog.canCollectAnalytics());
        dialog.findViewById(R.id.consent_main_button_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ConsentDialog.getConsentGotten());
        assertTrue(ConsentDialog.canCollectAnalytics());
        // Agreeing both allows analytics and saves a drawn variant under the variant key.
        assertTrue(PrefsWrapper.contains(variantKey));
    }

    @Test
    public void settingsWithAnalyticsOffSavesNoVariantAndTheNextLaunchAsksNoMore()
    {
        launchAndLoad();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.consent_main_button_settings).performClick();
        // The settings button swaps the main layout for the settings layout within the same
        // dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.consent_layout_main).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.consent_layout_settings).getVisibility());
        ((CompoundButton) dialog.findViewById(R.id.consent_settings_analytics_switch)).setChecked(false);
        dialog.findViewById(R.id.consent_settings_button_save).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ConsentDialog.getConsentGotten());
        assertFalse(ConsentDialog.canCollectAnalytics());

        // Clearing the latest dialog means a null after the second launch shows that no consent
        // dialog was created, since the saved choice is read back.
        ShadowDialog.reset();
        launchAndLoad();
        assertNull(ShadowDialog.getLatestDialog());
        // With analytics off, neither launch saved a variant.
        assertFalse(PrefsWrapper.contains(variantKey));
    }

    @Test
    public void continueOpensTheMainScreenAfterTheAdOrAtOnceWithoutOne()
    {
        StartActivity activity = launchAndLoad();
        activity.findViewById(R.id.continueButton).performClick();
        // The interstitial shown on continue moves the saved index from 0 to 1 before MainActivity
        // starts.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PrefsWrapper.getInt(adIndexKey, 0));

        // A new start whose ad has not loaded yet
        Ads.afterStartActivityInterstitial = null;
        StartActivity notLoaded = Robolectric.buildActivity(StartActivity.class).create().get();
        notLoaded.findViewById(R.id.continueButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(notLoaded).getNextStartedActivity().getComponent().getClassName());
        // The index stays at 1 because no ad was shown, yet MainActivity still starts.
        assertEquals(1, PrefsWrapper.getInt(adIndexKey, 0));
    }

    @Test
    public void eachImpressionMovesTheQueueToTheNextUnitAndItStaysOnTheLast()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrapper is built for its effect on PrefsWrapper's static reads; the instance itself
        // is dropped.
        new PrefsWrapper(activity);
        // Launch 1 shows unit0 and saves index 1; launches 2 and 3 find the index at the last
        // unit, show unit1 and keep 1.
        for (int launch = 1; launch <= 3; launch++)
        {
            // Ads.init builds the queue once a launch
            MyInterstitialAdQueue queue = new MyInterstitialAdQueue(activity, new String[] {"unit0", "unit1"}, adIndexKey);
            // InterstitialAd.load hands over its ad by posting to the main looper, so nothing has
            // loaded until that looper runs.
            idle();
            boolean[] continued = {false};
            // The InterstitialAd here reports impression and dismissal inside show(), so the
            // continuation has already run when show returns.
            queue.show(activity, () -> continued[0] = true);
            assertTrue(continued[0]);
            assertEquals(1, PrefsWrapper.getInt(adIndexKey, 0));
        }
        List<String> shown = new ArrayList<>();
        // ShadowLog keeps every Log call in order, so the shown units from all three launches are
        // read together.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd"))
        {
            shown.add(item.msg);
        }
        assertEquals(List.of("shown: unit0", "shown: unit1", "shown: unit1"), shown);
    }
}
