/*
 * Builds a dialog that pairs six fixed questions with the matching answer fields of the current
 * ghost and adds one button per pair to the ask page. Tapping a button writes the question and its
 * answer onto the answer page and swaps the two pages; go back swaps them again. Dismissal, by the
 * close button or any other way, passes newGhost through debugToolsI.executeIfFalse and turns
 * fullscreen back on. Showing the dialog also plays the ghost-found sound.
 */
package com.eltato.ghostdetectorx;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Talking to the ghost: the ask page lists six questions, a question shows the current ghost's
 * answer on the answer page. Closing ends the talk and brings the next ghost.
 */
public class CommunicatorDialog extends Dialog
{
    public CommunicatorDialog(Context context)
    {
        super(context);
        setContentView(R.layout.dialog_communicator);
        // The ghost is looked up once, when the dialog is built, so its answers stay fixed while
        // the dialog is open.
        GhostAnswersAndParameters ghost = Ghosts.allAnswers[MainModule.instance.getGhostId()];
        String[][] questionsAndAnswers = {
                {"What is your name?", ghost.yourName},
                {"At what age did you die?", ghost.atWhatAgeDidYouDie},
                {"How did you die?", ghost.howDidYouDie},
                {"What were your last thoughts?", ghost.yourLastThoughts},
                {"Are you evil?", ghost.areYouEvil},
                {"What did you feel after death?", ghost.whatDidYouFeelAfterDeath},
        };
        LinearLayout questionsLayout = findViewById(R.id.questionsLayout);
        for (String[] qa : questionsAndAnswers)
        {
            Button question = new Button(context);
            question.setText(qa[0]);
            // Each lambda captures its own qa pair from the loop, so every button shows its own
            // question and answer. The views are looked up at click time.
            question.setOnClickListener((View v) ->
            {
                ((TextView) findViewById(R.id.questionLabel)).setText(qa[0]);
                ((TextView) findViewById(R.id.answerText)).setText(MainActivity.debugToolsI.replaceAnswer(qa[1]));
                showAnswerPage(true);
            });
            questionsLayout.addView(question);
        }
        findViewById(R.id.goBackButton).setOnClickListener((View v) -> showAnswerPage(false));
        findViewById(R.id.closeButton).setOnClickListener((View v) -> dismiss());
        // However the dialog closes, the talk is over.
        setOnDismissListener(dialog ->
        {
            // Moving on to the next ghost goes through debugToolsI.executeIfFalse rather than
            // calling newGhost directly.
            MainActivity.debugToolsI.executeIfFalse(MainModule.instance::newGhost);
            MainActivity.instance.fullscreenOn();
        });
    }

    @Override
    public void show()
    {
        super.show();
        // The sound plays after super.show, so it plays only when the dialog is actually shown.
        MainModule.instance.soundsPlayer.playGhostFoundSound();
    }

    private void showAnswerPage(boolean answer)
    {
        // Exactly one of the two pages is visible at a time. GONE means the hidden page takes no
        // space in the layout.
        findViewById(R.id.askQuestionLayout).setVisibility(answer ? View.GONE : View.VISIBLE);
        findViewById(R.id.answerLayout).setVisibility(answer ? View.VISIBLE : View.GONE);
    }
}
