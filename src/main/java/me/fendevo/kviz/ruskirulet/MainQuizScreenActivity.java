package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class MainQuizScreenActivity extends Activity implements View.OnClickListener{

    /**
     * Declaration of important UI elements.
     */
    TextView gameStatusTextView, questionTextView, option1TextView, option2TextView, option3TextView, option4TextView, newGameDialogScoreTextView,
             newGameDialogCreatePlayersTextView, newGameDialogSamePlayersTextView;

    private TextView startFinalRoundTextView;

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

    int currentState = 0;

    private int currentQuestionState;


    /**
     * Fields for the current onClick state, the current correct answer and the current player.
     */
    int currentOnClickState = 0, currentCorrectAnswer = 0, currentPlayer = 0;


    /**
     * Current round number.
     */
    int currentRoundNumber = 1;


    /**
     * Danger field count and current danger circle.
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

    int finalQuestionNumber = 0;

    private int previousQuestionId;


    /**
     * Final round correct answer count and whether an answer option is clicked.
     */
    int finalCorrectCount = 0;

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
        // Despite its name, playersLeft ends up holding the 1-based position of the last enabled
        // circle, not a count. For example, with only circles 2 and 4 enabled it becomes 4, so
        // circlePlayer4 is returned.
        int playersLeft = 0;

        // Only circles 1 to 5 are scanned; circlePlayer6 is never considered as the remaining
        // player.
        final CircleView[] circleViewArray = new CircleView[]{circlePlayer1, circlePlayer2, circlePlayer3, circlePlayer4, circlePlayer5};

            for(int i = 0; i < circleViewArray.length; i++){
                if(!circleViewArray[i].disabled){
                    playersLeft = i + 1;
                }
            }

            switch (playersLeft){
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
                // No enabled circle leaves playersLeft at 0, so the current circle is returned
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
        for(CircleView aCircleViewArray : circleViewArray){
            if (!aCircleViewArray.disabled && !aCircleViewArray.robot) {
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

}
