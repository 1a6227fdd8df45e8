package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

    /**
     * Set on the first accepted regular-round tap and cleared when a player circle is selected, so
     * each question takes one answer.
     */
    boolean answerOptionClicked = false;
    /**
     * Passed to every soundManager.play call.
     */
    private boolean gameActive;
    private AlertDialog newGameDialog;

    CircleView circlePlayer1, circlePlayer2, circlePlayer3,
            circlePlayer4, circlePlayer5, circlePlayer6, currentCircleView, previousCircleView, circleCountdownTimer;

    CountDownTimer countDownTimer;
    private CountDownTimer finalCountDownTimer;

    private FinalQuestionItem[] finalQuestionItems;

    TextView questionTextView, option1TextView, option2TextView, option3TextView, option4TextView,
            gameStatusTextView, newGameDialogScoreTextView;
    private TextView startFinalRoundTextView;
    /**
     * 410 allows player selection and regular answers on options 3 and 4. 500 marks the final
     * round.
     */
    int currentState = 0;
    /**
     * Compared with 410 for regular answers and with 500 for final answers on options 1 and 2.
     */
    int currentOnClickState = 0;
    /**
     * currentCorrectAnswer holds the slot of the right option in regular rounds and the final
     * item's answer in the final round. currentDangerFields starts at 10.
     */
    int currentCorrectAnswer = 0, currentPlayer = 0,
            currentRoundNumber = 1, currentDangerFields = 10, currentDangerCircle = 0;

    /**
     * finalQuestionNumber indexes finalQuestionItems and wraps after 9. finalCorrectCount ends the
     * final round once it reaches 4 and another correct answer arrives.
     */
    int finalQuestionNumber = 0, finalCorrectCount = 0;

    QuestionItem currentQuestionItem;
    FinalQuestionItem currentFinalQuestionItem;

    PlaySound soundManager;
    /**
     * Set on the first final-round answer and cleared when option 3 loads the next question.
     */
    private boolean finalAnswerOptionClicked;
    /**
     * Set to 420 whenever a final question is loaded; options 1 and 2 require it.
     */
    private int currentQuestionState;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.new_game_dialog_createplayers_textview:
                // The dialog is dismissed before finish() so no window stays attached to the
                // finishing activity, which Android would report as leaked.
                newGameDialog.dismiss();
                // Goes back to player setup. Calling finish() first keeps this game screen off the
                // back stack.
                Intent intent = new Intent(this, CreateQuizScreenActivity.class);
                finish();
                startActivity(intent);
                break;
            case R.id.new_game_dialog_sameplayers_textview:
                newGameDialog.dismiss();
                // Relaunches with the intent that started this screen, so the same extras come
                // along. The new instance starts with fresh field values.
                Intent intent2 = getIntent();
                finish();
                startActivity(intent2);
                break;
            case R.id.main_quiz_screen_answer_option1_text_view:

                // Final-round answer. It requires click state 500 and question state 420.
                // finalAnswerOptionClicked latches, so further taps on options 1 or 2 do nothing
                // until option 3 loads the next question. Option 1 counts as correct when the
                // item's answer equals 1.
                if (currentOnClickState == 500 && currentQuestionState == 420 && !finalAnswerOptionClicked) {
                    option1TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);
                    finalAnswerOptionClicked = true;

                    // The result is revealed after one second, with the blue "selected" background
                    // shown in the meantime.
                    if (currentCorrectAnswer == 1) {
                        // A Handler created inside onClick binds to the UI thread's looper. The
                        // delayed runnables therefore run on that thread and may update views.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();

                                soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                currentCircleView.points += getRoundPrizeMoney();
                                currentCircleView.setSubtitleText(currentCircleView.points + " €");


                                // finalCorrectCount counts the correct final answers already
                                // passed. It starts at 0 and is raised on each of the first four.
                                // The fifth correct answer, when the count is already 4, ends the
                                // game with the score dialog.
                                if (finalCorrectCount < 4) {
                                    // After 800 ms the count is raised, the option's background
                                    // reset, and option 3 is clicked in code. In state 500 that
                                    // click loads the next question and re-arms the answer
                                    // buttons.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            finalCorrectCount++;
                                            option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                                            option3TextView.performClick();

                                        }
                                    }, 800);
                                } else {
                                    newGameDialogScoreTextView.setVisibility(View.VISIBLE);
                                    // Appends the amount to whatever text the label already holds,
                                    // so the label's base text is expected to end where the points
                                    // should follow.
                                    newGameDialogScoreTextView.setText(newGameDialogScoreTextView.getText().toString() + currentCircleView.points + " €");
                                    // Stops the countdown so its danger marking and expiry message
                                    // do not keep running behind the end-of-game dialog.
                                    finalCountDownTimer.cancel();
                                    MainQuizScreenActivity.this.displayInterstitial();
                                    newGameDialog.show();
                                }
                            }
                        }, 1000);

                    } else {
                        // Wrong final answer: the player is out. The circle is painted as a danger
                        // field, disabled and cleared, and the end-of-game dialog opens 700 ms
                        // after the drop sound.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();
                                option1TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je ispao iz igre.");

                                currentCircleView.setFillColor(getResources().getColor(R.color.black));
                                currentCircleView.setBackgroundColor(getResources().getColor(R.color.red_field));
                                // A disabled circle is rejected by regular-round selection and
                                // skipped by getOtherPlayer.
                                currentCircleView.disabled = true;
                                currentCircleView.setTitleText("");
                                currentCircleView.setSubtitleText("");
                                finalCountDownTimer.cancel();

                                soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        MainQuizScreenActivity.this.displayInterstitial();
                                        newGameDialog.show();
                                    }
                                }, 700);
                            }
                        }, 1000);

                    }
                }

                // Regular-round answer. It is accepted only in click state 410, while a question
                // timer exists and before any answer is given. answerOptionClicked stays set until
                // a player circle is selected again.
                if (currentOnClickState == 410 && countDownTimer != null && !answerOptionClicked) {

                    option1TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);

                    // Cancelling here keeps the timer from running out while the 1200 ms reveal is
                    // pending.
                    countDownTimer.cancel();

                    answerOptionClicked = true;
                    if (currentCorrectAnswer == 1) {

                        // The reveal waits 1200 ms so the chosen option shows blue before the
                        // correct one is highlighted.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio tačno.");

                                soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                currentCircleView.points += getRoundPrizeMoney();
                                currentCircleView.setSubtitleText(currentCircleView.points + " €");

                                // Raised before openDangerField() so that call sees the new count.
                                // The field starts at 10 and gains one per correct regular answer.
                                currentDangerFields++;
                                openDangerField();
                            }
                        }, 1200);

                    } else {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                option1TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);
                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio netačno.");

                                // On a wrong answer the answerer's points move to the previous
                                // player. For example, 300 and 500 become 0 and 800. With no
                                // previous player the points stay where they are.
                                if (previousCircleView != null) {
                                    previousCircleView.points += currentCircleView.points;
                                    currentCircleView.points = 0;
                                    currentCircleView.setSubtitleText(currentCircleView.points + " €");
                                    previousCircleView.setSubtitleText(previousCircleView.points + " €");
                                }

                                soundManager.play(MainQuizScreenActivity.this, R.raw.wrong, gameActive);

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " igra ruski rulet!");

                                // The answerer now faces the roulette. currentDangerCircle was set
                                // when this circle was selected.
                                startDangerFieldRoulette();

                            }
                        }, 1200);

                    }

                }

                break;
            case R.id.main_quiz_screen_answer_option2_text_view:

                if (currentOnClickState == 500 && currentQuestionState == 420 && !finalAnswerOptionClicked) {
                    option2TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);
                    finalAnswerOptionClicked = true;

                    // Option 2 counts as correct in the final round when the item's answer equals
                    // 0. Otherwise the flow mirrors option 1.
                    if (currentCorrectAnswer == 0) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();

                                soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                currentCircleView.points += getRoundPrizeMoney();
                                currentCircleView.setSubtitleText(currentCircleView.points + " €");


                                // Same five-answer limit as option 1; option 3 is clicked to move
                                // on.
                                if (finalCorrectCount < 4) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            finalCorrectCount++;
                                            option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                                            option3TextView.performClick();

                                        }
                                    }, 800);
                                } else {
                                    newGameDialogScoreTextView.setVisibility(View.VISIBLE);
                                    newGameDialogScoreTextView.setText(newGameDialogScoreTextView.getText().toString() + currentCircleView.points + " €");
                                    finalCountDownTimer.cancel();
                                    MainQuizScreenActivity.this.displayInterstitial();
                                    newGameDialog.show();
                                }
                            }
                        }, 1000);

                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();
                                option2TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je ispao iz igre.");

                                currentCircleView.setFillColor(getResources().getColor(R.color.black));
                                currentCircleView.setBackgroundColor(getResources().getColor(R.color.red_field));
                                currentCircleView.disabled = true;
                                currentCircleView.setTitleText("");
                                currentCircleView.setSubtitleText("");
                                finalCountDownTimer.cancel();

                                soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        MainQuizScreenActivity.this.displayInterstitial();
                                        newGameDialog.show();
                                    }
                                }, 700);
                            }
                        }, 1000);

                    }
                }

                // Same guard and flow as option 1 in the regular round, correct when
                // currentCorrectAnswer is 2.
                if (currentOnClickState == 410 && countDownTimer != null && !answerOptionClicked) {
                    option2TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);
                    countDownTimer.cancel();

                    answerOptionClicked = true;

                    if (currentCorrectAnswer == 2) {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio tačno.");

                                soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                currentCircleView.points += getRoundPrizeMoney();
                                currentCircleView.setSubtitleText(currentCircleView.points + " €");

                                currentDangerFields++;
                                openDangerField();
                            }
                        }, 1200);

                    } else {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                option2TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);
                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio netačno.");

                                soundManager.play(MainQuizScreenActivity.this, R.raw.wrong, gameActive);

                                // Points move to the previous player before the status line
                                // announces the roulette.
                                if (previousCircleView != null) {
                                    previousCircleView.points += currentCircleView.points;
                                    currentCircleView.points = 0;
                                    currentCircleView.setSubtitleText(currentCircleView.points + " €");
                                    previousCircleView.setSubtitleText(previousCircleView.points + " €");
                                }

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " igra ruski rulet!");

                                startDangerFieldRoulette();

                            }
                        }, 1200);

                    }

                }

                break;
            case R.id.main_quiz_screen_answer_option3_text_view:

                // currentState 500 is set when the final round starts. From then on option 3 no
                // longer answers. It loads the next final question, whether tapped or clicked in
                // code after a correct answer.
                if (currentState == 500) {
                    // Re-arms options 1 and 2 for the new question. Without this, both stay
                    // blocked after the first final answer.
                    finalAnswerOptionClicked = false;

                    finalQuestionNumber++;
                    // The index wraps from 9 back to 0, so only entries 0 to 9 are ever read and
                    // finalQuestionItems must hold at least ten items. After ten advances the
                    // questions repeat.
                    if (finalQuestionNumber > 9)
                        finalQuestionNumber = 0;

                    currentFinalQuestionItem = finalQuestionItems[finalQuestionNumber];
                    questionTextView.setText(currentFinalQuestionItem.question);
                    currentCorrectAnswer = currentFinalQuestionItem.answer;
                    currentQuestionState = 420;

                } else {
                    // Outside the final round option 3 is an ordinary answer. Its guard checks
                    // only the timer and the answer latch, not the click state.
                    if (!answerOptionClicked && countDownTimer != null) {
                        option3TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);
                        countDownTimer.cancel();

                        answerOptionClicked = true;

                        if (currentCorrectAnswer == 3) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    highlightCorrectAnswer();

                                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio tačno.");

                                    soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                    currentCircleView.points += getRoundPrizeMoney();
                                    currentCircleView.setSubtitleText(currentCircleView.points + " €");

                                    currentDangerFields++;
                                    openDangerField();
                                }
                            }, 1200);

                        } else {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    option3TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);

                                    highlightCorrectAnswer();

                                    gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio netačno.");

                                    soundManager.play(MainQuizScreenActivity.this, R.raw.wrong, gameActive);

                                    if (previousCircleView != null) {
                                        previousCircleView.points += currentCircleView.points;
                                        currentCircleView.points = 0;
                                        currentCircleView.setSubtitleText(currentCircleView.points + " €");
                                        previousCircleView.setSubtitleText(previousCircleView.points + " €");
                                    }

                                    gameStatusTextView.setText(currentCircleView.getTitleText() + " igra ruski rulet!");

                                    startDangerFieldRoulette();

                                }
                            }, 1200);

                        }
                    }
                }
                break;
            case R.id.main_quiz_screen_answer_option4_text_view:

                // Option 4 is handled as a regular answer. Its guard checks the timer and the
                // answer latch, not the click state.
                if (countDownTimer != null && !answerOptionClicked) {

                    option4TextView.setBackgroundResource(R.drawable.answeroption_blue_drawable);

                    countDownTimer.cancel();

                    answerOptionClicked = true;

                    if (currentCorrectAnswer == 4) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio tačno.");

                                soundManager.play(MainQuizScreenActivity.this, R.raw.correct, gameActive);

                                currentCircleView.points += getRoundPrizeMoney();
                                currentCircleView.setSubtitleText(currentCircleView.points + " €");

                                currentDangerFields++;
                                openDangerField();
                            }
                        }, 1200);
                    } else {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                option4TextView.setBackgroundResource(R.drawable.answeroption_red_drawable);

                                highlightCorrectAnswer();

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " je odgovorio netačno.");

                                soundManager.play(MainQuizScreenActivity.this, R.raw.wrong, gameActive);

                                if (previousCircleView != null) {
                                    previousCircleView.points += currentCircleView.points;
                                    currentCircleView.points = 0;
                                    currentCircleView.setSubtitleText(currentCircleView.points + " €");
                                    previousCircleView.setSubtitleText(previousCircleView.points + " €");
                                }

                                gameStatusTextView.setText(currentCircleView.getTitleText() + " igra ruski rulet!");

                                startDangerFieldRoulette();

                            }
                        }, 1200);

                    }

                }
                break;
            case R.id.main_quiz_screen_circle_player1:

                // Selecting a player works only in state 410, and only for a circle that is
                // neither disabled nor already answering. It clears the answer latch and moves the
                // outgoing circle into previousCircleView, the one that collects points after a
                // wrong answer. It then starts a fresh question timer.
                if (currentState == 410 && currentPlayer != 1 && !circlePlayer1.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 1;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer1;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " odgovara na pitanje.");

                    // nextInt(3) + 1 yields 1, 2 or 3. The correct answer goes into that slot and
                    // the three other options fill the remaining slots.
                    int rnd = new Random().nextInt(3) + 1;
                    currentCorrectAnswer = rnd;
                    // Records which circle the roulette applies to if this answer turns out wrong.
                    currentDangerCircle = 1;

                    // Backgrounds are reset because the previous question left its selection and
                    // result highlights on the options.
                    option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                    switch (rnd) {
                        case 1:
                            option1TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 2:
                            option2TextView.setText(currentQuestionItem.answer);
                            option1TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 3:
                            option3TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option1TextView.setText(currentQuestionItem.option2);
                            option4TextView.setText(currentQuestionItem.option3);
                            break;
                        case 4:
                            option4TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option3);
                            option3TextView.setText(currentQuestionItem.option2);
                            option1TextView.setText(currentQuestionItem.option1);
                            break;
                        default:
                            break;
                    }
                    // Started only after the options are filled, so the countdown never runs over
                    // the previous question's text.
                    startTimer();

                } else {

                    // In round 4 a circle can be selected even when it is already answering or
                    // disabled. The regular-round guard above rejects both.
                    if (currentRoundNumber == 4 && currentState == 410) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 1;

                        // If previousCircleView already equals currentCircleView (after a repeated
                        // selection in round 4), another enabled circle is taken. That stops a
                        // wrong answer from moving points onto the answering circle itself.
                        // Otherwise the outgoing circle becomes previous.
                        if (previousCircleView == currentCircleView)
                            previousCircleView = getOtherPlayer(1);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer1;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer1.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(3) + 1;
                        currentCorrectAnswer = rnd;
                        currentDangerCircle = 1;

                        option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                        switch (rnd) {
                            case 1:
                                option1TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 2:
                                option2TextView.setText(currentQuestionItem.answer);
                                option1TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 3:
                                option3TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option1TextView.setText(currentQuestionItem.option2);
                                option4TextView.setText(currentQuestionItem.option3);
                                break;
                            case 4:
                                option4TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option3);
                                option3TextView.setText(currentQuestionItem.option2);
                                option1TextView.setText(currentQuestionItem.option1);
                                break;
                            default:
                                break;
                        }
                        startTimer();

                    }
                }

                break;
            case R.id.main_quiz_screen_circle_player2:

                if (currentState == 410 && currentPlayer != 2 && !circlePlayer2.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 2;

                    // Player 2 applies the same check in regular rounds: if previous and current
                    // are the same circle, getOtherPlayer supplies a different one.
                    if (previousCircleView == currentCircleView)
                        previousCircleView = getOtherPlayer(2);
                    else
                        previousCircleView = currentCircleView;

                    currentCircleView = circlePlayer2;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer2.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(3) + 1;
                    currentCorrectAnswer = rnd;
                    currentDangerCircle = 2;

                    option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                    switch (rnd) {
                        case 1:
                            option1TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 2:
                            option2TextView.setText(currentQuestionItem.answer);
                            option1TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 3:
                            option3TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option1TextView.setText(currentQuestionItem.option2);
                            option4TextView.setText(currentQuestionItem.option3);
                            break;
                        case 4:
                            option4TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option3);
                            option3TextView.setText(currentQuestionItem.option2);
                            option1TextView.setText(currentQuestionItem.option1);
                            break;
                        default:
                            break;
                    }
                    startTimer();
                } else {

                    if (currentRoundNumber == 4 && currentState == 410) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 2;

                        if (previousCircleView == currentCircleView)
                            previousCircleView = getOtherPlayer(2);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer2;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer2.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(3) + 1;
                        currentCorrectAnswer = rnd;
                        currentDangerCircle = 2;

                        option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                        switch (rnd) {
                            case 1:
                                option1TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 2:
                                option2TextView.setText(currentQuestionItem.answer);
                                option1TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 3:
                                option3TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option1TextView.setText(currentQuestionItem.option2);
                                option4TextView.setText(currentQuestionItem.option3);
                                break;
                            case 4:
                                option4TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option3);
                                option3TextView.setText(currentQuestionItem.option2);
                                option1TextView.setText(currentQuestionItem.option1);
                                break;
                            default:
                                break;
                        }
                        startTimer();

                    }
                }
                break;
            case R.id.main_quiz_screen_circle_player3:

                if (currentState == 410 && currentPlayer != 3 && !circlePlayer3.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 3;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer3;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer3.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(3) + 1;
                    currentCorrectAnswer = rnd;
                    currentDangerCircle = 3;

                    option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                    switch (rnd) {
                        case 1:
                            option1TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 2:
                            option2TextView.setText(currentQuestionItem.answer);
                            option1TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 3:
                            option3TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option1TextView.setText(currentQuestionItem.option2);
                            option4TextView.setText(currentQuestionItem.option3);
                            break;
                        case 4:
                            option4TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option3);
                            option3TextView.setText(currentQuestionItem.option2);
                            option1TextView.setText(currentQuestionItem.option1);
                            break;
                        default:
                            break;
                    }
                    startTimer();
                } else {

                    if (currentRoundNumber == 4 && currentState == 410) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 3;

                        if (previousCircleView == currentCircleView)
                            previousCircleView = getOtherPlayer(3);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer3;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer3.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(3) + 1;
                        currentCorrectAnswer = rnd;
                        currentDangerCircle = 3;

                        option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                        switch (rnd) {
                            case 1:
                                option1TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 2:
                                option2TextView.setText(currentQuestionItem.answer);
                                option1TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 3:
                                option3TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option1TextView.setText(currentQuestionItem.option2);
                                option4TextView.setText(currentQuestionItem.option3);
                                break;
                            case 4:
                                option4TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option3);
                                option3TextView.setText(currentQuestionItem.option2);
                                option1TextView.setText(currentQuestionItem.option1);
                                break;
                            default:
                                break;
                        }
                        startTimer();

                    }
                }
                break;
            case R.id.main_quiz_screen_circle_player4:

                if (currentState == 410 && currentPlayer != 4 && !circlePlayer4.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 4;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer4;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer4.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(3) + 1;
                    currentCorrectAnswer = rnd;
                    currentDangerCircle = 4;

                    option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                    switch (rnd) {
                        case 1:
                            option1TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 2:
                            option2TextView.setText(currentQuestionItem.answer);
                            option1TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 3:
                            option3TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option1TextView.setText(currentQuestionItem.option2);
                            option4TextView.setText(currentQuestionItem.option3);
                            break;
                        case 4:
                            option4TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option3);
                            option3TextView.setText(currentQuestionItem.option2);
                            option1TextView.setText(currentQuestionItem.option1);
                            break;
                        default:
                            break;
                    }
                    startTimer();
                } else {

                    if (currentRoundNumber == 4 && currentState == 410) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 4;

                        if (previousCircleView == currentCircleView)
                            previousCircleView = getOtherPlayer(4);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer4;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer4.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(3) + 1;
                        currentCorrectAnswer = rnd;
                        currentDangerCircle = 4;

                        option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                        switch (rnd) {
                            case 1:
                                option1TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 2:
                                option2TextView.setText(currentQuestionItem.answer);
                                option1TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 3:
                                option3TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option1TextView.setText(currentQuestionItem.option2);
                                option4TextView.setText(currentQuestionItem.option3);
                                break;
                            case 4:
                                option4TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option3);
                                option3TextView.setText(currentQuestionItem.option2);
                                option1TextView.setText(currentQuestionItem.option1);
                                break;
                            default:
                                break;
                        }
                        startTimer();

                    }
                }
                break;
            case R.id.main_quiz_screen_circle_player5:

                if (currentState == 410 && currentPlayer != 5 && !circlePlayer5.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 5;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer5;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer5.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(3) + 1;
                    currentCorrectAnswer = rnd;
                    currentDangerCircle = 5;

                    option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                    option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                    switch (rnd) {
                        case 1:
                            option1TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 2:
                            option2TextView.setText(currentQuestionItem.answer);
                            option1TextView.setText(currentQuestionItem.option1);
                            option3TextView.setText(currentQuestionItem.option3);
                            option4TextView.setText(currentQuestionItem.option2);
                            break;
                        case 3:
                            option3TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option1);
                            option1TextView.setText(currentQuestionItem.option2);
                            option4TextView.setText(currentQuestionItem.option3);
                            break;
                        case 4:
                            option4TextView.setText(currentQuestionItem.answer);
                            option2TextView.setText(currentQuestionItem.option3);
                            option3TextView.setText(currentQuestionItem.option2);
                            option1TextView.setText(currentQuestionItem.option1);
                            break;
                        default:
                            break;
                    }
                    startTimer();
                } else {

                    if (currentRoundNumber == 4 && currentState == 410) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 5;

                        if (previousCircleView == currentCircleView)
                            previousCircleView = getOtherPlayer(5);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer5;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer5.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(3) + 1;
                        currentCorrectAnswer = rnd;
                        currentDangerCircle = 5;

                        option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                        option4TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                        switch (rnd) {
                            case 1:
                                option1TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 2:
                                option2TextView.setText(currentQuestionItem.answer);
                                option1TextView.setText(currentQuestionItem.option1);
                                option3TextView.setText(currentQuestionItem.option3);
                                option4TextView.setText(currentQuestionItem.option2);
                                break;
                            case 3:
                                option3TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option1);
                                option1TextView.setText(currentQuestionItem.option2);
                                option4TextView.setText(currentQuestionItem.option3);
                                break;
                            case 4:
                                option4TextView.setText(currentQuestionItem.answer);
                                option2TextView.setText(currentQuestionItem.option3);
                                option3TextView.setText(currentQuestionItem.option2);
                                option1TextView.setText(currentQuestionItem.option1);
                                break;
                            default:
                                break;
                        }
                        startTimer();

                    }
                }
                break;
            case R.id.main_quiz_screen_start_final_round_text_view:
                // Starts the final round with three options only. Options 1 and 2 answer and
                // option 3 moves on.
                startFinalRoundTextView.setVisibility(View.GONE);
                option1TextView.setVisibility(View.VISIBLE);
                option2TextView.setVisibility(View.VISIBLE);
                option3TextView.setVisibility(View.VISIBLE);

                // Loaded once per final round; entries 0 to 9 are read from it.
                finalQuestionItems = getFinalRoundRandomQuestions();
                // finalQuestionNumber is the starting index and is not reset here. It starts at 0
                // only because the field is initialised that way on a new instance.
                currentFinalQuestionItem = finalQuestionItems[finalQuestionNumber];
                currentQuestionState = 420;
                // State 500 reroutes option 3 to "next question". currentQuestionState 420, set
                // above, enables the final answer buttons.
                currentState = 500;

                questionTextView.setText(currentFinalQuestionItem.question);
                currentCorrectAnswer = currentFinalQuestionItem.answer;

                option1TextView.setText("Da");
                option2TextView.setText("Ne");
                option3TextView.setText("Dalje");

                option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                option2TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                option3TextView.setBackgroundResource(R.drawable.answeroption_drawable);

                // Arms options 1 and 2 for the first final question.
                finalAnswerOptionClicked = false;


                // One 60 second countdown ticking every second covers the whole final round. It is
                // cancelled on a wrong final answer and on the fifth correct one.
                finalCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

                    // Counts down in step with the ticks. onTick first fires as soon as the timer
                    // starts, so the first tick carries 59 and tickCount reaches 50 about nine
                    // seconds in.
                    int tickCount = 59;
                    // Read once, when the timer object is built, so currentCircleView must already
                    // be set when the final round starts. If it is null, this line throws. Marking
                    // begins with the circle after the current one.
                    int dangerPosition = currentCircleView.position + 1;

                    public void onTick(long millisUntilFinished) {

                        // every ten seconds the next player circle becomes a danger field
                        if (tickCount % 10 == 0) {
                            // Keeps the index in 1..6 with a single subtraction. For example, from
                            // position 5 the marks fall on circle 6, then 7 becomes 1, then 2.
                            // Only values 1 to 6 match a case, so any other value paints nothing.
                            if (dangerPosition > 6)
                                dangerPosition = dangerPosition - 6;
                            switch (dangerPosition) {
                                case 1:
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer1.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                                case 2:
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer2.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                                case 3:
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer3.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                                case 4:
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer4.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                                case 5:
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer5.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                                case 6:
                                    circlePlayer6.setFillColor(getResources().getColor(R.color.black));
                                    circlePlayer6.setBackgroundColor(getResources().getColor(R.color.red_field));
                                    break;
                            }
                            // Advances after painting, so the next multiple of ten marks the
                            // following circle. At most six circles are painted in the minute, at
                            // tickCount 50, 40, 30, 20, 10 and 0. The painting is visual only and
                            // never sets the disabled flag.
                            dangerPosition++;
                        }
                        tickCount--;
                        // Shows whole seconds remaining, truncated: 59 400 ms displays as 59.
                        circleCountdownTimer.setTitleText(String.valueOf(millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        answerOptionClicked = true;
                        // CountDownTimer can skip the final tick, so the display is set to 0
                        // explicitly instead of being left at 1.
                        circleCountdownTimer.setTitleText("0");
                        gameStatusTextView.setText("Vrijeme je isteklo. " + currentCircleView.getTitleText() + " nije odgovorio na pitanje.");
                    }
                };

                circleCountdownTimer.setVisibility(View.VISIBLE);

                finalCountDownTimer.start();

                break;
        }
    }

    /**
     * Returns the first of circles 1 to 5 that is not disabled and whose position differs from
     * exclude. The exclude argument uses the same 1-based numbering as position. When none
     * qualifies it falls back to previousCircleView, which may itself be the excluded circle or
     * null.
     */
    private CircleView getOtherPlayer(int exclude) {

        // Checked in order, so the lowest-numbered matching circle wins.
        CircleView[] array = {circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};

        for (int i = 0; i < array.length; i++) {
            if (!array[i].disabled && exclude != array[i].position)
                return array[i];
        }
        return previousCircleView;
    }

    public void displayInterstitial() {
    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity in memory. get() returns null once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<MainQuizScreenActivity> mActivity;

        public MyHandler(MainQuizScreenActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainQuizScreenActivity activity = mActivity.get();
        }
    }

}
