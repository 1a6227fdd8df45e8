/*
 * Robolectric tests of round 5, the final. The one player left answers yes/no questions with "Da"
 * or "Ne", and can skip with "Dalje". Each correct answer adds 500, and five correct answers end
 * the game with a score dialog. A wrong answer eliminates the player, and once the minute is over
 * answers no longer count. The pauses passed to Quiz.run separate the stages the game shows one
 * after another.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalRoundTest {

    private MainQuizScreenActivity quiz;

    /**
     * A game where players 2 to 5 are out before round 5 begins, so player 1 plays the final.
     */
    @Before
    public void reachTheFinal() throws Exception {
        Quiz.prepare();
        quiz = Quiz.start(false);
        for (CircleView player : Quiz.players(quiz)) {
            // Only player 1 stays enabled before the round is forced to 5, so the final goes to
            // him.
            player.disabled = player != quiz.circlePlayer1;
        }
        quiz.currentRoundNumber = 5;
        Quiz.run(600);
        // The runda5 image confirms that the forced round number took effect.
        assertEquals(R.drawable.runda5, shadowOf(quiz.roundDialogImageView.getDrawable()).getCreatedFromResId());
        Quiz.run(700);

        // The final waits for a tap on this start text. The tap hides it and relabels the three
        // option views.
        View start = quiz.findViewById(R.id.main_quiz_screen_start_final_round_text_view);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        assertEquals("Da", quiz.option1TextView.getText().toString());
        assertEquals("Ne", quiz.option2TextView.getText().toString());
        assertEquals("Dalje", quiz.option3TextView.getText().toString());
    }

    private void answer(boolean correctly) {
        // currentCorrectAnswer is 1 for "Da" and 0 for "Ne". For example, with answer 0 and
        // correctly true, yes is false and "Ne" is tapped.
        boolean yes = (quiz.currentCorrectAnswer == 1) == correctly;
        (yes ? quiz.option1TextView : quiz.option2TextView).performClick();
        Quiz.run(1000);
    }

    @Test
    public void fiveCorrectAnswersShowTheScore() {
        for (int correct = 1; correct <= 5; correct++) {
            // On the third pass "Dalje" skips: the number goes up by one and the new question
            // shows. The skip pays nothing, so five correct answers are still needed.
            if (correct == 3) {
                int number = quiz.finalQuestionNumber;
                quiz.option3TextView.performClick();
                assertEquals(number + 1, quiz.finalQuestionNumber);
                assertEquals(quiz.currentFinalQuestionItem.question, quiz.questionTextView.getText().toString());
            }
            assertEquals(quiz.currentFinalQuestionItem.question, quiz.questionTextView.getText().toString());
            answer(true);
            // Each correct answer adds 500: 500, 1000 and so on up to 2500, the figure the
            // dialog's score line ends with.
            assertEquals(correct * 500, quiz.circlePlayer1.points);
            if (correct < 5) {
                assertNull(Quiz.endDialog(quiz));
                Quiz.run(800);
            }
        }
        Dialog end = Quiz.endDialog(quiz);
        assertNotNull(end);
        TextView score = end.findViewById(R.id.new_game_dialog_score);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertTrue(score.getText().toString().endsWith("2500 €"));
    }

    @Test
    public void nextQuestionWaitsForThePendingResult() {
        // Tapping "Dalje" while an answer's result is pending changes nothing. The number moves on
        // by one only after the result and the following pause, and the pending answer still pays
        // 500.
        int number = quiz.finalQuestionNumber;
        (quiz.currentCorrectAnswer == 1 ? quiz.option1TextView : quiz.option2TextView).performClick();
        quiz.option3TextView.performClick();
        assertEquals(number, quiz.finalQuestionNumber);
        Quiz.run(1000);
        Quiz.run(800);
        assertEquals(number + 1, quiz.finalQuestionNumber);
        assertEquals(1, quiz.finalCorrectCount);
        assertEquals(500, quiz.circlePlayer1.points);
    }

    @Test
    public void noAnswerCountsOnceTheMinuteIsOver() {
        // Once 60000 has passed, an answer pays nothing, "Dalje" no longer advances and no end
        // dialog appears.
        Quiz.run(60000);
        int number = quiz.finalQuestionNumber;
        answer(true);
        assertEquals(0, quiz.circlePlayer1.points);
        quiz.option3TextView.performClick();
        answer(true);
        assertEquals(number, quiz.finalQuestionNumber);
        assertEquals(0, quiz.circlePlayer1.points);
        assertNull(Quiz.endDialog(quiz));
    }

    @Test
    public void wrongAnswerEliminatesThePlayerAndEndsTheGame() {
        // One correct answer followed by a wrong one: the player is disabled, the status reports
        // it and the end dialog follows.
        answer(true);
        Quiz.run(800);
        answer(false);
        assertTrue(quiz.circlePlayer1.disabled);
        assertEquals("Igrač 1 je ispao iz igre.", quiz.gameStatusTextView.getText().toString());
        Quiz.run(700);
        assertNotNull(Quiz.endDialog(quiz));
    }
}
