package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import java.util.Random;

/**
 * Quiz screen with six player circles. The active player is held twice, as a number in
 * currentPlayer and as the view in currentCircleView, and the two are set at different moments
 * while the starting player is picked.
 */
public class MainQuizScreenActivity extends Activity implements View.OnClickListener {


    CircleView circlePlayer1, circlePlayer2, circlePlayer3,
            circlePlayer4, circlePlayer5, circlePlayer6;

    TextView gameStatusTextView;
    /**
     * Player number 1 to 6. The value 0 matches no case in the switches below, so it stands for no
     * player selected.
     */
    int currentPlayer = 0;
    DatabaseHelper db;
    CircleView currentCircleView;
    /**
     * Kept across calls to getFinalRoundRandomQuestions, so the first draw of a new call also
     * avoids the last id of the previous call. It starts at 0, which no drawn id can equal.
     */
    private int previousQuestionId;

    /**
     * Builds the final-round set of 10 questions with random ids from 1 to the last final-question
     * id. Only back-to-back repeats are excluded, so an id can still appear again further on in
     * the array.
     */
    private FinalQuestionItem[] getFinalRoundRandomQuestions() {
        int BROJ_PITANJA_U_FINALNOJ_RUNDI = 10;
        FinalQuestionItem[] firq = new FinalQuestionItem[BROJ_PITANJA_U_FINALNOJ_RUNDI];
        // Must be at least 1, since Random.nextInt throws IllegalArgumentException for a bound of
        // 0 or less.
        int maksimalniIdPitanjaUFinalnimRundama = db.getLastFinalQuestionItemId();
        Random rand = new Random();
        for (int i = 0; i < BROJ_PITANJA_U_FINALNOJ_RUNDI; i++) {
            // Gives 0 to max-1. With max 40 that is 0..39, which becomes ids 1..40 after the
            // increment below.
            int randomId = rand.nextInt(maksimalniIdPitanjaUFinalnimRundama);
            // Compares the 1-based id before the increment. With previousQuestionId 7, a draw of 6
            // is drawn again.
            while (randomId + 1 == previousQuestionId) {
                randomId = rand.nextInt(maksimalniIdPitanjaUFinalnimRundama);
            }
            randomId++;
            // Written on every pass so the next draw, in this call or the next one, is checked
            // against it.
            previousQuestionId = randomId;
            firq[i] = db.getFinalQuestion(randomId);
        }
        return firq;
    }

    /**
     * Resets all six circles to the gray ring color.
     */
    private void deselectAllPlayers() {
        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
    }

    /**
     * Only players 1 to 5 are handled. With currentPlayer 0 or 6, no circle changes.
     */
    private void deselectCurrentPlayer() {
        switch (currentPlayer) {
            case 1:
                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                break;
            case 2:
                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                break;
            case 3:
                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                break;
            case 4:
                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                break;
            case 5:
                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                break;
        }
    }

    // Runs the highlight around the player circles in laps with growing delays,
    // then picks a random available starting player and stops the highlight on it.
    private void pickStartingPlayerAnimation() {
        // Runs before any highlight, so the status and the markings are reset before the first lap
        // starts.
        setGameRoundStatus();
        unmarkAllPlayers();
        // The stage handlers are declared in reverse order because each one's body refers to the
        // next stage's handler, and a local variable must be declared before an inner class can
        // use it. Keep fourth above third, and third above second.
        Handler fourthAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 130:
                        Random r = new Random();
                        // Draws 1 to 5 only. Circle 6 is lit during the laps but can never start a
                        // round.
                        int startingPlayer = r.nextInt(5) + 1;
                        // Draws again until availablePlayers accepts. That rejects disabled
                        // circles and the player who is current now, so the same player never
                        // starts twice in a row. The loop ends only when at least one of players 1
                        // to 5 is enabled and not current.
                        while (!availablePlayers(startingPlayer)) {
                            startingPlayer = r.nextInt(5) + 1;
                        }
                        // Set at once, while currentCircleView and openDangerField wait until the
                        // final walk reaches the chosen circle. Code that reads currentCircleView
                        // in between still sees the previous player.
                        currentPlayer = startingPlayer;
                        // A final, slower walk from circle 1 to the chosen one, each step longer
                        // than the last: 330, 350, 370 and 400 ms. Choosing player 5 adds 1450 ms.
                        // Player 1 stops at once with no walk.
                        switch (startingPlayer) {
                            case 1:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                                gameStatusTextView.setText(circlePlayer1.getTitleText() + " je prvi izazivač u ovoj rundi.");
                                currentCircleView = circlePlayer1;
                                openDangerField();
                                break;
                            case 2:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                        gameStatusTextView.setText(circlePlayer2.getTitleText() + " je prvi izazivač u ovoj rundi.");
                                        currentCircleView = circlePlayer2;
                                        openDangerField();
                                    }
                                }, 330);
                                break;
                            case 3:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                                                gameStatusTextView.setText(circlePlayer3.getTitleText() + " je prvi izazivač u ovoj rundi.");
                                                currentCircleView = circlePlayer3;
                                                openDangerField();
                                            }
                                        }, 350);
                                    }
                                }, 330);
                                break;
                            case 4:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                                                        gameStatusTextView.setText(circlePlayer4.getTitleText() + " je prvi izazivač u ovoj rundi.");
                                                        currentCircleView = circlePlayer4;
                                                        openDangerField();
                                                    }
                                                }, 370);
                                            }
                                        }, 350);
                                    }
                                }, 330);
                                break;
                            case 5:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.blue_select));
                                                                gameStatusTextView.setText(circlePlayer5.getTitleText() + " je prvi izazivač u ovoj rundi.");
                                                                currentCircleView = circlePlayer5;
                                                                openDangerField();
                                                            }
                                                        }, 400);
                                                    }
                                                }, 370);
                                            }
                                        }, 350);
                                    }
                                }, 330);
                                break;
                        }
                        break;
                }
            }
        };
        // Third lap, with steps of 250 to 300 ms (1650 ms in total). When it leaves circle 6 it
        // hands over with code 130, which only fourthAnimationHandler reacts to.
        Handler thirdAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 120:
                        circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.blue_select));
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.blue_select));
                                                                new Handler().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                        fourthAnimationHandler.sendEmptyMessage(130);
                                                                    }
                                                                }, 300);
                                                            }
                                                        }, 290);
                                                    }
                                                }, 280);
                                            }
                                        }, 270);
                                    }
                                }, 260);
                            }
                        }, 250);
                        break;
                }
            }
        };
        // Second lap, with steps of 150 to 200 ms (1050 ms in total). It ends by sending 120 to
        // the third stage. The codes sent and the case labels must change together, because a code
        // that matches no case does nothing and the chain just ends there.
        Handler secondAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 110:
                        circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.blue_select));
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.blue_select));
                                                                new Handler().postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                        thirdAnimationHandler.sendEmptyMessage(120);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 190);
                                                    }
                                                }, 180);
                                            }
                                        }, 170);
                                    }
                                }, 160);
                            }
                        }, 150);
                        break;
                }
            }
        };
        // The first lap starts here, with steps of 75 to 125 ms (600 ms in total). The three laps
        // take about 3300 ms before the starting player is drawn. Each new Handler() is bound to
        // the looper of the thread that calls this method, so every step runs on that thread.
        circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer5.setFillColor(getResources().getColor(R.color.blue_select));
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer6.setFillColor(getResources().getColor(R.color.blue_select));
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        // Sent only after circle 6 is grayed, so exactly one
                                                        // circle is lit at any moment of the laps.
                                                        secondAnimationHandler.sendEmptyMessage(110);
                                                    }
                                                }, 125);
                                            }
                                        }, 115);
                                    }
                                }, 105);
                            }
                        }, 95);
                    }
                }, 85);
            }
        }, 75);
    }

    /**
     * Tells whether a player number may start the round: its circle must not be disabled and it
     * must not be currentPlayer.
     */
    private boolean availablePlayers(int startingPlayer) {
        switch (startingPlayer) {
            case 1:
                return !circlePlayer1.disabled && currentPlayer != 1;
            case 2:
                return !circlePlayer2.disabled && currentPlayer != 2;
            case 3:
                return !circlePlayer3.disabled && currentPlayer != 3;
            case 4:
                return !circlePlayer4.disabled && currentPlayer != 4;
            case 5:
                return !circlePlayer5.disabled && currentPlayer != 5;
            // Player 6 and any other number fall here, so they are never accepted.
            default:
                return false;
        }
    }
}
