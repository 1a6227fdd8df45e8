package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;
import java.util.Random;

/**
 * Runs one quiz game for five named players. A wrong answer or a timeout sends the player to a
 * roulette over danger circles, and a match eliminates a player.
 */
public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

    TextView questionTextView;
    TextView option1TextView;
    TextView option2TextView;
    TextView option3TextView;
    TextView option4TextView;
    CircleView circleCountdownTimer;
    CircleView currentCircleView;
    CircleView previousCircleView;
    CircleView circlePlayer1;
    CircleView circlePlayer2;
    CircleView circlePlayer3;
    CircleView circlePlayer4;
    CircleView circlePlayer5;
    CircleView circlePlayer6;
    TextView gameStatusTextView;
    PlaySound soundManager;
    PowerManager.WakeLock wakeLock;
    CountDownTimer countDownTimer;
    boolean quickGameEnabled;
    int currentState = 0;
    int currentCorrectAnswer = 0;
    /**
     * Rounds start at 1. The prize and the robot accuracy both depend on this value.
     */
    int currentRoundNumber = 1;
    /**
     * This count starts at 10 and only grows, by one per survival.
     */
    int currentDangerFields = 10;
    int currentDangerCircle = 0;
    private boolean gameActive;
    boolean answerOptionClicked = false;

    private void checkDangerCircleRoundFive(final int rightCircleNum) {

        // A danger circle matches when it lies from 10 below to 4 above rightCircleNum, except
        // exactly 5 below. For example, with rightCircleNum 7 the matches are 11, 10, 9, 7, 6, 5,
        // 4, 3, 1, 0, -1, -2 and -3, so only circle 2 escapes in the 1 to 5 range.
        if (currentDangerCircle == rightCircleNum || currentDangerCircle == rightCircleNum - 1 || currentDangerCircle == rightCircleNum - 2 || currentDangerCircle == rightCircleNum - 3
                || currentDangerCircle == rightCircleNum - 4 || currentDangerCircle == rightCircleNum - 6 || currentDangerCircle == rightCircleNum - 7 || currentDangerCircle == rightCircleNum - 8
                || currentDangerCircle == rightCircleNum - 9 || currentDangerCircle == rightCircleNum - 10 || currentDangerCircle == (rightCircleNum + 6) - 2 || currentDangerCircle == (rightCircleNum + 6) - 3
                || currentDangerCircle == (rightCircleNum + 6) - 4) {
            // Only danger circles 1 to 5 have a case. A matching value outside that range leaves
            // the switch without changing any state.
            switch (currentDangerCircle) {
                case 1:
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");
                    // The elimination is applied after 500 ms, so the status text shows before the
                    // circle turns black. The player is marked disabled and cleared before the
                    // round number advances and the next round starts.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer1.disabled = true;
                            circlePlayer1.setTitleText("");
                            circlePlayer1.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            currentRoundNumber++;
                            startRound();
                        }
                    }, 500);
                    break;
                case 2:
                    gameStatusTextView.setText(circlePlayer2.getTitleText() + " je ispao iz igre.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer2.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer2.disabled = true;
                            circlePlayer2.setTitleText("");
                            circlePlayer2.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            currentRoundNumber++;
                            startRound();
                        }
                    }, 500);
                    break;
                case 3:
                    gameStatusTextView.setText(circlePlayer3.getTitleText() + " je ispao iz igre.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer3.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer3.disabled = true;
                            circlePlayer3.setTitleText("");
                            circlePlayer3.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            currentRoundNumber++;
                            startRound();
                        }
                    }, 500);
                    break;
                case 4:
                    gameStatusTextView.setText(circlePlayer4.getTitleText() + " je ispao iz igre.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer4.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer4.disabled = true;
                            circlePlayer4.setTitleText("");
                            circlePlayer4.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            currentRoundNumber++;
                            startRound();
                        }
                    }, 500);
                    break;
                case 5:
                    gameStatusTextView.setText(circlePlayer5.getTitleText() + " je ispao iz igre.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer5.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer5.disabled = true;
                            circlePlayer5.setTitleText("");
                            circlePlayer5.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            currentRoundNumber++;
                            startRound();
                        }
                    }, 500);
                    break;
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                    // The danger field count rises on every survival before the next field is
                    // opened.
                    currentDangerFields++;
                    openDangerField();
                }
            }, 500);
        }
    }

    private void setPlayerNames() {

        String player1 = "Igrač 1";
        String player2 = "Igrač 2";
        String player3 = "Igrač 3";
        String player4 = "Igrač 4";
        String player5 = "Igrač 5";

        if (quickGameEnabled == true) {
            // In a quick game the stored name is used without the empty check below, so an empty
            // stored name stays empty.
            player1 = RuletApp.preferencesHelper.getString("player_1_name", "Igrač 1");
            player2 = "Bot 1";
            player3 = "Bot 2";
            player4 = "Bot 3";
            player5 = "Bot 4";
        } else {

            String player1Name = RuletApp.preferencesHelper.getString("player_1_name", "Igrač 1");
            String player2Name = RuletApp.preferencesHelper.getString("player_2_name", "Igrač 2");
            String player3Name = RuletApp.preferencesHelper.getString("player_3_name", "Igrač 3");
            String player4Name = RuletApp.preferencesHelper.getString("player_4_name", "Igrač 4");
            String player5Name = RuletApp.preferencesHelper.getString("player_5_name", "Igrač 5");

            // An empty stored name keeps the numbered default instead.
            if (!player1Name.equalsIgnoreCase("")) {
                player1 = player1Name;
            }
            if (!player2Name.equalsIgnoreCase("")) {
                player2 = player2Name;
            }
            if (!player3Name.equalsIgnoreCase("")) {
                player3 = player3Name;
            }
            if (!player4Name.equalsIgnoreCase("")) {
                player4 = player4Name;
            }
            if (!player5Name.equalsIgnoreCase("")) {
                player5 = player5Name;
            }
        }

        // Robot status is decided by the name alone, ignoring case. Any player in slot 2 whose
        // name equals "Bot 1" becomes a robot, even outside a quick game. The flag is only ever
        // set here, never cleared.
        if (player2.equalsIgnoreCase("Bot 1")) {
            circlePlayer2.robot = true;
        }
        if (player3.equalsIgnoreCase("Bot 2")) {
            circlePlayer3.robot = true;
        }
        if (player4.equalsIgnoreCase("Bot 3")) {
            circlePlayer4.robot = true;
        }
        if (player5.equalsIgnoreCase("Bot 4")) {
            circlePlayer5.robot = true;
        }

        circlePlayer1.setTitleText(player1);
        circlePlayer1.position = 1;
        circlePlayer2.setTitleText(player2);
        circlePlayer2.position = 2;
        circlePlayer3.setTitleText(player3);
        circlePlayer3.position = 3;
        circlePlayer4.setTitleText(player4);
        circlePlayer4.position = 4;
        circlePlayer5.setTitleText(player5);
        circlePlayer5.position = 5;
        // Circle 6 gets a position but no title here.
        circlePlayer6.position = 6;
    }

    /**
     * The prize is 100 times the round number for rounds 1 to 4. It stays at 500 from round 5 on.
     */
    private int getRoundPrizeMoney() {
        switch (currentRoundNumber) {
            case 1:
                return 100;
            case 2:
                return 200;
            case 3:
                return 300;
            case 4:
                return 400;
            default:
                return 500;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // gameActive is true only between onResume and onPause. Timers, robot answers and sounds
        // check it.
        gameActive = true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new wake lock is acquired on every resume and released on every pause, keeping the two
        // calls paired. FULL_WAKE_LOCK keeps the screen on during play.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        gameActive = false;
        wakeLock.release();
        soundManager.stop();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startTimer() {
        // Each call replaces countDownTimer with a new 15 second countdown that ticks once per
        // second.
        currentState = 0;
        countDownTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The remaining time is shown in whole seconds, rounded down. For example, 14999
                // ms shows 14.
                circleCountdownTimer.setTitleText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // This is guarded so a timer that finishes after onPause does not change the board
                // or start the roulette.
                if (gameActive) {
                    answerOptionClicked = true;
                    circleCountdownTimer.setTitleText("0");
                    gameStatusTextView.setText("Vrijeme je isteklo. " + currentCircleView.getTitleText() + " nije odgovorio na pitanje.");
                    highlightCorrectAnswer();
                    soundManager.play(MainQuizScreenActivity.this, R.raw.wrong, gameActive);
                    if (previousCircleView != null) {

                        // On timeout the player in turn loses all points to the previous player.
                        // For example, 300 and 200 become 0 and 500. The transfer is skipped when
                        // there is no previous player.
                        previousCircleView.points = previousCircleView.points + currentCircleView.points;
                        currentCircleView.points = currentCircleView.points - currentCircleView.points;
                        currentCircleView.setSubtitleText(currentCircleView.points + " €");
                        previousCircleView.setSubtitleText(previousCircleView.points + " €");
                    }
                    gameStatusTextView.setText(currentCircleView.getTitleText() + " igra ruski rulet!");
                    startDangerFieldRoulette();
                }
            }
        };

        circleCountdownTimer.setVisibility(View.VISIBLE);
        countDownTimer.start();
        // If a robot is in turn, select random answer option.
        if (currentCircleView.robot) {
            option1TextView.setClickable(false);
            option2TextView.setClickable(false);
            option3TextView.setClickable(false);
            option4TextView.setClickable(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    option1TextView.setClickable(true);
                    option2TextView.setClickable(true);
                    option3TextView.setClickable(true);
                    option4TextView.setClickable(true);
                    int robotAnswer = getRobotAnswer();
                    switch (robotAnswer) {
                        case 1:
                            option1TextView.performClick();
                            break;
                        case 2:
                            option2TextView.performClick();
                            break;
                        case 3:
                            option3TextView.performClick();
                            break;
                        case 4:
                            option4TextView.performClick();
                            break;
                    }
                }
            }, 5000);
        }
    }

    private int getRobotAnswer() {
        // A return of 0 matches no case in startTimer, so no click is performed after the activity
        // has paused.
        if (!gameActive) {
            return 0;
        } else {
            Random r = new Random();
            // Earlier rounds give the robot more tries at guessing the correct answer.
            int random = 0;
            // Each round gives the robot a fixed number of draws from 1 to 3, stopping at the
            // first correct one. With the correct answer in 1 to 3, round 1 hits with chance 1 -
            // (2/3)^3 = 19/27, about 70%. Rounds 2 and 3 hit 5/9, about 56%. Round 4 and later hit
            // 1/3.
            switch (currentRoundNumber) {
                case 1:
                    for (int i = 0; i < 3; i++) {
                        // Returns a value between 1 and 3
                        random = r.nextInt(3) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    // When every draw misses, the last wrong draw is returned, so the robot still
                    // clicks an answer.
                    return random;
                case 2:
                    for (int i = 0; i < 2; i++) {
                        // Returns a value between 1 and 3
                        random = r.nextInt(3) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                case 3:
                    for (int i = 0; i < 2; i++) {
                        // Returns a value between 1 and 3
                        random = r.nextInt(3) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                case 4:
                    for (int i = 0; i < 1; i++) {
                        // Returns a value between 1 and 3
                        random = r.nextInt(3) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                default:
                    return r.nextInt(3) + 1;
            }
        }
    }

    private void highlightCorrectAnswer() {
        switch (currentCorrectAnswer) {
            case 1:
                option1TextView.setBackgroundResource(R.drawable.answeroption_green_drawable);
                break;
            case 2:
                option2TextView.setBackgroundResource(R.drawable.answeroption_green_drawable);
                break;
            case 3:
                option3TextView.setBackgroundResource(R.drawable.answeroption_green_drawable);
                break;
            case 4:
                option4TextView.setBackgroundResource(R.drawable.answeroption_green_drawable);
                break;

            case 0:
                option2TextView.setBackgroundResource(R.drawable.answeroption_green_drawable);
                break;
        }
    }

    private void hideOptions() {
        questionTextView.setText("");
        option1TextView.setText("");
        option2TextView.setText("");
        option3TextView.setText("");
        option4TextView.setText("");
        circleCountdownTimer.setVisibility(View.INVISIBLE);
        // The transparent background also removes any green highlight set by
        // highlightCorrectAnswer.
        option1TextView.setBackgroundColor(Color.TRANSPARENT);
        option2TextView.setBackgroundColor(Color.TRANSPARENT);
        option3TextView.setBackgroundColor(Color.TRANSPARENT);
        option4TextView.setBackgroundColor(Color.TRANSPARENT);
    }

    private boolean getSoundState() {
        boolean soundOn = true;
        // Sound is off only when the stored value equals "sound_off", ignoring case. A missing or
        // unrecognised value counts as on.
        if (RuletApp.preferencesHelper.getString("sound_switch_state", "sound_on").equalsIgnoreCase("sound_on")) {
            soundOn = true;
        }
        if (RuletApp.preferencesHelper.getString("sound_switch_state", "sound_on").equalsIgnoreCase("sound_off")) {
            soundOn = false;
        }

        return soundOn;
    }

}
