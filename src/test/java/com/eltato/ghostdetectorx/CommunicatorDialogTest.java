/*
 * Robolectric tests that run MainModule.main frame by frame and shift startTimeMillis back, so the
 * ghost seems to stay in full view long enough for the talk check to fire. With variant A, they
 * check the talk dialog, its sound, each question and answer pair, and what closing it changes.
 * With variant B, they retry until the ghost runs away.
 */
package com.eltato.ghostdetectorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommunicatorDialogTest extends AppTest
{
    /** Keeps the ghost in full view above 75 for two seconds. */
    private static Dialog ghostStaysInView(MainModule module)
    {
        // The first frame at full opacity starts the count; moving startTimeMillis back 2000 ms
        // makes the second frame see two seconds already passed.
        module.ghostOpacity = 1;
        module.main();
        module.startTimeMillis -= 2000;
        module.main();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGhostAnswersEachQuestionThenTheNextGhostComes()
    {
        MainModule module = startMain();
        // Variant A is pinned so the talk dialog is expected, not the run-away message.
        PrefsWrapper.putString("EXPERIMENT_VARIANT_V1", Experiment.Variant_A);
        // Ghost 3 is used so the answers can be compared with allAnswers[3], and closing should
        // move the id on to 4.
        PrefsWrapper.putInt("GHOST_ID", 3);

        Dialog dialog = ghostStaysInView(module);
        assertTrue(dialog instanceof CommunicatorDialog && dialog.isShowing());
        assertTrue(played(module.soundsPlayer).wasResourcePlayed(R.raw.ghost_found));

        GhostAnswersAndParameters garry = Ghosts.allAnswers[3];
        String[] answers = {garry.yourName, garry.atWhatAgeDidYouDie, garry.howDidYouDie,
                garry.yourLastThoughts, garry.areYouEvil, garry.whatDidYouFeelAfterDeath};
        ViewGroup questions = dialog.findViewById(R.id.questionsLayout);
        // The constructor adds six buttons in question order, so child i matches answers[i].
        assertEquals(6, questions.getChildCount());
        for (int i = 0; i < 6; i++)
        {
            questions.getChildAt(i).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.answerLayout).getVisibility());
            assertEquals(((TextView) questions.getChildAt(i)).getText(), ((TextView) dialog.findViewById(R.id.questionLabel)).getText());
            // This equality holds only if the installed debugToolsI.replaceAnswer returns the
            // answer unchanged.
            assertEquals(answers[i], ((TextView) dialog.findViewById(R.id.answerText)).getText().toString());
            dialog.findViewById(R.id.goBackButton).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.askQuestionLayout).getVisibility());
        }

        // Cleared first, so the final assertion proves that closing the dialog set the flag.
        CustomGLRenderer.instance.mustUpdateGhostTexture = false;
        dialog.findViewById(R.id.closeButton).performClick();
        // The dismiss listener runs from a message posted to the main looper, so the looper is
        // idled before the checks.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(4, PrefsWrapper.getInt("GHOST_ID", 0));
        // back to 0, and a frame of fading in since
        assertEquals(0, module.ghostOpacity, 0.05);
        assertFalse(module.communicating);
        assertTrue(CustomGLRenderer.instance.mustUpdateGhostTexture);
    }

    @Test
    public void withVariantBTheGhostSometimesRunsAway()
    {
        MainModule module = startMain();
        PrefsWrapper.putString("EXPERIMENT_VARIANT_V1", Experiment.Variant_B);
        // 30% of tries run away: 40 tries all talking has a chance of about 1 in 1.6 million
        for (int i = 0; i < 40; i++)
        {
            Dialog dialog = ghostStaysInView(module);
            if (dialog instanceof MessageDialog)
            {
                assertEquals("The ghost ran away!\nIt happens sometimes\nTry more",
                        ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString());
                assertEquals(0, module.ghostOpacity, 0);
                assertFalse(module.communicating);
                return;
            }
            dialog.dismiss();
            idle();
            // Each dismiss moves the ghost id on by one. Resetting it to 0 keeps every try on
            // ghost 0; otherwise the id would pass 10, where ghosts stay too faint to reach the
            // threshold.
            PrefsWrapper.putInt("GHOST_ID", 0);
        }
        throw new AssertionError("the ghost never ran away");
    }
}
