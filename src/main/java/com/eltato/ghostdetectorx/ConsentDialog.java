/*
 * Stores two boolean flags through PrefsWrapper: whether the user has made a consent choice at
 * all, and what that choice was for analytics. Agree on the main page and save on the settings
 * page both go through record, which writes the flags and then runs the caller's runnable. Both
 * static readers default to false, so nothing is allowed until record has run at least once.
 */
package com.eltato.ghostdetectorx;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Asks for consent. Agree on the main page allows analytics; the settings page lets the analytics
 * switch decide. The choice is kept through PrefsWrapper, then the runnable applies it.
 */
public class ConsentDialog extends Dialog
{
    /**
     * These key strings are the stored identity of the choice. Renaming them makes earlier choices
     * read as not given.
     */
    private static final String consentGottenKey = "CONSENT_GOTTEN";
    private static final String canCollectAnalyticsKey = "CONSENT_ANALYTICS";

    public ConsentDialog(Context context, Runnable afterConsentGotten)
    {
        super(context);
        setContentView(R.layout.dialog_consent);
        CompoundButton analyticsSwitch = findViewById(R.id.consent_settings_analytics_switch);
        // The switch starts at the stored choice, so reopening the dialog shows the previous
        // setting.
        analyticsSwitch.setChecked(canCollectAnalytics());

        // Agree records true whatever state the settings switch is in.
        findViewById(R.id.consent_main_button_agree).setOnClickListener((View v) ->
                record(true, afterConsentGotten));
        findViewById(R.id.consent_main_button_settings).setOnClickListener((View v) ->
        {
            findViewById(R.id.consent_layout_main).setVisibility(View.GONE);
            findViewById(R.id.consent_layout_settings).setVisibility(View.VISIBLE);
        });
        findViewById(R.id.consent_settings_button_save).setOnClickListener((View v) ->
                record(analyticsSwitch.isChecked(), afterConsentGotten));
    }

    private void record(boolean analytics, Runnable afterConsentGotten)
    {
        // Both flags are written before the runnable runs, so the runnable already reads the new
        // choice.
        PrefsWrapper.putBoolean(canCollectAnalyticsKey, analytics);
        PrefsWrapper.putBoolean(consentGottenKey, true);
        afterConsentGotten.run();
        dismiss();
    }

    public static boolean getConsentGotten()
    {
        return PrefsWrapper.getBoolean(consentGottenKey, false);
    }

    /**
     * The recorded choice; false before any.
     */
    public static boolean canCollectAnalytics()
    {
        return PrefsWrapper.getBoolean(canCollectAnalyticsKey, false);
    }
}
