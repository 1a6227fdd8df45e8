package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import java.util.Random;

public class MainQuizScreenActivity extends Activity implements View.OnClickListener {

    private boolean gameActive;

    CircleView currentCircleView;
    CircleView circlePlayer1;
    CircleView circlePlayer2;
    CircleView circlePlayer3;
    CircleView circlePlayer4;
    CircleView circlePlayer5;

    TextView questionTextView;
    TextView gameStatusTextView;

    QuestionItem[] firstRoundQuestionArray;
    QuestionItem[] secondRoundQuestionArray;
    QuestionItem[] thirdRoundQuestionArray;
    QuestionItem[] fourthRoundQuestionArray;

    QuestionItem currentQuestionItem;

    int currentState = 0;
    /**
     * Players are numbered 1 to 5 and map to circlePlayer1 through circlePlayer5. The starting 0,
     * or any number outside that range, selects no circle.
     */
    int currentPlayer = 0;
    /**
     * Must stay between 1 and 4, since getRandomQuestion only has question arrays for those
     * rounds.
     */
    int currentRoundNumber = 1;
    /**
     * Starting at 10 means the first openDangerField call takes the default branch and flashes all
     * five circles. Any value above 10 triggers the round time limit instead.
     */
    int currentDangerFields = 10;

    /**
     * Flashes the unlocked danger fields red, then draws the next question for the current player.
     * Two chained 700 ms delays mean the question appears about 1.4 s after the call.
     */
    private void openDangerField(){
        // Clears only the background marks. Fill colours are reset by the delayed runnables below.
        unmarkAllPlayers();
        // Values 1 to 5 light that many circles, starting from circlePlayer1. The values 0,
        // negatives and 6 to 10 fall to the default branch, which lights all five.
        if (currentDangerFields <= 10) {
            switch (currentDangerFields){
                case 1:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Otključano je 1. opasno polje.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The grey fill must be restored before selectCurrentPlayer;
                                    // in the other order the blue selection would be painted over.
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    // Depends on the current round's question array meeting the
                                    // size rule in getRandomQuestion.
                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    // Does nothing unless the game is active and the current
                                    // circle is a robot.
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
                case 2:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Otključano je 2. opasno polje.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
                case 3:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Otključano je 3. opasno polje.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
                case 4:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Otključano je 4. opasno polje.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
                case 5:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Otključano je 5. opasno polje.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
                default:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            deselectAllPlayers();
                            gameStatusTextView.setText("Maksimalan broj opasnih polja je otključan.");

                            circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));
                            circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));

                                    selectCurrentPlayer();

                                    currentQuestionItem = getRandomQuestion();

                                    hideOptions();
                                    questionTextView.setText(currentQuestionItem.question);

                                    currentState = 410;
                                    setForwardQuestionGameStatus();
                                    robotForwardQuestion();
                                }
                            }, 700);

                        }
                    }, 700);
                    break;
            }
        } else {
            // round time limit reached: a random player drops out
            hideOptions();
            // 0 is taken as no protected player. Any other value is used directly as an index into
            // circleViews, so it must be below 5.
            int playerWithMaxMoney = getPlayerWithMaxMoney();
            if (playerWithMaxMoney != 0) {
                CircleView[] circleViews = {circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};
                gameStatusTextView.setText("Došlo je do vremenskog ograničenja runde. Nasumično će biti odabran igrač koji ispada. \n "
                        + circleViews[playerWithMaxMoney].getTitleText()
                        + " je najviše zaradio do sada i sigurno neće ispasti.");
            } else {
                gameStatusTextView.setText("Došlo je do vremenskog ograničenja runde. Nasumično će biti odabran igrač koji ispada.");
            }

            // currentDangerFields stays above 10 until this runs 2.5 s later, so a call to
            // openDangerField in between takes this branch again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pickRandomPlayerForDropping();
                    // Reset after the drop, so the following openDangerField call lights a single
                    // field.
                    currentDangerFields = 1;
                }
            }, 2500);
        }
    }

    // robot forwards the question to a random available player
    private void robotForwardQuestion() {
        if(gameActive && currentCircleView.robot){
            // All circles are made unclickable so no tap can forward the question during the 1.5 s
            // wait.
            circlePlayer1.setClickable(false);
            circlePlayer2.setClickable(false);
            circlePlayer3.setClickable(false);
            circlePlayer4.setClickable(false);
            circlePlayer5.setClickable(false);

            Random random = new Random();
            // The pick is 0-based, while availablePlayers and the switch below use 1-based
            // numbers. For example, pick 2 means player 3 and circlePlayer3.
            int pickPlayer = random.nextInt(5);

            // Keeps drawing until an available player is hit, so at least one of the five must be
            // available or this never ends.
            while(!availablePlayers(pickPlayer+1)){
                pickPlayer = random.nextInt(5);
            }

            final int finalPickPlayer = pickPlayer + 1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (finalPickPlayer){
                        case 1:
                            // Clickability is restored before the simulated click, so the circles
                            // accept taps again once the robot's turn is done.
                            setCircleViewsClicable();
                            circlePlayer1.performClick();

                            break;
                        case 2:
                            setCircleViewsClicable();
                            circlePlayer2.performClick();

                            break;
                        case 3:
                            setCircleViewsClicable();
                            circlePlayer3.performClick();

                            break;
                        case 4:
                            setCircleViewsClicable();
                            circlePlayer4.performClick();

                            break;
                        case 5:
                            setCircleViewsClicable();
                            circlePlayer5.performClick();

                            break;
                    }
                }
            }, 1500);

        }else{
            return;
        }
    }

    /**
     * Undoes the lock set at the start of a robot turn.
     */
    private void setCircleViewsClicable(){
        circlePlayer1.setClickable(true);
        circlePlayer2.setClickable(true);
        circlePlayer3.setClickable(true);
        circlePlayer4.setClickable(true);
        circlePlayer5.setClickable(true);
    }

    /**
     * Shows the question holder through the fill colour, leaving the background mark set by
     * markCurrentPlayer untouched.
     */
    private void selectCurrentPlayer(){
        //set current player that displays question
        switch (currentPlayer){
            case 1:
                circlePlayer1.setFillColor(getResources().getColor(R.color.blue_select));
                break;
            case 2:
                circlePlayer2.setFillColor(getResources().getColor(R.color.blue_select));
                break;
            case 3:
                circlePlayer3.setFillColor(getResources().getColor(R.color.blue_select));
                break;
            case 4:
                circlePlayer4.setFillColor(getResources().getColor(R.color.blue_select));
                break;
            case 5:
                circlePlayer5.setFillColor(getResources().getColor(R.color.blue_select));
                break;
        }
    }

    /**
     * Marks the player through the background colour, which unmarkAllPlayers resets to white.
     */
    private void markCurrentPlayer(){
        switch (currentPlayer){
            case 1:
                circlePlayer1.setBackgroundColor(getResources().getColor(R.color.blue_select));
                break;
            case 2:
                circlePlayer2.setBackgroundColor(getResources().getColor(R.color.blue_select));
                break;
            case 3:
                circlePlayer3.setBackgroundColor(getResources().getColor(R.color.blue_select));
                break;
            case 4:
                circlePlayer4.setBackgroundColor(getResources().getColor(R.color.blue_select));
                break;
            case 5:
                circlePlayer5.setBackgroundColor(getResources().getColor(R.color.blue_select));
                break;
        }
    }

    private void unmarkAllPlayers(){
        circlePlayer1.setBackgroundColor(getResources().getColor(R.color.white_true));
        circlePlayer2.setBackgroundColor(getResources().getColor(R.color.white_true));
        circlePlayer3.setBackgroundColor(getResources().getColor(R.color.white_true));
        circlePlayer4.setBackgroundColor(getResources().getColor(R.color.white_true));
        circlePlayer5.setBackgroundColor(getResources().getColor(R.color.white_true));
    }

    /**
     * Starts at 0, which getRandomQuestion never returns, so the first draw never retries. It is
     * not reset between rounds, so the first draw of a new round also avoids the index last used
     * in the previous round.
     */
    private int previousQuestionId;
    /**
     * Returns a question of the current round whose index differs from the previous pick.
     */
    private QuestionItem getRandomQuestion(){
        // Stays 0 if currentRoundNumber is outside 1 to 4, and nextInt(0) then throws
        // IllegalArgumentException before the fallback return is reached.
        int maxQuestionIndex = 0;

        switch (currentRoundNumber){
            case 1:
                maxQuestionIndex = firstRoundQuestionArray.length - 1;
                break;
            case 2:
                maxQuestionIndex = secondRoundQuestionArray.length - 1;
                break;
            case 3:
                maxQuestionIndex = thirdRoundQuestionArray.length - 1;
                break;
            case 4:
                maxQuestionIndex = fourthRoundQuestionArray.length - 1;
                break;
        }

        Random random = new Random();
        // nextInt gives 0 to maxQuestionIndex - 1, and adding 1 shifts this to 1 to
        // maxQuestionIndex, so index 0 is never picked. For an array of 10 questions the pick is 1
        // to 9.
        int questionId = random.nextInt(maxQuestionIndex);
        questionId = questionId + 1;

        // Each round array needs at least 3 entries. With 2, the only candidate is 1, which
        // repeats once it has been drawn, so this retry keeps going. With 1, maxQuestionIndex is 0
        // and nextInt(0) throws.
        while(questionId == previousQuestionId){
            questionId = random.nextInt(maxQuestionIndex);
            questionId = questionId + 1;
        }

        previousQuestionId = questionId;

        switch (currentRoundNumber){
            case 1:
                return firstRoundQuestionArray[questionId];
            case 2:
                return secondRoundQuestionArray[questionId];
            case 3:
                return thirdRoundQuestionArray[questionId];
            case 4:
                return fourthRoundQuestionArray[questionId];
        }

        return secondRoundQuestionArray[questionId];
    }
}
