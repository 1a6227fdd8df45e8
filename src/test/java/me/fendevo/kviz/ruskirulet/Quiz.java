package me.fendevo.kviz.ruskirulet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helpers for the quiz screen: a fresh app with its questions imported, and the main looper
 * run through the game's timed steps.
 */
final class Quiz {

    private Quiz() {
    }

    /**
     * Points the preferences at this test's app (RuletApp keeps the first app of the JVM), gives
     * Robolectric's MediaPlayer its media info and imports the questions through the splash.
     */
    static void prepare() throws InterruptedException {
        RuletApp.preferencesHelper = new PreferencesHelper(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Screens.startSplash();
    }

    static ActivityController<MainQuizScreenActivity> open(boolean quickGame) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainQuizScreenActivity.class);
        if (quickGame) {
            intent.putExtra("QuickGame", true);
        }
        return Robolectric.buildActivity(MainQuizScreenActivity.class, intent).setup();
    }

    static MainQuizScreenActivity start(boolean quickGame) {
        return open(quickGame).get();
    }

    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the game in 100 ms steps until the condition holds; false when it does not within the
     * given game time.
     */
    static boolean runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs until a question waits to be forwarded by its holder.
     */
    static void runUntilQuestionIsHeld(MainQuizScreenActivity quiz) {
        if (!runUntil(() -> quiz.currentState == 410, 20000)) {
            throw new AssertionError("no question came up");
        }
    }

    static CircleView[] players(MainQuizScreenActivity quiz) {
        return new CircleView[]{quiz.circlePlayer1, quiz.circlePlayer2, quiz.circlePlayer3, quiz.circlePlayer4, quiz.circlePlayer5};
    }

    /**
     * An enabled player other than the question's holder.
     */
    static CircleView otherPlayer(MainQuizScreenActivity quiz) {
        for (CircleView player : players(quiz)) {
            if (!player.disabled && player != quiz.currentCircleView) {
                return player;
            }
        }
        throw new AssertionError("no other player");
    }

    static android.widget.TextView option(MainQuizScreenActivity quiz, int slot) {
        return new android.widget.TextView[]{quiz.option1TextView, quiz.option2TextView, quiz.option3TextView, quiz.option4TextView}[slot - 1];
    }

    /**
     * Taps the correct option, or a wrong one, and runs until the answer is revealed.
     */
    static void answer(MainQuizScreenActivity quiz, boolean correctly) {
        option(quiz, correctly ? quiz.currentCorrectAnswer : quiz.currentCorrectAnswer % 3 + 1).performClick();
        run(1200);
    }

    /**
     * Plays the humans' part as a person would, tapping circles and options at random, until the
     * end dialog shows; null when it does not within the given game time.
     */
    static Dialog playUntilEnd(MainQuizScreenActivity quiz, Random random, long maxMillis) {
        View startFinal = quiz.findViewById(R.id.main_quiz_screen_start_final_round_text_view);
        CircleView[] players = players(quiz);
        runUntil(() -> {
            if (endDialog(quiz) != null) {
                return true;
            }
            boolean humanTurn = quiz.currentCircleView != null && !quiz.currentCircleView.robot && random.nextInt(5) == 0;
            if (startFinal.getVisibility() == View.VISIBLE) {
                startFinal.performClick();
            } else if (quiz.currentState == 500 && random.nextInt(5) == 0) {
                option(quiz, 1 + random.nextInt(2)).performClick();
            } else if (quiz.currentState == 410 && humanTurn) {
                players[random.nextInt(5)].performClick();
            } else if (quiz.currentState == 0 && quiz.currentOnClickState == 410 && !quiz.answerOptionClicked && humanTurn) {
                option(quiz, 1 + random.nextInt(3)).performClick();
            }
            return false;
        }, maxMillis);
        return endDialog(quiz);
    }

    /**
     * The dialog shown last, when it is still up and is not the round's image.
     */
    static Dialog endDialog(MainQuizScreenActivity quiz) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog != quiz.roundImageDialog ? dialog : null;
    }
}
