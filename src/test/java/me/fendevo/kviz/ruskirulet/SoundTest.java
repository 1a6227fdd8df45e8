/*
 * Records every MediaPlayer the quiz screen creates, through Robolectric's create listener, and
 * checks which sound resources play during a game. It also checks that none play with the sound
 * switch off, and that pausing the screen ends playback.
 */
package me.fendevo.kviz.ruskirulet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * Filled in creation order, so the list of sounds follows the order in which the game played
     * them; the listener is set after Quiz.prepare, so any players the splash creates are left
     * out.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() throws Exception {
        Quiz.prepare();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private List<Integer> sounds() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            sounds.add(player.getSourceResId());
        }
        return sounds;
    }

    /**
     * Forwards the next question and answers it, leaving the answer's sound just started.
     */
    private static void answerNextQuestion(MainQuizScreenActivity quiz, boolean correctly) {
        Quiz.runUntilQuestionIsHeld(quiz);
        Quiz.otherPlayer(quiz).performClick();
        Quiz.answer(quiz, correctly);
    }

    @Test
    public void correctWrongDropAndSurvivePlayWhileTheSwitchIsOn() {
        MainQuizScreenActivity quiz = Quiz.start(false);
        Quiz.runUntilQuestionIsHeld(quiz);
        // Changed before the correct answer; the expected list below has the drop sound right
        // after that answer's sound.
        quiz.currentDangerFields = 10;
        answerNextQuestion(quiz, true);
        assertTrue(Quiz.runUntil(() -> quiz.currentRoundNumber == 2, 20000));

        Quiz.runUntilQuestionIsHeld(quiz);
        Quiz.otherPlayer(quiz).performClick();
        // Set between the forward and the wrong answer; the wait then lasts until the status says
        // the player survived, which adds the survive sound.
        quiz.currentDangerCircle = 6;
        Quiz.answer(quiz, false);
        assertTrue(Quiz.runUntil(() -> quiz.gameStatusTextView.getText().toString().endsWith("je preživio."), 20000));

        assertEquals(Arrays.asList(R.raw.correct, R.raw.drop, R.raw.wrong, R.raw.survive), sounds());
    }

    @Test
    public void nothingPlaysWhileTheSwitchIsOff() {
        RuletApp.preferencesHelper.putString("sound_switch_state", "sound_off");
        MainQuizScreenActivity quiz = Quiz.start(false);
        answerNextQuestion(quiz, true);
        answerNextQuestion(quiz, false);
        // Zero means no player was even created, not only that none was started.
        assertEquals(0, players.size());
    }

    @Test
    public void leavingTheScreenStopsTheSounds() {
        ActivityController<MainQuizScreenActivity> screen = Quiz.open(false);
        answerNextQuestion(screen.get(), true);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // END is the shadow's state after release, so pausing releases the player rather than only
        // stopping it.
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
