package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Game screen with six player circles arranged as a ring. The roulette lights a group of adjacent
 * circles, moves it around the ring in timed steps and stops at a random position. A red_true fill
 * marks a lit circle, gray_ring an unlit one and black an eliminated one.
 */
public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

    PlaySound soundManager;
    private boolean gameActive;
    /**
     * 1-based round counter. The single-field roulette raises it by one on each elimination, just
     * before startRound runs.
     */
    int currentRoundNumber = 1;
    /**
     * How many adjacent circles the roulette lights at once. Values 1 to 4 select their own
     * branch; every other value, including this initial 10, uses the five-circle default. Each
     * survival in the single-field roulette raises it by one.
     */
    int currentDangerFields = 10;
    /**
     * 1-based number of the circle whose stop eliminates; the default 0 matches no circle.
     */
    int currentDangerCircle = 0;
    /**
     * The circle named in the survival message, which need not be the circle the roulette stopped
     * on.
     */
    CircleView currentCircleView;
    /**
     * circlePlayer1 to circlePlayer6 are circles 1 to 6 of the roulette ring, in that order, and
     * the ring wraps from 6 back to 1. getPlayerWithMaxMoney numbers the same circles 0 to 5.
     */
    CircleView circlePlayer1;
    CircleView circlePlayer2;
    CircleView circlePlayer3;
    CircleView circlePlayer4;
    CircleView circlePlayer5;
    CircleView circlePlayer6;
    TextView gameStatusTextView;
    /**
     * Handler base for the roulette stages. Because the class is static it holds no hidden
     * reference to the activity, only the WeakReference below. The stage handlers in
     * startDangerFieldRoulette are anonymous subclasses created in an instance method. They
     * therefore reach the activity's fields through the enclosing instance, not through mActivity.
     */
    private static class MyHandler extends Handler {

        /**
         * get() returns null once the activity has been collected, so any code reading this
         * reference has to handle null.
         */
        private WeakReference<MainQuizScreenActivity> mActivity;

        /**
         * The implicit super() call is Handler's no-argument constructor. It binds to the Looper
         * of the constructing thread and throws if that thread has none.
         */
        public MyHandler(MainQuizScreenActivity activity) {
            mActivity = new WeakReference<MainQuizScreenActivity>(activity);
        }

        /**
         * None of the subclasses below call this method through super, so this base version only
         * runs for a plain MyHandler.
         */
        @Override
        public void handleMessage(Message msg) {
            MainQuizScreenActivity activity = mActivity.get();

        }
    }
    /**
     * Returns the 0-based index, 0 to 5, of the player with the most points. Circle numbers
     * elsewhere in this class are 1-based, so index 2 means circlePlayer3. A result of 0 cannot
     * tell apart three cases: a lead by circlePlayer1, a tie on the final maximum, or nobody
     * having positive points.
     */
    private int getPlayerWithMaxMoney() {
        // The points are read once into this array, so changes made during the loop are not seen.
        // The loop bound 6 must stay equal to this array's length.
        int[] playerMoneyArray = {circlePlayer1.points, circlePlayer2.points, circlePlayer3.points,
                circlePlayer4.points, circlePlayer5.points,
                circlePlayer6.points};
        int num;
        int maxMoneyPlayerId;
        int previousNum;
        maxMoneyPlayerId = 0;
        // The running maximum starts at 0, not at the first player's points. So a player with 0 or
        // negative points never becomes the leader, and when every player has 0 or less the result
        // is 0.
        previousNum = 0;
        int index = 0;

        // A tie with the current maximum resets the result to the first player
        while (index < 6) {
            num = playerMoneyArray[index];
            // Only a strictly greater value replaces the leader, so a later, higher value
            // overrides an earlier tie. Example: points 4, 9, 9, 12, 0, 3 give 0, then 1, then 0
            // on the tie, then 3, and 3 is returned.
            if (previousNum < num) {
                maxMoneyPlayerId = index;
                previousNum = num;
            } else if (previousNum == num){
                // Only a tie with the current maximum resets the result; equal values below the
                // maximum are ignored. Example: points 4, 9, 9, 2, 0, 3 return 0, even though
                // circlePlayer1 holds only 4 points.
                maxMoneyPlayerId = 0;
            }
            index++;
        }
        return maxMoneyPlayerId;
    }

    /**
     * Builds the status text from currentRoundNumber as it is at call time; round 3 gives a
     * message ending in "3. rundu.". It has to be called again after the round number changes.
     */
    private void setGameRoundStatus() {
        gameStatusTextView.setText("Nasumice se bira takmičar koji će započeti " +
                currentRoundNumber + ". rundu.");
    }


    /**
     * Starts one roulette run and returns almost at once; all recoloring happens later, in posted
     * steps. Every new Handler() here binds to the Looper of the thread that creates it, including
     * the implicit one in MyHandler's constructor. Each step creates the Handler for the next
     * step, so the whole run stays on the calling thread. That thread must have a Looper, and it
     * must be the UI thread because the steps change views. No Handler or Runnable is stored, so
     * this class cannot stop a run once it has started, and the run always plays to its last step.
     * A second call before then makes two runs recolor the same circles.
     */
    private void startDangerFieldRoulette() {
        // markCurrentPlayer is called before the first color change of the run.
        markCurrentPlayer();
        // The branch is chosen once, from the value at call time, so changing currentDangerFields
        // does not affect a run in progress. Every branch has the same four stages: an opening lap
        // posted directly from here, then three MyHandler subclasses reached with what codes 110,
        // 120 and 130. Each handler reacts only to its own code and drops any other message, so
        // the codes only have to match between sender and receiver. Within a stage the lit circles
        // move one place per step. Each step schedules the next with postDelayed, so the delays
        // add up rather than overlap.
        switch (currentDangerFields) {
            // One lit circle, which walks from 1 to 6 on every lap and stops on pickCircle itself.
            // The stopping walk and the elimination result for this case are written out here, not
            // passed to a checkDangerCircleRound method.
            case 1:
                // The four stage handlers of every branch are declared last stage first, and that
                // order is required. An anonymous class may only capture a local variable that is
                // already declared and never reassigned, and each stage sends to the next one. So
                // thirdAnimationHandler1 sends to fourthAnimationHandler1, secondAnimationHandler1
                // sends to thirdAnimationHandler1, and the opening lap at the bottom of this case
                // sends to secondAnimationHandler1. Moving a declaration below the code that sends
                // to it stops the file from compiling.
                MyHandler fourthAnimationHandler1 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Final stage for one field. Circle 1 lights at once, and each further
                        // step moves the single light on, 480, 500 and 520 ms apart, until it
                        // reaches pickCircle. The result for that circle is decided there and
                        // shown 500 ms later.
                        if (msg.what == 130) {
                            Random rando = new Random();
                            // pickCircle is 1 to 5, so in a single-field run the light never stops
                            // on circle 6, and only a currentDangerCircle of 1 to 5 can lead to
                            // elimination here. pickCircle needs no final modifier because no
                            // inner class reads it; each value has its own written-out branch.
                            int pickCircle = rando.nextInt(5) + 1; // Generate a random number from 1 - 5
                            if (pickCircle == 1) {
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                // currentDangerCircle holds a 1-based circle number. Its starting
                                // value 0 matches no circle, so until something sets it every run
                                // takes the survival branch.
                                if (currentDangerCircle == 1) {
                                    // The elimination text is shown right away. The black fill,
                                    // cleared labels, sound and next round follow 500 ms later, so
                                    // the red stop stays visible in between.
                                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The order inside this step matters. The circle is
                                            // blacked out, flagged disabled and has its labels
                                            // cleared before currentRoundNumber rises and
                                            // startRound runs. So startRound already sees the
                                            // eliminated circle and the new round number.
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.black));
                                            circlePlayer1.disabled = true;
                                            circlePlayer1.setTitleText("");
                                            circlePlayer1.setSubtitleText("");
                                            // gameActive is read when this step runs, not when the
                                            // roulette started.
                                            soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                                            currentRoundNumber++;
                                            startRound();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The survival text names currentCircleView, not the
                                            // circle the light stopped on. That circle keeps its
                                            // red fill, because nothing in this branch grays it.
                                            gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                                            soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                                            // The increment comes before openDangerField, so that
                                            // call already sees one more field. Survivals step the
                                            // count through 1, 2, 3 and 4, and from 5 on the
                                            // default five-circle branch is used.
                                            currentDangerFields++;
                                            openDangerField();
                                        }
                                    }, 500);
                                }
                            } else if (pickCircle == 2) {
                                // Stop on circle 2: circle 1 lights at once and circle 2 after 480
                                // ms, where the check happens; the result follows at 980 ms.
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                        if (currentDangerCircle == 2) {
                                            gameStatusTextView.setText(circlePlayer2.getTitleText() + " je ispao iz igre.");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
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
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                                                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                                                    currentDangerFields++;
                                                    openDangerField();
                                                }
                                            }, 500);
                                        }
                                    }
                                }, 480);
                            } else if (pickCircle == 3) {
                                // Stop on circle 3: the light reaches 3 at 480 + 500 = 980 ms, and
                                // the result follows at 1480 ms.
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                if (currentDangerCircle == 3) {
                                                    gameStatusTextView.setText(circlePlayer3.getTitleText() + " je ispao iz igre.");
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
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
                                                } else {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                                                            soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                                                            currentDangerFields++;
                                                            openDangerField();
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 500);
                                    }
                                }, 480);
                            } else if (pickCircle == 4) {
                                // Stop on circle 4: the light reaches 4 at 480 + 500 + 520 = 1500
                                // ms, and the result follows at 2000 ms.
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                        if (currentDangerCircle == 4) {
                                                            gameStatusTextView.setText(circlePlayer4.getTitleText() + " je ispao iz igre.");
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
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
                                                        } else {
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                                                                    soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                                                                    currentDangerFields++;
                                                                    openDangerField();
                                                                }
                                                            }, 500);
                                                        }
                                                    }
                                                }, 520);
                                            }
                                        }, 500);
                                    }
                                }, 480);
                            } else if (pickCircle == 5) {
                                // Stop on circle 5: the light reaches 5 at 2050 ms and the result
                                // follows at 2550 ms, the longest path in the single-field case.
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                                if (currentDangerCircle == 5) {
                                                                    gameStatusTextView.setText(circlePlayer5.getTitleText() + " je ispao iz igre.");
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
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
                                                                } else {
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            gameStatusTextView.setText(currentCircleView.getTitleText() + " je preživio.");
                                                                            soundManager.play(MainQuizScreenActivity.this, R.raw.survive, gameActive);
                                                                            currentDangerFields++;
                                                                            openDangerField();
                                                                        }
                                                                    }, 500);
                                                                }
                                                            }
                                                        }, 550);
                                                    }
                                                }, 520);
                                            }
                                        }, 500);
                                    }
                                }, 480);
                            }
                        }
                    }
                };
                // Third stage for one field: a full lap from circle 1 to 6 with steps of 400 to
                // 450 ms, 2550 ms in all. It grays circle 6 before sending 130, so the stopping
                // walk starts with every circle gray. Every branch of fourthAnimationHandler1
                // lights circle 1 again first.
                MyHandler thirdAnimationHandler1 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 120) {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            // sendEmptyMessage queues the message rather than
                                                                            // calling handleMessage directly, so the next stage
                                                                            // starts only after this Runnable has returned.
                                                                            fourthAnimationHandler1.sendEmptyMessage(130);
                                                                        }
                                                                    }, 450);
                                                                }
                                                            }, 440);
                                                        }
                                                    }, 430);
                                                }
                                            }, 420);
                                        }
                                    }, 410);
                                }
                            }, 400);
                        }
                    }
                };
                // Second stage for one field: a lap with steps of 250 to 300 ms, 1650 ms in all,
                // slower than the opening lap's 120 to 170 ms. It is entered with all circles gray
                // and lights circle 1 first.
                MyHandler secondAnimationHandler1 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 110) {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            thirdAnimationHandler1.sendEmptyMessage(120);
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
                        }
                    }
                };


                // The opening sequence hands over to secondAnimationHandler1, which hands over to
                // thirdAnimationHandler1; fourthAnimationHandler1 picks the danger circle.
                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                // Opening lap for one field: six steps 120 to 170 ms apart, 870 ms in all. With
                // the second stage at 1650 ms and the third at 2550 ms, the stopping walk begins
                // about 5070 ms after this method is called, plus message dispatch time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                secondAnimationHandler1.sendEmptyMessage(110);
                                                            }
                                                        }, 170);
                                                    }
                                                }, 160);
                                            }
                                        }, 150);
                                    }
                                }, 140);
                            }
                        }, 130);
                    }
                }, 120);
                break;
            // Two adjacent circles are lit at a time.
            case 2:
                // All case labels of one switch statement share a single block scope, so a local
                // declared under one label is still in scope under the others. That is why each
                // branch uses its own set of names: suffix 1, no suffix, 3, 4 and 5. Copying a
                // branch without renaming its four handlers will not compile. Each case must still
                // create its own instances. When control jumps straight to a later label, a local
                // from an earlier case is in scope but not definitely assigned.
                MyHandler fourthAnimationHandler = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Final stage for two fields. It is entered with circles 6 and 1 lit,
                        // because thirdAnimationHandler sends 130 without graying 6. Every branch
                        // except position 1 therefore starts by graying 6 itself.
                        if (msg.what == 130) {
                            Random rando = new Random();
                            // pickCircle is final because the delayed Runnables below capture it.
                            // The lit pair always ends as pickCircle plus the circle before it,
                            // with 6 counting as the circle before 1. Example: pickCircle 4 shows
                            // 3 and 4 from 480 + 500 = 980 ms and is checked at 1500 ms.
                            // pickCircle 6 shows 5 and 6 and is checked at 480 + 500 + 520 + 550 +
                            // 580 = 2630 ms.
                            final int pickCircle = rando.nextInt(6) + 1; // Generate a random number from 1 - 6
                            // Each branch reaches checkDangerCircleRoundTwo after its last delay,
                            // so the check time grows with pickCircle: 0, 480, 980, 1500, 2050 and
                            // 2630 ms for positions 1 to 6.
                            switch (pickCircle) {
                                case 1:
                                    // Position 1 needs no movement. Circles 6 and 1 are already
                                    // lit on entry, so the check runs at once with that pair
                                    // showing.
                                    checkDangerCircleRoundTwo(pickCircle);
                                    break;
                                case 2:
                                    // Every branch below starts by graying 6 and lighting 1 and 2,
                                    // then moves the pair one place per step, 480, 500, 520, 550
                                    // and 580 ms apart.
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                          checkDangerCircleRoundTwo(pickCircle);
                                        }
                                    }, 480);
                                    break;
                                case 3:
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                   checkDangerCircleRoundTwo(pickCircle);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 4:
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkDangerCircleRoundTwo(pickCircle);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 5:
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    checkDangerCircleRoundTwo(pickCircle);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 6:
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Circle 5 is already red from the step before, so
                                                                    // graying 4 and lighting 6 leaves 5 and 6 as the
                                                                    // pair.
                                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            checkDangerCircleRoundTwo(pickCircle);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                            }
                        }
                    }
                };
                // Third stage for two fields: a full lap of six steps, 400 to 440 ms and then 300
                // ms, 2000 ms in all. It stops with 6 and 1 lit.
                MyHandler thirdAnimationHandler = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 120) {
                            // Entered with only circle 1 lit, because the second stage grays 6
                            // before sending 120; lighting 1 and 2 restores the pair.
                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Circle 6 is still red when 130 is sent.
                                                                            // fourthAnimationHandler relies on entering with 6
                                                                            // and 1 lit, and its branches gray 6 themselves.
                                                                            fourthAnimationHandler.sendEmptyMessage(130);
                                                                        }
                                                                    }, 300);
                                                                }
                                                            }, 440);
                                                        }
                                                    }, 430);
                                                }
                                            }, 420);
                                        }
                                    }, 410);
                                }
                            }, 400);
                        }
                    }
                };
                // Second stage for two fields: one lap of 1650 ms. It is entered with only circle
                // 1 lit, because the opening lap grays 6 last, so it lights 2 as well to restore
                // the pair.
                MyHandler secondAnimationHandler = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 110) {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                    // Now send thirdAnimationHandler a delayed message
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Unlike the third stage, this one grays circle 6
                                                                            // before handing over.
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            thirdAnimationHandler.sendEmptyMessage(120);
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
                        }
                    }
                };


                // The opening sequence hands over to secondAnimationHandler, which hands over to
                // thirdAnimationHandler; fourthAnimationHandler picks the danger circle.
                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                // Opening lap for two fields. It starts with 1 and 2 lit and moves the pair one
                // place every 120 to 170 ms, 870 ms in all. After 6 goes gray, only circle 1 is
                // lit when secondAnimationHandler takes over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                        // After this step, circles 2 and 3 are red and circle 1 is gray.
                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                        circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                        circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                        circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                secondAnimationHandler.sendEmptyMessage(110);
                                                            }
                                                        }, 170);
                                                    }
                                                }, 160);
                                            }
                                        }, 150);
                                    }
                                }, 140);
                            }
                        }, 130);
                    }
                }, 120);
                break;
            // Three adjacent circles are lit at a time.
            case 3:
                // Final stage for three fields. It is entered with circles 5, 6 and 1 lit, the
                // state thirdAnimationHandler3 leaves behind. It walks the window forward a random
                // number of steps, then passes the stop position to checkDangerCircleRoundThree.
                // Every branch except position 1 starts by graying the trailing circle 5.
                MyHandler fourthAnimationHandler3 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 130) {
                            Random rando = new Random();
                            // There are seven outcomes over six circles. Each step drops the
                            // trailing circle and lights the next, so the leading lit circle is
                            // ((pickCircle - 1) % 6) + 1, shown together with the two circles
                            // before it. pickCircle 4 ends with 2, 3 and 4 lit from 980 ms and is
                            // checked at 1500 ms. pickCircle 7 ends on 5, 6 and 1, the same window
                            // as pickCircle 1, but is checked only after 480 + 500 + 520 + 550 +
                            // 580 + 600 = 3230 ms. checkDangerCircleRoundThree receives the raw
                            // value 1 to 7, not the wrapped circle number.
                            final int pickCircle = rando.nextInt(7) + 1; // Generate a random number from 1 - 7

                            // Check times for positions 1 to 7 are 0, 480, 980, 1500, 2050, 2630
                            // and 3230 ms after this message arrives.
                            switch (pickCircle) {
                                case 1:
                                    // Position 1 is the entry window 5, 6, 1 itself, so the check
                                    // runs immediately.
                                    checkDangerCircleRoundThree(pickCircle);
                                    break;
                                case 2:
                                    // Every other branch begins by graying 5 and lighting 2,
                                    // giving the window 6, 1, 2, then moves one place per step.
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDangerCircleRoundThree(pickCircle);
                                        }
                                    }, 480);
                                    break;
                                case 3:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkDangerCircleRoundThree(pickCircle);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 4:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkDangerCircleRoundThree(pickCircle);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 5:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    checkDangerCircleRoundThree(pickCircle);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 6:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            checkDangerCircleRoundThree(pickCircle);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 7:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    checkDangerCircleRoundThree(pickCircle);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                            }
                        }
                    }
                };
                // Third stage for three fields. It runs only five steps, 400 to 440 ms apart and
                // 2100 ms in all, rather than a full lap. It therefore stops with 5, 6 and 1 lit,
                // the window with circle 1 leading that fourthAnimationHandler3 expects. Adding or
                // removing a step here shifts every stopping position by one.
                MyHandler thirdAnimationHandler3 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 120) {
                            // Entered with 1 and 2 lit, because the second stage grays 6 before
                            // sending 120; lighting 3 restores the window 1, 2, 3.
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Sent with 5, 6 and 1 still lit;
                                                                    // fourthAnimationHandler3 grays 5 itself.
                                                                    fourthAnimationHandler3.sendEmptyMessage(130);
                                                                }
                                                            }, 440);
                                                        }
                                                    }, 430);

                                                }
                                            }, 420);

                                        }
                                    }, 410);

                                }
                            }, 400);
                        }
                    }
                };
                // Second stage for three fields: six steps of 250 to 300 ms. They bring the window
                // back to 1 and 2 before handing over with 6 grayed.
                MyHandler secondAnimationHandler3 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 110) {
                            // Entered with 1 and 2 lit, left so by the opening lap; lighting 3
                            // restores the window 1, 2, 3.
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                            // Now send thirdAnimationHandler a delayed message
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            thirdAnimationHandler3.sendEmptyMessage(120);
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
                        }
                    }
                };


                // The opening sequence hands over to secondAnimationHandler3, which hands over to
                // thirdAnimationHandler3; fourthAnimationHandler3 picks the danger circle.
                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                // Opening lap for three fields. It starts with 1 to 3 lit, and each step grays the
                // trailing circle and lights the one three places ahead: 1 off and 4 on, then 2
                // off and 5 on. After 870 ms it ends with 1 and 2 lit once 6 goes gray.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                secondAnimationHandler3.sendEmptyMessage(110);
                                                            }
                                                        }, 170);
                                                    }
                                                }, 160);
                                            }
                                        }, 150);
                                    }
                                }, 140);
                            }
                        }, 130);
                    }
                }, 120);
                break;
            // Four adjacent circles are lit at a time.
            case 4:
                // Final stage for four fields. It is entered with 4, 5, 6 and 1 lit. Every branch
                // but position 1 first grays the trailing circle 4 and lights 2, which moves the
                // window to 5, 6, 1 and 2.
                MyHandler fourthAnimationHandler4 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 130) {
                            Random rando = new Random();
                            // There are eight outcomes over six circles. The leading circle is
                            // ((pickCircle - 1) % 6) + 1, shown together with the three circles
                            // before it. pickCircle 8 wraps to leading circle 2, with 5, 6, 1 and
                            // 2 lit, and is checked after 480 + 500 + 520 + 550 + 580 + 600 + 620
                            // = 3850 ms. pickCircle 7 and pickCircle 1 both end on 4, 5, 6 and 1.
                            // checkDangerCircleRoundFour receives the raw value 1 to 8.
                            final int pickCircle = rando.nextInt(8) + 1; // Generate a random number from 1 - 8

                            // Check times for positions 1 to 8 run from 0 ms up to 3850 ms, one
                            // step more for each position.
                            switch (pickCircle) {
                                case 1:
                                    // Position 1 is the entry window 4, 5, 6, 1, so it is checked
                                    // at once.
                                    checkDangerCircleRoundFour(pickCircle);
                                    break;
                                case 2:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDangerCircleRoundFour(pickCircle);
                                        }
                                    }, 480);
                                    break;
                                case 3:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkDangerCircleRoundFour(pickCircle);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 4:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkDangerCircleRoundFour(pickCircle);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 5:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    checkDangerCircleRoundFour(pickCircle);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 6:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            checkDangerCircleRoundFour(pickCircle);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 7:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    checkDangerCircleRoundFour(pickCircle);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 8:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            checkDangerCircleRoundFour(pickCircle);
                                                                                        }
                                                                                    }, 620);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                            }
                        }
                    }
                };
                // Third stage for four fields: four steps, 400 to 430 ms apart and 1660 ms in all.
                // It stops with 4, 5, 6 and 1 lit so that circle 1 leads when
                // fourthAnimationHandler4 starts. The step count is tied to the entry window that
                // every branch of that handler assumes.
                MyHandler thirdAnimationHandler4 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 120) {
                            // Entered with 1, 2 and 3 lit, because the second stage grays 6 last;
                            // lighting 4 restores the window.
                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Sent with 4, 5, 6 and 1 still lit;
                                                            // fourthAnimationHandler4 grays 4 first.
                                                            fourthAnimationHandler4.sendEmptyMessage(130);
                                                        }
                                                    }, 430);

                                                }
                                            }, 420);

                                        }
                                    }, 410);

                                }
                            }, 400);
                        }
                    }
                };
                // Second stage for four fields: six steps of 250 to 300 ms, ending with 1, 2 and 3
                // lit after 6 is grayed.
                MyHandler secondAnimationHandler4 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 110) {
                            // Entered with 1, 2 and 3 lit; lighting 4 restores the four-circle
                            // window.
                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                    // Now send thirdAnimationHandler a delayed message
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            thirdAnimationHandler4.sendEmptyMessage(120);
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
                        }
                    }
                };


                // The opening sequence hands over to secondAnimationHandler4, which hands over to
                // thirdAnimationHandler4; fourthAnimationHandler4 picks the danger circle.
                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                // Opening lap for four fields. It starts with 1 to 4 lit, and each step moves the
                // window one place: 1 off and 5 on, 2 off and 6 on, 3 off and 1 on. It ends with
                // 1, 2 and 3 lit after 870 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                secondAnimationHandler4.sendEmptyMessage(110);
                                                            }
                                                        }, 170);
                                                    }
                                                }, 160);
                                            }
                                        }, 150);
                                    }
                                }, 140);
                            }
                        }, 130);
                    }
                }, 120);
                break;
            // Every other value lands here: 5 and anything larger, including the initial 10, as
            // well as 0 and negative counts. All of them get five lit circles.
            default:
                // Final stage for five or more fields. It is entered with 3, 4, 5, 6 and 1 lit, so
                // only circle 2 is gray. Every branch but position 1 begins by graying 3 and
                // lighting 2.
                MyHandler fourthAnimationHandler5 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 130) {
                            Random rando = new Random();
                            // There are nine outcomes over six circles. The leading circle is
                            // ((pickCircle - 1) % 6) + 1, shown together with the four circles
                            // before it. pickCircle 9 wraps to leading circle 3, with 5, 6, 1, 2
                            // and 3 lit, and is checked after 3850 + 650 = 4500 ms, the longest
                            // wait of any branch. Positions 1 and 7 end on the same window, as do
                            // 2 and 8, and 3 and 9. checkDangerCircleRoundFive receives the raw
                            // value 1 to 9.
                            final int pickCircle = rando.nextInt(9) + 1; // Generate a random number from 1 - 9

                            // Check times for positions 1 to 9 run from 0 ms up to 4500 ms. Each
                            // extra position adds one step of 480 to 650 ms.
                            switch (pickCircle) {
                                case 1:
                                    // Position 1 is the entry window 3, 4, 5, 6, 1; only circle 2
                                    // is gray while the check runs.
                                    checkDangerCircleRoundFive(pickCircle);
                                    break;
                                case 2:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkDangerCircleRoundFive(pickCircle);
                                        }
                                    }, 480);
                                    break;
                                case 3:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checkDangerCircleRoundFive(pickCircle);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 4:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkDangerCircleRoundFive(pickCircle);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 5:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    checkDangerCircleRoundFive(pickCircle);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 6:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            checkDangerCircleRoundFive(pickCircle);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 7:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    checkDangerCircleRoundFive(pickCircle);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 8:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            checkDangerCircleRoundFive(pickCircle);
                                                                                        }
                                                                                    }, 620);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                                case 9:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                                                            new Handler().postDelayed(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    checkDangerCircleRoundFive(pickCircle);
                                                                                                }
                                                                                            }, 650);
                                                                                        }
                                                                                    }, 620);
                                                                                }
                                                                            }, 600);
                                                                        }
                                                                    }, 580);
                                                                }
                                                            }, 550);
                                                        }
                                                    }, 520);
                                                }
                                            }, 500);
                                        }
                                    }, 480);
                                    break;
                            }
                        }
                    }
                };
                // Third stage for five or more fields: three steps, 400 to 420 ms apart and 1230
                // ms in all, stopping with 3, 4, 5, 6 and 1 lit. Across the cases, the more
                // circles are lit, the fewer third-stage steps it takes to bring circle 1 to the
                // front.
                MyHandler thirdAnimationHandler5 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 120) {
                            // Entered with 1 to 4 lit, because the second stage grays 6 last;
                            // lighting 5 restores the window.
                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Sent with 3, 4, 5, 6 and 1 still lit; the stopping
                                                    // walk grays 3 first.
                                                    fourthAnimationHandler5.sendEmptyMessage(130);
                                                }
                                            }, 420);

                                        }
                                    }, 410);

                                }
                            }, 400);
                        }
                    }
                };
                // Second stage for five or more fields. Every step grays the trailing circle and
                // lights the circle five places ahead, wrapping from 6 to 1: 1 off and 6 on, then
                // 2 off and 1 on.
                MyHandler secondAnimationHandler5 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 110) {
                            // Entered with 1 to 4 lit; lighting 5 restores the five-circle window.
                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                            thirdAnimationHandler5.sendEmptyMessage(120);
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
                        }
                    }
                };


                // The opening sequence hands over to secondAnimationHandler5, which hands over to
                // thirdAnimationHandler5; fourthAnimationHandler5 picks the danger circle.
                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));
                // Opening lap for five or more fields. Only circle 6 starts gray, and each step
                // moves the gray gap one place: 1 off and 6 on, then 2 off and 1 on. It ends with
                // 1 to 4 lit after 870 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                secondAnimationHandler5.sendEmptyMessage(110);
                                                            }
                                                        }, 170);

                                                    }
                                                }, 160);
                                            }
                                        }, 150);
                                    }
                                }, 140);
                            }
                        }, 130);
                    }
                }, 120);
                break;
        }

    }

}
