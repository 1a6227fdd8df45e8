/*
 * Drives the quiz screen under Robolectric through the Quiz helpers, which advance the main looper
 * in game time. It checks the quick game's line-up, a stored player name and the robot's answer
 * odds, each test starting from Quiz.prepare.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickGameTest {

    @Before
    public void prepare() throws Exception {
        Quiz.prepare();
    }

    @Test
    public void playerOneMeetsFourRobotsThatPlayByThemselvesUntilTheEnd() {
        MainQuizScreenActivity quiz = Quiz.start(true);
        CircleView[] players = Quiz.players(quiz);
        assertEquals("Igrač 1", players[0].getTitleText());
        assertFalse(players[0].robot);
        for (int i = 1; i < 5; i++) {
            assertEquals("Bot " + i, players[i].getTitleText());
            assertTrue(players[i].robot);
        }

        // While player 1 holds a question in state 410, tapping player 2's circle forwards it. The
        // loop stops once a robot holds a question in that state, or fails after two minutes of
        // game time.
        assertTrue(Quiz.runUntil(() -> {
            if (quiz.currentState == 410 && quiz.currentCircleView == players[0]) {
                players[1].performClick();
            }
            return quiz.currentState == 410 && quiz.currentCircleView.robot;
        }, 120000));
        CircleView robot = quiz.currentCircleView;
        Quiz.run(1600);
        assertTrue(quiz.gameStatusTextView.getText().toString().endsWith(" odgovara na pitanje."));
        CircleView answerer = quiz.currentCircleView;
        // Only a robot answerer gets five more seconds to tap an option; a human answerer is left
        // alone here.
        if (answerer.robot) {
            Quiz.run(5000);
            assertTrue(quiz.answerOptionClicked);
        }
        assertFalse(robot == answerer);

        // The fixed seed makes the random taps the same on each run; a null dialog means the game
        // did not end within thirty minutes of game time.
        assertNotNull(Quiz.playUntilEnd(quiz, new Random(3), 30 * 60 * 1000));
    }

    @Test
    public void playerOneKeepsTheStoredName() {
        RuletApp.preferencesHelper.putString("player_1_name", "Ana");
        assertEquals("Ana", Quiz.start(true).circlePlayer1.getTitleText());
    }

    /**
     * The robot picks among the four options, with three draws in round 1, two in rounds 2 and 3
     * and one from round 4 on, and answers nothing once the game is paused.
     */
    @Test
    public void robotAnswersBetterInEarlierRounds() throws Exception {
        ActivityController<MainQuizScreenActivity> screen = Quiz.open(false);
        MainQuizScreenActivity quiz = screen.get();
        Method robotAnswer = MainQuizScreenActivity.class.getDeclaredMethod("getRobotAnswer");
        robotAnswer.setAccessible(true);
        // Each rate is the chance that at least one draw hits: 37/64 is 1 − (3/4)^3 for three
        // draws, 7/16 is 1 − (3/4)^2 for two, and 1/4 is a single draw.
        double[] hitRates = {37 / 64.0, 7 / 16.0, 7 / 16.0, 1 / 4.0};
        for (int round = 1; round <= 4; round++) {
            quiz.currentRoundNumber = round;
            int hits = 0;
            int hitsOnFour = 0;
            for (int i = 0; i < 4000; i++) {
                // Cycling the correct answer through 1 to 4 makes it 4 in exactly 1000 of the 4000
                // draws, hence the divisor of 1000 and the wider tolerance below.
                quiz.currentCorrectAnswer = 1 + i % 4;
                int answer = (Integer) robotAnswer.invoke(quiz);
                assertTrue(answer >= 1 && answer <= 4);
                hits += answer == quiz.currentCorrectAnswer ? 1 : 0;
                hitsOnFour += answer == 4 && quiz.currentCorrectAnswer == 4 ? 1 : 0;
            }
            assertEquals("round " + round, hitRates[round - 1], hits / 4000.0, 0.04);
            assertEquals("round " + round, hitRates[round - 1], hitsOnFour / 1000.0, 0.06);
        }

        // After the pause the method must return 0, outside the 1 to 4 range of real answers.
        screen.pause();
        assertEquals(0, robotAnswer.invoke(quiz));
    }
}
