/*
 * Robolectric tests for the rating prompt. It shows once, on a frame with more than six minutes in
 * the app and a ghost opacity of 0, and never while the ghost is talking. It stays shown only
 * once, even after the main screen is started again. Its no and yes buttons each close it.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest extends AppTest
{
    /** A frame after six minutes in the app, at a quiet moment. */
    private static void quietFrameAfterSixMinutes(MainModule module)
    {
        // 361 seconds is just past six minutes.
        module.timeSpentInApp = 361;
        module.ghostOpacity = 0;
        module.main();
    }

    @Test
    public void opensOnceAfterSixMinutesAtAQuietMomentNotWhileTalking()
    {
        MainModule module = startMain();
        module.communicating = true;
        quietFrameAfterSixMinutes(module);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        module.communicating = false;
        quietFrameAfterSixMinutes(module);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        // A second qualifying frame must not show another dialog.
        quietFrameAfterSixMinutes(module);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // after a restart
        quietFrameAfterSixMinutes(startMain());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noClosesItAndYesClosesItWhateverTheReviewFlowReturns()
    {
        startMain();
        Dialog dialog = new RateDialog(MainActivity.instance);
        dialog.show();
        dialog.findViewById(R.id.dialog_rate_button_no).performClick();
        assertFalse(dialog.isShowing());

        dialog = new RateDialog(MainActivity.instance);
        dialog.show();
        dialog.findViewById(R.id.dialog_rate_button_yes).performClick();
        // Idling lets the review flow's result arrive before checking that the dialog closed.
        idle();
        assertFalse(dialog.isShowing());
    }
}
