/*
 * Shows a two-button rating dialog. The no button just closes it. The yes button asks the Play
 * review API for a review flow on MainActivity.instance and launches it, closing the dialog once
 * that flow completes. Every failure path the code handles also ends in dismiss: an unsuccessful
 * request and an exception thrown at either stage.
 */
package com.eltato.ghostdetectorx;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateDialog extends Dialog
{
    public RateDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        findViewById(R.id.dialog_rate_button_no).setOnClickListener((View v) -> dismiss() );
        findViewById(R.id.dialog_rate_button_yes).setOnClickListener((View v) -> rate() );
    }

    /**
     * Works asynchronously. The request and the launch each return a Task whose listener fires
     * later, so dismissal happens inside a callback, not when this method returns.
     */
    void rate()
    {
        try
        {
            // The manager and the flow use MainActivity.instance instead of the dialog's own
            // context, because launchReviewFlow needs an Activity to host the review UI.
            ReviewManager manager = ReviewManagerFactory.create(MainActivity.instance);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task ->
            {
                try
                {
                    if (task.isSuccessful())
                    {

                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(MainActivity.instance, reviewInfo);
                        // The dialog closes when the flow completes, whatever the user chose. The
                        // flow's result is not inspected.
                        flow.addOnCompleteListener(task2 -> dismiss() );
                    }
                    else
                    {
                        // There was some problem, continue regardless of the result.
                        dismiss();
                    }
                }
                catch (Exception e)
                {
                    dismiss();
                }
            } );
        }
        catch (Exception e)
        {
            dismiss();
        }
    }
}
