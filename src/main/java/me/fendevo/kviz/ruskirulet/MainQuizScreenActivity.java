package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Runs one quiz game for five named players. A wrong answer or a timeout sends the player to a
 * roulette over danger circles, and a match eliminates a player.
 *
 * Quiz screen with six player circles. The active player is held twice, as a number in
 * currentPlayer and as the view in currentCircleView, and the two are set at different moments
 * while the starting player is picked.
 *
 * Game screen with six player circles arranged as a ring. The roulette lights a group of adjacent
 * circles, moves it around the ring in timed steps and stops at a random position. A red_true fill
 * marks a lit circle, gray_ring an unlit one and black an eliminated one.
 *
 * The round checks map a danger circle number from 1 to 5 onto circlePlayer1 to circlePlayer5.
 * Any other number matches no player.
 */
public class MainQuizScreenActivity extends Activity implements View.OnClickListener{

    /**
     * Declaration of important UI elements.
     */
    TextView gameStatusTextView, questionTextView, option1TextView, option2TextView, option3TextView, option4TextView, newGameDialogScoreTextView,
             newGameDialogCreatePlayersTextView, newGameDialogSamePlayersTextView;

    private TextView startFinalRoundTextView;

    /**
     * circlePlayer1 to circlePlayer6 are circles 1 to 6 of the roulette ring, in that order, and
     * the ring wraps from 6 back to 1. getPlayerWithMaxMoney numbers the same circles 0 to 5.
     *
     * Six circles take part in the highlight sweeps and in the richest-player search, but only
     * players 1 to 5 can be dropped or receive a share.
     *
     * currentCircleView is the circle named in the survival message, which need not be the circle
     * the roulette stopped on.
     */
    CircleView circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5, circlePlayer6,
               circleCountdownTimer, previousCircleView, currentCircleView;

    View roundImageDialogView;

    private View newGameDialogView;

    ImageView roundDialogImageView;


    /**
     * {@link AlertDialog AlertDialog} variable for initializing the dialog appearing at the start of every round,
     * and the dialog appearing when the game ended, in order to determine dialog for the next game.
     */
    AlertDialog roundImageDialog;
    private AlertDialog newGameDialog;


    /**
     * {@link CountDownTimer CountDownTimer} instances for setting up time in which the answer should be picked.
     */
    CountDownTimer countDownTimer;
    private CountDownTimer finalCountDownTimer;


    /**
     * {@link PowerManager.WakeLock WakeLock} instance.
     */
    PowerManager.WakeLock wakeLock;


    /**
     * Game state fields.
     */
    private static final int NEXT_QUESTION_STATE = 410;

    private static final int NEXT_FINAL_QUESTION_STATE = 420;

    private static final int FINAL_ROUND_STATE = 500;

    /**
     * NEXT_QUESTION_STATE allows player selection and regular answers on options 3 and 4.
     * FINAL_ROUND_STATE marks the final round.
     */
    int currentState = 0;

    /**
     * Set to NEXT_FINAL_QUESTION_STATE whenever a final question is loaded; options 1 and 2
     * require it.
     */
    private int currentQuestionState;


    /**
     * Fields for the current onClick state, the current correct answer and the current player.
     *
     * currentOnClickState is compared with NEXT_QUESTION_STATE for regular answers and with
     * FINAL_ROUND_STATE for final answers on options 1 and 2.
     *
     * currentCorrectAnswer holds the slot of the right option in regular rounds and the final
     * item's answer in the final round.
     *
     * Players are numbered 1 to 5 and map to circlePlayer1 through circlePlayer5. The starting 0,
     * or any number outside that range, selects no circle. Player number 1 to 6. The value 0
     * matches no case in the switches below, so it stands for no player selected.
     */
    int currentOnClickState = 0, currentCorrectAnswer = 0, currentPlayer = 0;


    /**
     * Current round number.
     *
     * Must stay between 1 and 4, since getRandomQuestion only has question arrays for those
     * rounds. Starts at 1 and rises by one after each drop.
     *
     * 1-based round counter. The single-field roulette raises it by one on each elimination, just
     * before startRound runs.
     *
     * Goes up by one each time a player drops out, always just before startRound runs, so
     * startRound already sees the new round number.
     *
     * Rounds start at 1. The prize and the robot accuracy both depend on this value.
     */
    int currentRoundNumber = 1;


    /**
     * Danger field count and current danger circle.
     *
     * Starting at 10 means the first openDangerField call takes the default branch and flashes all
     * five circles. Any value above 10 triggers the round time limit instead.
     *
     * How many adjacent circles the roulette lights at once. Values 1 to 4 select their own
     * branch; every other value, including this initial 10, uses the five-circle default. Each
     * survival in the single-field roulette raises it by one.
     *
     * Grows by one on every survival, and is raised before openDangerField is called.
     *
     * This count starts at 10 and only grows, by one per survival.
     *
     * currentDangerCircle is the 1-based number of the circle whose stop eliminates; the default 0
     * matches no circle.
     */
    int currentDangerFields = 10, currentDangerCircle = 0;


    /**
     * Declaration of arrays for keeping questions for all 4 quiz rounds.
     */
    QuestionItem[] firstRoundQuestionArray, secondRoundQuestionArray, thirdRoundQuestionArray, fourthRoundQuestionArray;

    QuestionItem currentQuestionItem;


    /**
     * Animation handler states.
     */
    private static final int FIRST_ANIMATION_HANDLER_FINISHED = 110;

    private static final int SECOND_ANIMATION_HANDLER_FINISHED = 120;

    private static final int THIRD_ANIMATION_HANDLER_FINISHED = 130;


    /**
     * Whether the game is active and whether a final answer option is clicked.
     *
     * gameActive is passed to every soundManager.play call.
     *
     * finalAnswerOptionClicked is set on the first final-round answer and when the final countdown
     * ends, and cleared when option 3 loads the next question. While it is set, a tap on option 3
     * does not move on.
     */
    private boolean gameActive, finalAnswerOptionClicked;


    /**
     * Declaration of {@link FinalQuestionItem FinalQuestionItem} class array that holds all final questions of the game.
     */
    private FinalQuestionItem[] finalQuestionItems;


    /**
     * Declaration of current final question item, current final question number and previous question id.
     */
    FinalQuestionItem currentFinalQuestionItem;

    /**
     * finalQuestionNumber indexes finalQuestionItems and wraps after 9. finalCorrectCount ends the
     * final round once it reaches 4 and another correct answer arrives.
     */
    int finalQuestionNumber = 0;

    /**
     * Starts at 0, which getRandomQuestion never returns, so the first draw never retries. It is
     * not reset between rounds, so the first draw of a new round also avoids the index last used
     * in the previous round.
     *
     * Kept across calls to getFinalRoundRandomQuestions, so the first draw of a new call also
     * avoids the last id of the previous call. It starts at 0, which no drawn id can equal.
     */
    private int previousQuestionId;


    /**
     * Final round correct answer count and whether an answer option is clicked.
     */
    int finalCorrectCount = 0;

    /**
     * answerOptionClicked is set on the first accepted regular-round tap and cleared when a player
     * circle is selected, so each question takes one answer.
     */
    boolean answerOptionClicked = false, quickGameEnabled;


    PlaySound soundManager;
    DatabaseHelper db;


     /**
     * onCreate method that gets called when an activity is created.
     * Used for initializing variables and constants.
     *
     * @param savedInstanceState previously saved state of the activity, if any.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window feature requests once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_quiz_screen_layout);

        Bundle b = getIntent().getExtras();
        // With no extras the flag is left at its default of false. Only the presence of the
        // "QuickGame" key matters, not its value.
        if (b != null) {
            if (b.containsKey("QuickGame")) {
                quickGameEnabled = true;
            } else {
                quickGameEnabled = false;
            }
        }

        // Method for setting up the DatabaseHelper.
        db = new DatabaseHelper(this);

        // Method for initializing PlaySound class that is used for playing shorter sounds in this activity.
        soundManager = new PlaySound(getSoundState());

        // Method for setting the system's LayoutInflater service.
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Initialization of circleView instances.
        circlePlayer1 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player1);
        circlePlayer2 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player2);
        circlePlayer3 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player3);
        circlePlayer4 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player4);
        circlePlayer5 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player5);
        circlePlayer6 = (CircleView) findViewById(R.id.main_quiz_screen_circle_player6);
        circleCountdownTimer = (CircleView) findViewById(R.id.main_quiz_screen_seconds_counter_circle);

        // Initialization of more important UI elements.
        gameStatusTextView = (TextView) findViewById(R.id.main_quiz_screen_game_status_textview);
        questionTextView = (TextView) findViewById(R.id.main_quiz_screen_question_text_view);
        option1TextView = (TextView) findViewById(R.id.main_quiz_screen_answer_option1_text_view);
        option2TextView = (TextView) findViewById(R.id.main_quiz_screen_answer_option2_text_view);
        option3TextView = (TextView) findViewById(R.id.main_quiz_screen_answer_option3_text_view);
        option4TextView = (TextView) findViewById(R.id.main_quiz_screen_answer_option4_text_view);
        startFinalRoundTextView = (TextView) findViewById(R.id.main_quiz_screen_start_final_round_text_view);

        // Initialization of alerting dialog views and UI elements.
        roundImageDialogView = inflater.inflate(R.layout.round_dialog_layout, null);
        roundDialogImageView = (ImageView) roundImageDialogView.findViewById(R.id.round_dialog_image_view);
        newGameDialogView = inflater.inflate(R.layout.new_game_dialog_layout, null);
        newGameDialogScoreTextView = (TextView) newGameDialogView.findViewById(R.id.new_game_dialog_score);
        newGameDialogCreatePlayersTextView = (TextView) newGameDialogView.findViewById(R.id.new_game_dialog_createplayers_textview);
        newGameDialogSamePlayersTextView = (TextView) newGameDialogView.findViewById(R.id.new_game_dialog_sameplayers_textview);

        // Setting the OnClickListeners to the views implementing them.
        circlePlayer1.setOnClickListener(this);
        circlePlayer2.setOnClickListener(this);
        circlePlayer3.setOnClickListener(this);
        circlePlayer4.setOnClickListener(this);
        circlePlayer5.setOnClickListener(this);
        option1TextView.setOnClickListener(this);
        option2TextView.setOnClickListener(this);
        option3TextView.setOnClickListener(this);
        option4TextView.setOnClickListener(this);
        startFinalRoundTextView.setOnClickListener(this);
        newGameDialogCreatePlayersTextView.setOnClickListener(this);
        newGameDialogSamePlayersTextView.setOnClickListener(this);

        // Initialization and setting of view in the alert dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        roundImageDialog = builder.create();
        // Zero spacing removes the default padding the dialog would add around the custom view.
        roundImageDialog.setView(roundImageDialogView, 0, 0, 0, 0);
        newGameDialog = new AlertDialog.Builder(this).create();
        newGameDialog.setView(newGameDialogView, 0, 0, 0, 0);

        // Setting the player names.
        setPlayerNames();

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        // The returned tracker is not kept here.
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        // Method for starting the game.
        startRound();
    }


    /**
     * onStart method that gets called when an activity becomes visible to the user.
     */
    @Override
    protected void onStart(){
        super.onStart();
        // Google Analytics activity start report method.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }


    /**
     * onStop method that gets called when the activity is no longer visible to the user.
     */
    @Override
    protected void onStop() {
        // Google Analytics activity stop report method.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }


    /**
     * onDestroy method that gets called when an activity is about to be terminated by the system.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


    /**
     * Method for starting a new round in the quiz game.
     */
    private void startRound(){
        // Overrides the field's initial value of 10, so every round, the first included, starts
        // with one danger field.
        currentDangerFields = 1;

        // Runs before the delayed work is posted. If it ends the game, the posted runnables still
        // run, but gameActive is false, so the round dialog is not shown and no question or
        // final-round state is set up.
        checkForHumanPlayers();

        // Handler for starting a new round after a delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting the game status text.
                gameStatusTextView.setText("Po\u010dinje runda broj " + currentRoundNumber + ".");

                switch (currentRoundNumber) {
                    case 1:
                        // Setting the imageView to picture depicting the round.
                        roundDialogImageView.setImageResource(R.drawable.runda1);
                        break;
                    case 2:
                        // Setting the imageView to picture depicting the round.
                        roundDialogImageView.setImageResource(R.drawable.runda2);
                        break;
                    case 3:
                        // Setting the imageView to picture depicting the round.
                        roundDialogImageView.setImageResource(R.drawable.runda3);
                        break;
                    case 4:
                        // Setting the imageView to picture depicting the round.
                        roundDialogImageView.setImageResource(R.drawable.runda4);
                        break;
                    case 5:
                        // Setting the imageView to picture depicting the round.
                        roundDialogImageView.setImageResource(R.drawable.runda5);
                        break;
                }

                // Displaying the round image dialog.
                if(!MainQuizScreenActivity.this.isFinishing() && gameActive) {
                    roundImageDialog.show();
                }
                // Only the current round's array is loaded; arrays for other rounds keep whatever
                // they held before. Round 5 and above load nothing here.
                switch (currentRoundNumber) {
                    case 1:
                        firstRoundQuestionArray = db.getFirstRoundQuestionArray();
                        break;
                    case 2:
                        secondRoundQuestionArray = db.getSecondRoundQuestionArray();
                        break;
                    case 3:
                        thirdRoundQuestionArray = db.getThirdRoundQuestionArray();
                        break;
                    case 4:
                        // Method for populating the fourthRoundQuestionArray with quizItem values.
                        fourthRoundQuestionArray = db.getFourthRoundQuestionArray();
                        break;
                    default:
                        break;
                }

                // The round image stays up for about 750 ms, shown 500 ms after startRound is
                // called, so the new round begins roughly 1.25 s after the call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the round image dialog.
                        if (roundImageDialog.isShowing()) {
                            roundImageDialog.dismiss();
                        }
                        // Options are hidden in both branches; the final round later keeps them
                        // gone and shows only the start button.
                        hideOptions();

                            if (gameActive) {
                                // Rounds 1 to 4 are question rounds with a picked starting player;
                                // any higher number is treated as the final round.
                                if (currentRoundNumber < 5) {
                                    currentOnClickState = NEXT_QUESTION_STATE;

                                    // Method for determining the starting player for the round.
                                    pickStartingPlayerAnimation();
                                } else {
                                    currentOnClickState = FINAL_ROUND_STATE;

                                    // Method for deselecting all players.
                                    deselectAllPlayers();

                                    // Method for unmarking all players.
                                    unmarkAllPlayers();

                                    // Setting the basic information about the game status to the user.
                                    gameStatusTextView.setText("Imate 60 sekundi da odgovorite na 5 od 10 pitanja! Svako pitanje vredi 200, a ukoliko odgovorite na 5 pitanja dobi\u0107ete bonus od 2000!");

                                    // The final round is played by a single circle, the last
                                    // enabled one, which becomes the current circle before the
                                    // start button appears.
                                    currentCircleView = getOnlyPlayerLeft();
                                    option1TextView.setVisibility(View.GONE);
                                    option2TextView.setVisibility(View.GONE);
                                    option3TextView.setVisibility(View.GONE);
                                    option4TextView.setVisibility(View.GONE);
                                    startFinalRoundTextView.setVisibility(View.VISIBLE);
                                }
                            }

                    }
                }, 750);
            }
        }, 500);
    }


    /**
     * Method for getting the last player in the list who is not disabled.
     *
     * @return The last player who is not disabled, or the current circleView if there is none.
     */
    private CircleView getOnlyPlayerLeft(){
        // The 1-based position of the last enabled circle. For example, with only circles 2 and 4
        // enabled it becomes 4, so circlePlayer4 is returned.
        int lastPlayerLeft = 0;

        // Only circles 1 to 5 are scanned; circlePlayer6 is never considered as the remaining
        // player.
        final CircleView[] circleViewArray = new CircleView[]{circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};

            for(int i = 0; i < circleViewArray.length; i++){
                if(!circleViewArray[i].disabled){
                    lastPlayerLeft = i + 1;
                }
            }

            switch (lastPlayerLeft){
                case 1:
                    return circlePlayer1;
                case 2:
                    return circlePlayer2;
                case 3:
                    return circlePlayer3;
                case 4:
                    return circlePlayer4;
                case 5:
                    return circlePlayer5;
                // No enabled circle leaves lastPlayerLeft at 0, so the current circle is returned
                // unchanged and may still be null.
                default:
                    return currentCircleView;
            }
    }


    /**
     * Method for checking if there are any human players left in the game.
     */
    private void checkForHumanPlayers(){
        // Ends the game as soon as no enabled human circle remains, even if robot circles are
        // still enabled.
        if(!anyHumansHere()){
            gameActive = false;
            displayInterstitial();
            newGameDialog.show();
        }
    }


    /**
     * Boolean method for retrieving the status of existence of any human players in the game.
     *
     * @return True if there are any human players in the game, false otherwise.
     */
    private boolean anyHumansHere(){
        // Same five circles as getOnlyPlayerLeft; circlePlayer6 never counts towards the human
        // check.
        final CircleView[] circleViewArray = new CircleView[]{circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};
        boolean anyHuman = false;

        // The loop does not stop at the first match; any circle that is neither disabled nor a
        // robot makes the result true.
        for(CircleView circleView : circleViewArray){
            if (!circleView.disabled && !circleView.robot) {
                anyHuman = true;
            }
        }

        return anyHuman;
    }


    /**
     * Method for setting the status of the textView for questions that are forwarded on to the next player.
     */
    private void setForwardQuestionGameStatus(){
        // Rounds 1 to 3 ask only for a forward target; round 4 allows forwarding or keeping the
        // question. From round 5 on the status text is left unchanged.
        if(currentRoundNumber < 4){
            gameStatusTextView.setText("Kome prosle\u0111ujete ovo pitanje?");
        } else if(currentRoundNumber == 4) {
            gameStatusTextView.setText("U ovoj rundi mo\u017eete da proslijedite pitanje ili da ga zadr\u017eite za sebe.");
        }
    }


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

                                    currentState = NEXT_QUESTION_STATE;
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

                                    currentState = NEXT_QUESTION_STATE;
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

                                    currentState = NEXT_QUESTION_STATE;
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

                                    currentState = NEXT_QUESTION_STATE;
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

                                    currentState = NEXT_QUESTION_STATE;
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

                                    currentState = NEXT_QUESTION_STATE;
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
            // -1 is taken as no protected player. Any other value is used directly as an index into
            // circleViews, so it must be below 5.
            int playerWithMaxMoney = getPlayerWithMaxMoney();
            if (playerWithMaxMoney != -1) {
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

    /**
     * Builds the final-round set of 10 questions with random ids from 1 to the last final-question
     * id. Only back-to-back repeats are excluded, so an id can still appear again further on in
     * the array.
     */
    private FinalQuestionItem[] getFinalRoundRandomQuestions() {
        int BROJ_PITANJA_U_FINALNOJ_RUNDI = 10;
        FinalQuestionItem[] finalRoundQuestions = new FinalQuestionItem[BROJ_PITANJA_U_FINALNOJ_RUNDI];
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
            finalRoundQuestions[i] = db.getFinalQuestion(randomId);
        }
        return finalRoundQuestions;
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
                    case THIRD_ANIMATION_HANDLER_FINISHED:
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
        // hands over with THIRD_ANIMATION_HANDLER_FINISHED, which only fourthAnimationHandler
        // reacts to.
        Handler thirdAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case SECOND_ANIMATION_HANDLER_FINISHED:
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
                                                                        fourthAnimationHandler.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
        // Second lap, with steps of 150 to 200 ms (1050 ms in total). It ends by sending
        // SECOND_ANIMATION_HANDLER_FINISHED to the third stage. The codes sent and the case labels
        // must change together, because a code that matches no case does nothing and the chain
        // just ends there.
        Handler secondAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case FIRST_ANIMATION_HANDLER_FINISHED:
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
                                                                        thirdAnimationHandler.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                        secondAnimationHandler.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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

    //method to simulate a roulette that picks one player to drop out of the game
    private void pickRandomPlayerForDropping() {
        // The three stage handlers are declared in reverse order because each earlier stage posts
        // to the next one, so the next one must already exist when it is captured here. This last
        // stage reacts only to THIRD_ANIMATION_HANDLER_FINISHED, which the fifth stage sends.
        MyHandler sixthAnimationHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case THIRD_ANIMATION_HANDLER_FINISHED:
                        Random random = new Random();
                        boolean noPlayerChosen = true;
                        int playerChosenForDropping = 0;

                        // At least one of players 1 to 5 must be enabled and must not be the one
                        // returned by getPlayerWithMaxMoney, or this loop never ends.
                        while (noPlayerChosen) {

                            // nextInt(5) gives 0 to 4, and the increment maps that to players 1 to
                            // 5, so circlePlayer6 is never chosen to drop.
                            playerChosenForDropping = random.nextInt(5);
                            playerChosenForDropping++;

                            if (availablePlayers(playerChosenForDropping)) {
                                noPlayerChosen = false;
                            }
                        }

                        // Each case walks the red highlight from player 1 up to the chosen player,
                        // turning the previous circle back to gray, and then shows the drop
                        // message.
                        switch (playerChosenForDropping) {
                            case 1:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

                                gameStatusTextView.setText(circlePlayer1.getTitleText() + " je ispao iz igre.");

                                // The loser stays red for 500 ms before being blacked out.
                                final Handler handlerNewRound1 = new Handler();
                                handlerNewRound1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                        circlePlayer1.setFillColor(getResources().getColor(R.color.black));
                                        // disabled must be set before splitMoneyFromPlayer, so the
                                        // loser is left out of both the recipients and the
                                        // divisor.
                                        circlePlayer1.disabled = true;
                                        circlePlayer1.setTitleText("");
                                        circlePlayer1.setSubtitleText("");

                                        soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                                        splitMoneyFromPlayer(circlePlayer1);

                                        // The round number is raised before startRound, so the
                                        // next round sees the new number.
                                        currentRoundNumber++;
                                        startRound();
                                    }
                                }, 500);
                                break;

                            case 2:
                                final Handler handlerd2 = new Handler();
                                handlerd2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                                        gameStatusTextView.setText(circlePlayer2.getTitleText() + " je ispao iz igre.");

                                        final Handler handlerNewRound2 = new Handler();
                                        handlerNewRound2.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                circlePlayer2.setFillColor(getResources().getColor(R.color.black));
                                                circlePlayer2.disabled = true;
                                                circlePlayer2.setTitleText("");
                                                circlePlayer2.setSubtitleText("");

                                                soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);
                                                splitMoneyFromPlayer(circlePlayer2);

                                                currentRoundNumber++;
                                                startRound();
                                            }
                                        }, 500);
                                    }
                                }, 480);
                                // This runs at once; the delayed step above moves the highlight to
                                // player 2 after 480 ms.
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                break;

                            case 3:
                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                                        /// handler 3
                                        final Handler handlerd3 = new Handler();
                                        handlerd3.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                                                gameStatusTextView.setText(circlePlayer3.getTitleText() + " je ispao iz igre.");

                                                final Handler handlerNewRound3 = new Handler();
                                                handlerNewRound3.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.black));
                                                        circlePlayer3.disabled = true;
                                                        circlePlayer3.setTitleText("");
                                                        circlePlayer3.setSubtitleText("");

                                                        soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

                                                        splitMoneyFromPlayer(circlePlayer3);

                                                        currentRoundNumber++;
                                                        startRound();
                                                    }
                                                }, 500);
                                            }
                                        }, 500);
                                    }
                                }, 480);


                                break;

                            case 4:

                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                                        /// handler 3
                                        final Handler handlerd3 = new Handler();
                                        handlerd3.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                                                final Handler handlerd4 = new Handler();
                                                handlerd4.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                                                        gameStatusTextView.setText(circlePlayer4.getTitleText() + " je ispao iz igre.");

                                                        final Handler handlerNewRound4 = new Handler();
                                                        handlerNewRound4.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer4.setFillColor(getResources().getColor(R.color.black));
                                                                circlePlayer4.disabled = true;
                                                                circlePlayer4.setTitleText("");
                                                                circlePlayer4.setSubtitleText("");

                                                                soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

                                                                splitMoneyFromPlayer(circlePlayer4);

                                                                currentRoundNumber++;
                                                                startRound();
                                                            }
                                                        }, 500);
                                                    }
                                                }, 520);
                                            }
                                        }, 500);
                                    }
                                }, 480);


                                break;

                            case 5:

                                circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                                        /// handler 3
                                        final Handler handlerd3 = new Handler();
                                        handlerd3.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                                                final Handler handlerd4 = new Handler();
                                                handlerd4.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                                                        final Handler handlerd5 = new Handler();
                                                        handlerd5.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                                                                gameStatusTextView.setText(circlePlayer5.getTitleText() + " je ispao iz igre.");


                                                                final Handler handlerNewRound5 = new Handler();
                                                                handlerNewRound5.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.black));
                                                                        circlePlayer5.disabled = true;
                                                                        circlePlayer5.setTitleText("");
                                                                        circlePlayer5.setSubtitleText("");

                                                                        soundManager.play(MainQuizScreenActivity.this, R.raw.drop, gameActive);

                                                                        splitMoneyFromPlayer(circlePlayer5);

                                                                        currentRoundNumber++;
                                                                        startRound();
                                                                    }
                                                                }, 500);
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

            //method used to split money from player ouut of the game
            private void splitMoneyFromPlayer(CircleView loosingPlayerView) {

                // The loser's points are read here and cleared after the split, so a player who is
                // out is never the richest.
                int loosingPlayerPoints = loosingPlayerView.points;

                // This is integer division over the players still enabled, and the remainder is
                // dropped. For example, 1000 points over 3 players gives 333 each, and 1 point is
                // lost. If no player is enabled the count is zero and the division throws
                // ArithmeticException.
                int amountPerRemainingPlayer = loosingPlayerPoints / getActivePlayersNumber();


                // Only players 1 to 5 receive a share; circlePlayer6 is not in this array.
                CircleView[] arrayOfPlayers = {circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};

                for (int i = 0; i < arrayOfPlayers.length; i++) {

                    if (!(arrayOfPlayers[i].disabled)) {
                        arrayOfPlayers[i].points = arrayOfPlayers[i].points + amountPerRemainingPlayer;
                        arrayOfPlayers[i].setSubtitleText(arrayOfPlayers[i].points + " €");
                    }

                }
                loosingPlayerView.points = 0;
            }

            // Counts enabled players among 1 to 5 only.
            private int getActivePlayersNumber() {

                boolean[] playersDisableStatus = new boolean[5];
                playersDisableStatus[0] = circlePlayer1.disabled;
                playersDisableStatus[1] = circlePlayer2.disabled;
                playersDisableStatus[2] = circlePlayer3.disabled;
                playersDisableStatus[3] = circlePlayer4.disabled;
                playersDisableStatus[4] = circlePlayer5.disabled;


                int numberOfActivePlayers = 0;
                for (int i = 0; i < playersDisableStatus.length; i++) {
                    if (playersDisableStatus[i] == false) {
                        numberOfActivePlayers++;
                    }
                }

                return numberOfActivePlayers;
            }

            //method to keep disabled players and the player with the most money from being picked
            private boolean availablePlayers(int playerNumber) {

                // A number outside 1 to 5 matches no case and stays unavailable.
                boolean playerAvailable = false;

                // The richest player is protected from dropping this round.
                int playerWithMaxMoney = getPlayerWithMaxMoney();

                switch (playerNumber) {
                    case 1:
                        playerAvailable = circlePlayer1.disabled == false && (playerWithMaxMoney != 1);
                        break;
                    case 2:
                        playerAvailable = circlePlayer2.disabled == false && (playerWithMaxMoney != 2);
                        break;
                    case 3:
                        playerAvailable = circlePlayer3.disabled == false && (playerWithMaxMoney != 3);
                        break;
                    case 4:
                        playerAvailable = circlePlayer4.disabled == false && (playerWithMaxMoney != 4);
                        break;
                    case 5:
                        playerAvailable = circlePlayer5.disabled == false && (playerWithMaxMoney != 5);
                        break;
                }

                return playerAvailable;
            }

            //method to find player with most money
            public int getPlayerWithMaxMoney() {

                // The screen's search numbered from 1: a tie, or nobody with points, gives 0, no
                // player. circlePlayer6 is included, so the result can be 6. Since 6 never matches
                // a pickable player, nobody is protected in that case.
                return MainQuizScreenActivity.this.getPlayerWithMaxMoney() + 1;
            }

        };

        // This is the third sweep over all six circles, with steps from 400 to 450 ms (2550 ms in
        // total), so the roulette keeps slowing down.
        Handler fifthAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SECOND_ANIMATION_HANDLER_FINISHED:

                        circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

                        //handler 1
                        final Handler handlerd1 = new Handler();
                        handlerd1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                                /// handler 2
                                final Handler handlerd2 = new Handler();
                                handlerd2.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                                        /// handler 3
                                        final Handler handlerd3 = new Handler();
                                        handlerd3.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                                                final Handler handlerd4 = new Handler();
                                                handlerd4.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                        circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                                                        final Handler handlerd5 = new Handler();
                                                        handlerd5.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

                                                                final Handler handlerd6 = new Handler();
                                                                handlerd6.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                        // This hands off to the final stage, which picks and
                                                                        // removes a player.
                                                                        sixthAnimationHandler.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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

                        break;
                }
            }
        };

        // This is the second sweep, with steps from 250 to 300 ms (1650 ms in total). It reacts
        // only to FIRST_ANIMATION_HANDLER_FINISHED.
        Handler fourthAnimationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {

                    circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));

                    //handler 1
                    final Handler handlerd1 = new Handler();
                    handlerd1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                            circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                            /// handler 2
                            final Handler handlerd2 = new Handler();
                            handlerd2.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                                    circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                                    /// handler 3
                                    final Handler handlerd3 = new Handler();
                                    handlerd3.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                            circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                                            final Handler handlerd4 = new Handler();
                                            handlerd4.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                                    circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                                                    final Handler handlerd5 = new Handler();
                                                    handlerd5.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                            circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

                                                            final Handler handlerd6 = new Handler();
                                                            handlerd6.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));
                                                                    // This starts the third sweep.
                                                                    fifthAnimationHandler.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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

        // The first and fastest sweep starts here, with steps from 120 to 170 ms (870 ms in
        // total). Each step turns the previous circle gray and the next one red.
        circlePlayer1.setFillColor(getResources().getColor(R.color.red_true));
        //handler 1
        final Handler handlerd1 = new Handler();
        handlerd1.postDelayed(new Runnable() {
            @Override
            public void run() {
                circlePlayer1.setFillColor(getResources().getColor(R.color.gray_ring));
                circlePlayer2.setFillColor(getResources().getColor(R.color.red_true));

                /// handler 2
                final Handler handlerd2 = new Handler();
                handlerd2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circlePlayer2.setFillColor(getResources().getColor(R.color.gray_ring));
                        circlePlayer3.setFillColor(getResources().getColor(R.color.red_true));

                        /// handler 3
                        final Handler handlerd3 = new Handler();
                        handlerd3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circlePlayer3.setFillColor(getResources().getColor(R.color.gray_ring));
                                circlePlayer4.setFillColor(getResources().getColor(R.color.red_true));

                                final Handler handlerd4 = new Handler();
                                handlerd4.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        circlePlayer4.setFillColor(getResources().getColor(R.color.gray_ring));
                                        circlePlayer5.setFillColor(getResources().getColor(R.color.red_true));

                                        final Handler handlerd5 = new Handler();
                                        handlerd5.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                circlePlayer5.setFillColor(getResources().getColor(R.color.gray_ring));
                                                circlePlayer6.setFillColor(getResources().getColor(R.color.red_true));

                                                final Handler handlerd6 = new Handler();
                                                handlerd6.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        circlePlayer6.setFillColor(getResources().getColor(R.color.gray_ring));

                                                        // This starts the second sweep.
                                                        fourthAnimationHandler.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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

    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity in memory. This base handleMessage does nothing with it; the handlers in
     * pickRandomPlayerForDropping and startDangerFieldRoulette override handleMessage.
     *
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
     * elsewhere in this class are 1-based, so index 2 means circlePlayer3. A tie on the final
     * maximum, or nobody having positive points, gives -1.
     */
    private int getPlayerWithMaxMoney() {
        // The points are read once into this array, so changes made during the loop are not seen.
        int[] playerMoneyArray = {circlePlayer1.points, circlePlayer2.points, circlePlayer3.points,
                circlePlayer4.points, circlePlayer5.points,
                circlePlayer6.points};
        int maxMoneyPlayerId = 0;
        // The running maximum starts at 0, not at the first player's points. So a player with 0 or
        // negative points never becomes the leader, and when every player has 0 points the result is
        // -1.
        int highestMoney = 0;
        int index = 0;

        // A tie with the current maximum resets the result to no player
        while (index < playerMoneyArray.length) {
            int money = playerMoneyArray[index];
            // Only a strictly greater value replaces the leader, so a later, higher value
            // overrides an earlier tie. Example: points 4, 9, 9, 12, 0, 3 give 0, then 1, then -1
            // on the tie, then 3, and 3 is returned.
            if (highestMoney < money) {
                maxMoneyPlayerId = index;
                highestMoney = money;
            } else if (highestMoney == money){
                // Only a tie with the current maximum resets the result; equal values below the
                // maximum are ignored. Example: points 4, 9, 9, 2, 0, 3 return -1.
                maxMoneyPlayerId = -1;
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
        // posted directly from here, then three MyHandler subclasses reached with the what codes
        // FIRST_, SECOND_ and THIRD_ANIMATION_HANDLER_FINISHED. Each handler reacts only to its own
        // code and drops any other message, so the codes only have to match between sender and
        // receiver. Within a stage the lit circles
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
                        if (msg.what == THIRD_ANIMATION_HANDLER_FINISHED) {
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
                // 450 ms, 2550 ms in all. It grays circle 6 before sending its code, so the stopping
                // walk starts with every circle gray. Every branch of fourthAnimationHandler1
                // lights circle 1 again first.
                MyHandler thirdAnimationHandler1 = new MyHandler(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == SECOND_ANIMATION_HANDLER_FINISHED) {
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
                                                                            fourthAnimationHandler1.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {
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
                                                                            thirdAnimationHandler1.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                                secondAnimationHandler1.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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
                        // because thirdAnimationHandler sends its code without graying 6. Every
                        // branch except position 1 therefore starts by graying 6 itself.
                        if (msg.what == THIRD_ANIMATION_HANDLER_FINISHED) {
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
                        if (msg.what == SECOND_ANIMATION_HANDLER_FINISHED) {
                            // Entered with only circle 1 lit, because the second stage grays 6
                            // before sending its code; lighting 1 and 2 restores the pair.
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
                                                                            // Circle 6 is still red when the code is sent.
                                                                            // fourthAnimationHandler relies on entering with 6
                                                                            // and 1 lit, and its branches gray 6 themselves.
                                                                            fourthAnimationHandler.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {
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
                                                                            thirdAnimationHandler.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                                secondAnimationHandler.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == THIRD_ANIMATION_HANDLER_FINISHED) {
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
                        if (msg.what == SECOND_ANIMATION_HANDLER_FINISHED) {
                            // Entered with 1 and 2 lit, because the second stage grays 6 before
                            // sending its code; lighting 3 restores the window 1, 2, 3.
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
                                                                    fourthAnimationHandler3.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {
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
                                                                            thirdAnimationHandler3.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                                secondAnimationHandler3.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == THIRD_ANIMATION_HANDLER_FINISHED) {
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
                        if (msg.what == SECOND_ANIMATION_HANDLER_FINISHED) {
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
                                                            fourthAnimationHandler4.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {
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
                                                                            thirdAnimationHandler4.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                                secondAnimationHandler4.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == THIRD_ANIMATION_HANDLER_FINISHED) {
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
                        if (msg.what == SECOND_ANIMATION_HANDLER_FINISHED) {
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
                                                    fourthAnimationHandler5.sendEmptyMessage(THIRD_ANIMATION_HANDLER_FINISHED);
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
                        if (msg.what == FIRST_ANIMATION_HANDLER_FINISHED) {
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
                                                                            thirdAnimationHandler5.sendEmptyMessage(SECOND_ANIMATION_HANDLER_FINISHED);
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
                                                                secondAnimationHandler5.sendEmptyMessage(FIRST_ANIMATION_HANDLER_FINISHED);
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


    // Round two: the current player drops out if the danger field hits one of the two fields behind it.
    private void checkDangerCircleRoundTwo(int rightCircleNum) {
        // The check hits circle rightCircleNum itself or the one just below it. Example:
        // rightCircleNum = 3 drops out on danger circle 3 or 2, and survives on any other.
        if (currentDangerCircle == rightCircleNum || currentDangerCircle == rightCircleNum - 1) {
            // The player who drops out is chosen by currentDangerCircle, not by rightCircleNum or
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
     * Round three tests seven offsets from rightCircleNum. Example: rightCircleNum = 9 gives 9, 8,
     * 7, 3, 2, 1 and 13 (rightCircleNum + 6 - 2). Of the five player circles, only 1, 2 and 3 lead
     * to a drop.
     */
    private void checkDangerCircleRoundThree(int rightCircleNum) {
        if (currentDangerCircle == rightCircleNum
                || currentDangerCircle == rightCircleNum - 1
                || currentDangerCircle == rightCircleNum - 2
                || currentDangerCircle == rightCircleNum - 6
                || currentDangerCircle == rightCircleNum - 7
                || currentDangerCircle == rightCircleNum - 8
                || currentDangerCircle == rightCircleNum + 6 - 2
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
     * Round four widens round three by one more field in each group: rightCircleNum - 3,
     * rightCircleNum - 9 and rightCircleNum + 6 - 3. Example: rightCircleNum = 9 gives 9, 8, 7, 6,
     * 3, 2, 1, 0, 13 and 12. Of these, player circles 1, 2 and 3 drop out.
     */
    private void checkDangerCircleRoundFour(int rightCircleNum) {
        if (currentDangerCircle == rightCircleNum
                || currentDangerCircle == rightCircleNum - 1
                || currentDangerCircle == rightCircleNum - 2
                || currentDangerCircle == rightCircleNum - 3
                || currentDangerCircle == rightCircleNum - 6
                || currentDangerCircle == rightCircleNum - 7
                || currentDangerCircle == rightCircleNum - 8
                || currentDangerCircle == rightCircleNum - 9
                || currentDangerCircle == rightCircleNum + 6 - 2
                || currentDangerCircle == rightCircleNum + 6 - 3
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
                        currentCircleView.points = 0;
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
            // Each round gives the robot a fixed number of draws from 1 to 4, stopping at the
            // first correct one. Round 1 hits with chance 1 - (3/4)^3 = 37/64, about 58%. Rounds
            // 2 and 3 hit 7/16, about 44%. Round 4 and later hit 1/4.
            switch (currentRoundNumber) {
                case 1:
                    for (int i = 0; i < 3; i++) {
                        // Returns a value between 1 and 4
                        random = r.nextInt(4) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    // When every draw misses, the last wrong draw is returned, so the robot still
                    // clicks an answer.
                    return random;
                case 2:
                    for (int i = 0; i < 2; i++) {
                        // Returns a value between 1 and 4
                        random = r.nextInt(4) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                case 3:
                    for (int i = 0; i < 2; i++) {
                        // Returns a value between 1 and 4
                        random = r.nextInt(4) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                case 4:
                    for (int i = 0; i < 1; i++) {
                        // Returns a value between 1 and 4
                        random = r.nextInt(4) + 1;
                        if (currentCorrectAnswer == random) {
                            return random;
                        }
                    }
                    return random;
                default:
                    return r.nextInt(4) + 1;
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

                // Final-round answer. It requires FINAL_ROUND_STATE and NEXT_FINAL_QUESTION_STATE.
                // finalAnswerOptionClicked latches, so further taps on options 1 or 2 do nothing
                // until option 3 loads the next question. Option 1 counts as correct when the
                // item's answer equals 1.
                if (currentOnClickState == FINAL_ROUND_STATE && currentQuestionState == NEXT_FINAL_QUESTION_STATE && !finalAnswerOptionClicked) {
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
                                    // reset, the latch cleared, and option 3 is clicked in code.
                                    // In the final round that click loads the next question
                                    // and re-arms the answer buttons.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            finalCorrectCount++;
                                            option1TextView.setBackgroundResource(R.drawable.answeroption_drawable);
                                            finalAnswerOptionClicked = false;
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

                // Regular-round answer. It is accepted only in NEXT_QUESTION_STATE, while a question
                // timer exists and before any answer is given. answerOptionClicked stays set until
                // a player circle is selected again.
                if (currentOnClickState == NEXT_QUESTION_STATE && countDownTimer != null && !answerOptionClicked) {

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

                if (currentOnClickState == FINAL_ROUND_STATE && currentQuestionState == NEXT_FINAL_QUESTION_STATE && !finalAnswerOptionClicked) {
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
                                            finalAnswerOptionClicked = false;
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
                if (currentOnClickState == NEXT_QUESTION_STATE && countDownTimer != null && !answerOptionClicked) {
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

                // FINAL_ROUND_STATE is set when the final round starts. From then on option 3 no
                // longer answers. It loads the next final question, whether tapped or clicked in
                // code after a correct answer, but not while an answer's result is pending or
                // after the countdown has ended.
                if (currentState == FINAL_ROUND_STATE) {
                    if (finalAnswerOptionClicked)
                        break;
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
                    currentQuestionState = NEXT_FINAL_QUESTION_STATE;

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

                // Selecting a player works only in NEXT_QUESTION_STATE, and only for a circle that
                // is neither disabled nor already answering. It clears the answer latch and moves
                // the outgoing circle into previousCircleView, the one that collects points after a
                // wrong answer. It then starts a fresh question timer.
                if (currentState == NEXT_QUESTION_STATE && currentPlayer != 1 && !circlePlayer1.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 1;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer1;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer1.getTitleText() + " odgovara na pitanje.");

                    // nextInt(4) + 1 yields 1 to 4. The correct answer goes into that slot and
                    // the three other options fill the remaining slots.
                    int rnd = new Random().nextInt(4) + 1;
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

                    // In round 4 a circle can be selected even when it is already answering, so
                    // the question can be kept. A disabled circle is refused here too.
                    if (currentRoundNumber == 4 && currentState == NEXT_QUESTION_STATE && !circlePlayer1.disabled) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 1;

                        // If the tapped circle is the one already answering (the question is kept
                        // in round 4), another enabled circle is taken. That stops a wrong answer
                        // from moving points onto the answering circle itself. Otherwise the
                        // outgoing circle becomes previous.
                        if (currentCircleView == circlePlayer1)
                            previousCircleView = getOtherPlayer(1);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer1;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer1.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(4) + 1;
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

                if (currentState == NEXT_QUESTION_STATE && currentPlayer != 2 && !circlePlayer2.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 2;

                    // Player 2 applies the same check in regular rounds: if the tapped circle is
                    // the one already answering, getOtherPlayer supplies a different one.
                    if (currentCircleView == circlePlayer2)
                        previousCircleView = getOtherPlayer(2);
                    else
                        previousCircleView = currentCircleView;

                    currentCircleView = circlePlayer2;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer2.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(4) + 1;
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

                    if (currentRoundNumber == 4 && currentState == NEXT_QUESTION_STATE && !circlePlayer2.disabled) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 2;

                        if (currentCircleView == circlePlayer2)
                            previousCircleView = getOtherPlayer(2);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer2;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer2.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(4) + 1;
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

                if (currentState == NEXT_QUESTION_STATE && currentPlayer != 3 && !circlePlayer3.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 3;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer3;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer3.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(4) + 1;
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

                    if (currentRoundNumber == 4 && currentState == NEXT_QUESTION_STATE && !circlePlayer3.disabled) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 3;

                        if (currentCircleView == circlePlayer3)
                            previousCircleView = getOtherPlayer(3);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer3;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer3.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(4) + 1;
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

                if (currentState == NEXT_QUESTION_STATE && currentPlayer != 4 && !circlePlayer4.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 4;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer4;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer4.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(4) + 1;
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

                    if (currentRoundNumber == 4 && currentState == NEXT_QUESTION_STATE && !circlePlayer4.disabled) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 4;

                        if (currentCircleView == circlePlayer4)
                            previousCircleView = getOtherPlayer(4);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer4;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer4.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(4) + 1;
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

                if (currentState == NEXT_QUESTION_STATE && currentPlayer != 5 && !circlePlayer5.disabled) {
                    answerOptionClicked = false;
                    deselectCurrentPlayer();
                    currentPlayer = 5;
                    previousCircleView = currentCircleView;
                    currentCircleView = circlePlayer5;
                    selectCurrentPlayer();
                    gameStatusTextView.setText(circlePlayer5.getTitleText() + " odgovara na pitanje.");

                    int rnd = new Random().nextInt(4) + 1;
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

                    if (currentRoundNumber == 4 && currentState == NEXT_QUESTION_STATE && !circlePlayer5.disabled) {
                        answerOptionClicked = false;
                        deselectCurrentPlayer();
                        currentPlayer = 5;

                        if (currentCircleView == circlePlayer5)
                            previousCircleView = getOtherPlayer(5);
                        else
                            previousCircleView = currentCircleView;

                        currentCircleView = circlePlayer5;

                        selectCurrentPlayer();
                        gameStatusTextView.setText(circlePlayer5.getTitleText() + " odgovara na pitanje.");

                        int rnd = new Random().nextInt(4) + 1;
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
                currentQuestionState = NEXT_FINAL_QUESTION_STATE;
                // FINAL_ROUND_STATE reroutes option 3 to "next question". The final question
                // state, set above, enables the final answer buttons.
                currentState = FINAL_ROUND_STATE;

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
                        // Time is up: options 1 and 2 answer only in FINAL_ROUND_STATE, and the
                        // latch keeps option 3 from moving on.
                        currentOnClickState = 0;
                        finalAnswerOptionClicked = true;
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

}
