package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Quiz screen with five player circles. The round checks map a danger circle number from 1 to 5
 * onto circlePlayer1 to circlePlayer5. Any other number matches no player.
 */
public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

    CircleView circlePlayer1;
    CircleView circlePlayer2;
    CircleView circlePlayer3;
    CircleView circlePlayer4;
    CircleView circlePlayer5;

    TextView gameStatusTextView;

    PlaySound soundManager;

    /**
     * Goes up by one each time a player drops out, always just before startRound runs, so
     * startRound already sees the new round number.
     */
    int currentRoundNumber = 1;
    /**
     * Grows by one on every survival, and is raised before openDangerField is called.
     */
    int currentDangerFields = 10;
    int currentDangerCircle = 0;
    CircleView currentCircleView;

    private boolean gameActive;

    // Round two: the current player drops out if the danger field hits one of the two fields behind it.
    private void checkDangerCircleRoundTwo(int i) {
        // The check hits circle i itself or the one just below it. Example: i = 3 drops out on
        // danger circle 3 or 2, and survives on any other.
        if (currentDangerCircle == i || currentDangerCircle == i - 1) {
            // The player who drops out is chosen by currentDangerCircle, not by i or
            // currentCircleView.
            switch (currentDangerCircle) {
                case 1:
                    // The status text changes at once. Blacking out the circle and starting the
                    // next round wait 500 ms, so the message is shown first.
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");
                    // new Handler() binds to the looper of the calling thread, so the delayed work
                    // runs on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.black));
                            circlePlayer1.disabled = true;
                            // After the fill turns black, the title and subtitle are cleared so
                            // the circle shows no name.
                            circlePlayer1.setTitleText("");
                            circlePlayer1.setSubtitleText("");
                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                            // Increment before startRound so the next round is set up with the new
                            // number.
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
            // Unlike a drop, the survival message is also delayed 500 ms, and it appears together
            // with the survive sound.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                    // One more danger field is counted before the next one opens, so
                    // openDangerField is called with the count already raised.
                    currentDangerFields++;
                    openDangerField();
                }
            }, 500);
        }
    }

    /**
     * Round three tests seven offsets from i. Example: i = 9 gives 9, 8, 7, 3, 2, 1 and 13 (i + 6
     * - 2). Of the five player circles, only 1, 2 and 3 lead to a drop.
     */
    private void checkDangerCircleRoundThree(int i) {
        if (currentDangerCircle == i
                || currentDangerCircle == i - 1
                || currentDangerCircle == i - 2
                || currentDangerCircle == i - 6
                || currentDangerCircle == i - 7
                || currentDangerCircle == i - 8
                || currentDangerCircle == i + 6 - 2
                ) {
            // The per-player handling is the same as in round two. Only the hit test above
            // differs.
            switch (currentDangerCircle) {
                case 1:
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");
                    // The message shows first, and the circle blacks out and the round advances
                    // 500 ms later.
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
            // Survival takes the same delayed path as round two: message, sound, one more danger
            // field, then the next field.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                    currentDangerFields++;
                    openDangerField();
                }
            }, 500);
        }
    }

    /**
     * Round four widens round three by one more field in each group: i - 3, i - 9 and i + 6 - 3.
     * Example: i = 9 gives 9, 8, 7, 6, 3, 2, 1, 0, 13 and 12. Of these, player circles 1, 2 and 3
     * drop out.
     */
    private void checkDangerCircleRoundFour(int i) {
        if (currentDangerCircle == i
                || currentDangerCircle == i - 1
                || currentDangerCircle == i - 2
                || currentDangerCircle == i - 3
                || currentDangerCircle == i - 6
                || currentDangerCircle == i - 7
                || currentDangerCircle == i - 8
                || currentDangerCircle == i - 9
                || currentDangerCircle == i + 6 - 2
                || currentDangerCircle == i + 6 - 3
                ) {
            // The drop handling per circle number is the same as in rounds two and three.
            switch (currentDangerCircle) {
                case 1:
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");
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
            // On a miss the current player survives, and the next danger field opens after 500 ms
            // with the count raised by one.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                    currentDangerFields++;
                    openDangerField();
                }
            }, 500);
        }
    }
}
