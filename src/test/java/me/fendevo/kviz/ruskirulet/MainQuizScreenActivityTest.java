/*
 * Robolectric tests of rounds 1 to 4 and of a whole game. A round image appears first, then a
 * question lands on a holder circle. The holder forwards it by clicking another enabled circle, or
 * in round 4 may keep it, and the answerer picks among four shuffled options. A wrong answer or a
 * timeout moves the answerer's money to the previous holder and starts a roulette, whose lit
 * fields decide elimination. A time limit drops a player other than the richest and gives his
 * money away. Native graphics mode lets the tests read drawn pixels.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainQuizScreenActivityTest {

    /**
     * Rebuilt before each test, and several tests replace it with a new Quiz.start(false).
     */
    private MainQuizScreenActivity quiz;

    @Before
    public void startFivePlayerGame() throws Exception {
        Quiz.prepare();
        quiz = Quiz.start(false);
    }

    /**
     * Forwards the held question to another enabled player and returns that player.
     */
    private CircleView forward() {
        // After the click the chosen circle answers, and the holder becomes previousCircleView.
        CircleView answerer = Quiz.otherPlayer(quiz);
        answerer.performClick();
        return answerer;
    }

    private String status() {
        return quiz.gameStatusTextView.getText().toString();
    }

    @Test
    public void questionIsForwardedAnsweredAndPaid() {
        Quiz.run(600);
        assertTrue(quiz.roundImageDialog.isShowing());
        assertEquals(R.drawable.runda1, shadowOf(quiz.roundDialogImageView.getDrawable()).getCreatedFromResId());

        Quiz.runUntilQuestionIsHeld(quiz);
        CircleView holder = quiz.currentCircleView;
        assertFalse(holder.disabled);
        assertEquals(1, quiz.currentQuestionItem.level);
        assertEquals(quiz.currentQuestionItem.question, quiz.questionTextView.getText().toString());

        // Clicking the holder in round 1, or a disabled circle, is not accepted: the state stays
        // 410, the state in which a held question waits to be forwarded.
        holder.performClick();
        CircleView out = Quiz.otherPlayer(quiz);
        out.disabled = true;
        out.performClick();
        assertEquals(410, quiz.currentState);

        CircleView answerer = forward();
        assertEquals(answerer.getTitleText() + " odgovara na pitanje.", status());
        assertSame(holder, quiz.previousCircleView);
        QuestionItem question = quiz.currentQuestionItem;
        // currentCorrectAnswer is the slot, 1 to 4, showing the answer. Together the four slots
        // show the answer and the three wrong options once each.
        assertEquals(question.answer, Quiz.option(quiz, quiz.currentCorrectAnswer).getText().toString());
        HashSet<String> shown = new HashSet<>();
        for (int slot = 1; slot <= 4; slot++) {
            shown.add(Quiz.option(quiz, slot).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(question.answer, question.option1, question.option2, question.option3)), shown);

        Quiz.answer(quiz, true);
        assertEquals(100, answerer.points);
        // A correct answer pays 100, the danger fields then stand at 2, and the next question goes
        // to the answerer.
        assertEquals(2, quiz.currentDangerFields);
        Quiz.runUntilQuestionIsHeld(quiz);
        assertSame(answerer, quiz.currentCircleView);
    }

    @Test
    public void roundFourLetsTheHolderKeepTheQuestionButRefusesADisabledCircle() {
        Quiz.runUntilQuestionIsHeld(quiz);
        quiz.currentRoundNumber = 4;
        CircleView holder = quiz.currentCircleView;
        CircleView out = Quiz.otherPlayer(quiz);
        out.disabled = true;
        out.performClick();
        assertEquals(410, quiz.currentState);

        // In round 4 the holder may click himself to answer. On a wrong answer his 300 goes to
        // some other enabled player, because he cannot be his own previous holder.
        holder.points = 300;
        holder.performClick();
        assertEquals(holder.getTitleText() + " odgovara na pitanje.", status());
        assertSame(holder, quiz.currentCircleView);

        Quiz.answer(quiz, false);
        assertEquals(0, holder.points);
        assertFalse(quiz.previousCircleView == holder || quiz.previousCircleView.disabled);
        assertEquals(300, quiz.previousCircleView.points);
    }

    @Test
    public void theAnswerCanStandOnEachOfTheFourOptions() {
        Quiz.runUntilQuestionIsHeld(quiz);
        HashSet<Integer> slots = new HashSet<>();
        // Sixty picks make it very unlikely that a slot is never chosen if each has a one in four
        // chance: at most 4 × 0.75^60, about 1.3e-7. The state is reset to 410 each time so that
        // the forward is accepted again.
        for (int pick = 0; pick < 60; pick++) {
            quiz.currentState = 410;
            forward();
            slots.add(quiz.currentCorrectAnswer);
            assertEquals(quiz.currentQuestionItem.answer, Quiz.option(quiz, quiz.currentCorrectAnswer).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), slots);
    }

    @Test
    public void wrongAnswerAndTimeoutMoveTheMoneyToThePreviousPlayer() {
        Quiz.runUntilQuestionIsHeld(quiz);
        CircleView holder = quiz.currentCircleView;
        CircleView answerer = forward();
        holder.points = 200;
        answerer.points = 300;
        // A wrong answer takes the answerer from 300 to 0 and raises the holder from 200 to 500.
        Quiz.answer(quiz, false);
        assertEquals(0, answerer.points);
        assertEquals(500, holder.points);
        assertEquals(answerer.getTitleText() + " igra ruski rulet!", status());

        Quiz.runUntilQuestionIsHeld(quiz);
        holder = quiz.currentCircleView;
        answerer = forward();
        holder.points = 100;
        answerer.points = 400;
        // Letting 15000 pass unanswered moves the money the same way: 100 + 400 = 500.
        Quiz.run(15000);
        assertEquals(0, answerer.points);
        assertEquals(500, holder.points);
    }

    /**
     * Samples the pixel 70% of the radius above the centre, which lies above the title text. For a
     * 200×200 circle the radius is 100 and the sample is (100, 30). The pixel must equal red_true.
     */
    private boolean lit(CircleView circle) {
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        int radius = Math.min(circle.getWidth(), circle.getHeight()) / 2;
        return bitmap.getPixel(circle.getWidth() / 2, circle.getHeight() / 2 - radius * 7 / 10)
                == quiz.getResources().getColor(R.color.red_true);
    }

    @Test
    public void rouletteEliminatesThePlayerOnlyWhenItStopsOnHisField() throws Exception {
        // Each field count from 1 to 5 gets six runs. A new game starts once the round passes 4.
        for (int fields = 1; fields <= 5; fields++) {
            for (int run = 0; run < 6; run++) {
                if (quiz.currentRoundNumber > 4) {
                    quiz = Quiz.start(false);
                }
                Quiz.runUntilQuestionIsHeld(quiz);
                int round = quiz.currentRoundNumber;
                CircleView answerer = forward();
                // The count is set just before the wrong answer, so the roulette that follows uses
                // it.
                quiz.currentDangerFields = fields;
                Quiz.answer(quiz, false);
                assertTrue(Quiz.runUntil(() -> status().endsWith("je ispao iz igre.") || status().endsWith("je preživio."), 10000));

                int litCount = 0;
                // The ring has six circles, circlePlayer6 included, and exactly fields of them
                // must be lit.
                for (CircleView circle : new CircleView[]{quiz.circlePlayer1, quiz.circlePlayer2, quiz.circlePlayer3,
                        quiz.circlePlayer4, quiz.circlePlayer5, quiz.circlePlayer6}) {
                    litCount += lit(circle) ? 1 : 0;
                }
                assertEquals(fields, litCount);
                boolean eliminated = status().endsWith("je ispao iz igre.");
                assertEquals(lit(answerer), eliminated);
                Quiz.run(600);
                assertEquals(eliminated, answerer.disabled);
                // An elimination moves the round up by one, and the next question's level equals
                // the new round. A survival keeps the round and adds one danger field.
                assertEquals(eliminated ? round + 1 : round, quiz.currentRoundNumber);
                if (!eliminated) {
                    assertEquals(fields + 1, quiz.currentDangerFields);
                } else if (quiz.currentRoundNumber <= 4) {
                    Quiz.runUntilQuestionIsHeld(quiz);
                    assertEquals(quiz.currentRoundNumber, quiz.currentQuestionItem.level);
                }
            }
        }
    }

    /**
     * The roulette of 2 to 5 fields stops with the fields ending at circle ((stop - 1) % 6) + 1
     * lit, counting back around the ring of six; the player is out when one of them is his.
     */
    @Test
    public void eliminationChecksMatchTheLitFields() throws Exception {
        // The private check methods are reached by reflection. Index fields - 2 picks the one for
        // 2 to 5 fields.
        String[] checks = {"checkDangerCircleRoundTwo", "checkDangerCircleRoundThree", "checkDangerCircleRoundFour", "checkDangerCircleRoundFive"};
        for (int fields = 2; fields <= 5; fields++) {
            Method check = MainQuizScreenActivity.class.getDeclaredMethod(checks[fields - 2], int.class);
            check.setAccessible(true);
            // Stops up to fields + 4 cover wrapping past circle 6. For example, with 3 fields and
            // stop 2, back 0 gives 2, back 1 gives 1 and back 2 gives floorMod(-1, 6) + 1 = 6, so
            // players 1 and 2 are out.
            for (int stop = 1; stop <= fields + 4; stop++) {
                HashSet<Integer> litFields = new HashSet<>();
                for (int back = 0; back < fields; back++) {
                    litFields.add(Math.floorMod(stop - 1 - back, 6) + 1);
                }
                for (int player = 1; player <= 5; player++) {
                    quiz.currentDangerCircle = player;
                    // Clearing the status means endsWith sees only this call's message.
                    quiz.gameStatusTextView.setText("");
                    check.invoke(quiz, stop);
                    assertEquals(fields + " fields, stop " + stop + ", player " + player,
                            litFields.contains(player), status().endsWith("je ispao iz igre."));
                }
            }
        }
    }

    @Test
    public void timeLimitDropsAPlayerButNeverTheRichestAndSplitsHisMoney() {
        for (int run = 0; run < 8; run++) {
            quiz = Quiz.start(false);
            Quiz.runUntilQuestionIsHeld(quiz);
            CircleView answerer = forward();
            // The richest is player 5, or player 4 when player 5 is answering. Everyone else is
            // disabled, so two players remain.
            CircleView richest = answerer == quiz.circlePlayer5 ? quiz.circlePlayer4 : quiz.circlePlayer5;
            for (CircleView player : Quiz.players(quiz)) {
                player.disabled = player != answerer && player != richest;
            }
            answerer.points = 300;
            richest.points = 900;
            quiz.currentDangerFields = 10;
            Quiz.answer(quiz, true);
            assertTrue(status().contains(richest.getTitleText() + " je najviše zaradio"));

            assertTrue(Quiz.runUntil(() -> answerer.disabled || richest.disabled, 20000));
            assertFalse(richest.disabled);
            // The richest is never dropped and receives the answerer's 300 plus the 100 he had
            // just won: 900 + 400.
            assertEquals(900 + 400, richest.points);
        }
    }

    /**
     * Player 1 as the richest is named and kept; on a tie nobody is, so player 1 can drop too. The
     * dropped player's money is split and leaves him.
     */
    @Test
    public void timeLimitNamesPlayerOneAsTheRichestAndProtectsNobodyOnATie() {
        boolean playerOneDropped = false;
        for (int run = 0; run < 17; run++) {
            // Run 0 has player 1 richest at 900 against 300. Runs 1 to 16 are ties.
            boolean tie = run > 0;
            quiz = Quiz.start(false);
            Quiz.runUntilQuestionIsHeld(quiz);
            CircleView answerer = forward();
            CircleView playerOne = quiz.circlePlayer1;
            CircleView second = answerer == playerOne ? quiz.circlePlayer5 : answerer;
            for (CircleView player : Quiz.players(quiz)) {
                player.disabled = player != playerOne && player != second;
            }
            // 100 is taken from the answerer so that the correct answer brings him back to his
            // target: 900 in a tie.
            playerOne.points = 900 - (answerer == playerOne ? 100 : 0);
            second.points = (tie ? 900 : 300) - (answerer == second ? 100 : 0);
            quiz.currentDangerFields = 10;
            Quiz.answer(quiz, true);
            assertEquals(!tie, status().contains(playerOne.getTitleText() + " je najviše zaradio"));
            // The one player left plays the final next, as after round 4.
            quiz.currentRoundNumber = 4;

            assertTrue(Quiz.runUntil(() -> playerOne.disabled || second.disabled, 20000));
            CircleView dropped = playerOne.disabled ? playerOne : second;
            assertEquals(0, dropped.points);
            // The remaining player receives all of the dropped player's money: 900 + 300 = 1200,
            // or 900 + 900 = 1800 on a tie.
            assertEquals(tie ? 1800 : 1200, (dropped == playerOne ? second : playerOne).points);
            assertTrue(tie || dropped == second);
            playerOneDropped |= dropped == playerOne;
        }
        // Across the 16 ties, player 1 must have been the one dropped at least once.
        assertTrue(playerOneDropped);
    }

    @Test
    public void wholeGameEndsWithTheNewGameDialogWhoseButtonsStartTheNextGame() {
        // Plays with seeded Random(7) for up to 30 minutes, and an end dialog must appear.
        Dialog end = Quiz.playUntilEnd(quiz, new Random(7), 30 * 60 * 1000);
        assertNotNull(end);

        end.findViewById(R.id.new_game_dialog_sameplayers_textview).performClick();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        // "Same players" restarts the activity's own intent and finishes this screen.
        assertSame(quiz.getIntent(), next);
        assertTrue(quiz.isFinishing());

        MainQuizScreenActivity second = Quiz.start(false);
        Dialog secondEnd = Quiz.playUntilEnd(second, new Random(7), 30 * 60 * 1000);
        assertNotNull(secondEnd);
        // The other button opens the player setup screen instead.
        secondEnd.findViewById(R.id.new_game_dialog_createplayers_textview).performClick();
        assertEquals(CreateQuizScreenActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
