/*
 * Sets up a game with five player slots, each an EditText whose text is mirrored into a CircleView
 * title, before launching MainQuizScreenActivity. On creation it may offer to restore names saved
 * under the player_N_name preference keys. GenericTextWatcher then copies every edit into the
 * matching circle, falling back to the slot's default numbered label when the field is empty.
 * Checkboxes for slots 2 to 5 swap a slot to a fixed bot name and lock typing, keeping the earlier
 * text in previousTextN to restore when unticked. Pressing the start view saves the circle titles,
 * not the field text, to preferences and opens the quiz screen.
 */
package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Acts as the listener for all four bot checkboxes, telling them apart by view id in
 * onCheckedChanged.
 */
public class CreateQuizScreenActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bot toggles exist only for slots 2 to 5; slot 1 has no checkbox and is always typed by hand.
     */
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    CheckBox checkBox5;

    /**
     * Circle titles are what gets saved when the game starts, so they, not the EditTexts, hold the
     * names that count.
     */
    CircleView circlePlayer1;
    CircleView circlePlayer2;
    CircleView circlePlayer3;
    CircleView circlePlayer4;
    CircleView circlePlayer5;

    EditText inputPlayer1;
    EditText inputPlayer2;
    EditText inputPlayer3;
    EditText inputPlayer4;
    EditText inputPlayer5;

    /**
     * Text each field held just before its checkbox was ticked; null until the first tick, and
     * read back on untick.
     */
    String previousText2;
    String previousText3;
    String previousText4;
    String previousText5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.create_quiz_screen_layout);

        TextView tvStartGame = (TextView) findViewById(R.id.create_quiz_screen_layout_start_game_btn_image_view);
        // The custom font is loaded from the app's assets each time the screen is created.
        tvStartGame.setTypeface(
                Typeface.createFromAsset(getAssets(), "RussoOneRegular.ttf")
        );

        inputPlayer1 = (EditText) findViewById(R.id.create_quiz_screen_layout_player1_edit_text);
        inputPlayer2 = (EditText) findViewById(R.id.create_quiz_screen_layout_player2_edit_text);
        inputPlayer3 = (EditText) findViewById(R.id.create_quiz_screen_layout_player3_edit_text);
        inputPlayer4 = (EditText) findViewById(R.id.create_quiz_screen_layout_player4_edit_text);
        inputPlayer5 = (EditText) findViewById(R.id.create_quiz_screen_layout_player5_edit_text);

        circlePlayer1 = (CircleView) findViewById(R.id.create_quiz_screen_layout_circle_player1);
        circlePlayer2 = (CircleView) findViewById(R.id.create_quiz_screen_layout_circle_player2);
        circlePlayer3 = (CircleView) findViewById(R.id.create_quiz_screen_layout_circle_player3);
        circlePlayer4 = (CircleView) findViewById(R.id.create_quiz_screen_layout_circle_player4);
        circlePlayer5 = (CircleView) findViewById(R.id.create_quiz_screen_layout_circle_player5);

        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
        checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox) findViewById(R.id.checkBox5);

        // The activity itself handles all four toggles; see onCheckedChanged.
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);
        checkBox5.setOnCheckedChangeListener(this);

        // Load old names for players
        if(RuletApp.preferencesHelper.getString("player_1_name", "").equalsIgnoreCase("")) {
            // Do nothing
        } else {
            // The dialog is offered only when a first name was stored and it differs, ignoring
            // case, from the default slot 1 label; a blank or default name means nothing worth
            // restoring. Only slot 1's stored name is tested, so slots 2 to 5 are offered whenever
            // slot 1 qualifies.
            if(!RuletApp.preferencesHelper.getString("player_1_name", "").equalsIgnoreCase("Igra\u010d 1")) {

                final AlertDialog inputOldNamesDialog = new AlertDialog.Builder(this).create();
                inputOldNamesDialog.setTitle(getString(R.string.input_old_names_dialog_title));
                inputOldNamesDialog.setMessage(getString(R.string.input_old_names_dialog_text));
                // Declining resets every circle to its default label but leaves the text fields as
                // they are.
                inputOldNamesDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ne", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        circlePlayer1.setTitleText("Igra\u010d 1");
                        circlePlayer2.setTitleText("Igra\u010d 2");
                        circlePlayer3.setTitleText("Igra\u010d 3");
                        circlePlayer4.setTitleText("Igra\u010d 4");
                        circlePlayer5.setTitleText("Igra\u010d 5");
                        inputOldNamesDialog.dismiss();
                    }
                });
                inputOldNamesDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Da", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each key falls back to its slot's default label if missing, so a partly
                        // saved set still fills all five slots.
                        String player1Name = RuletApp.preferencesHelper.getString("player_1_name", "Igra\u010d 1");
                        String player2Name = RuletApp.preferencesHelper.getString("player_2_name", "Igra\u010d 2");
                        String player3Name = RuletApp.preferencesHelper.getString("player_3_name", "Igra\u010d 3");
                        String player4Name = RuletApp.preferencesHelper.getString("player_4_name", "Igra\u010d 4");
                        String player5Name = RuletApp.preferencesHelper.getString("player_5_name", "Igra\u010d 5");

                        circlePlayer1.setTitleText(player1Name);
                        circlePlayer2.setTitleText(player2Name);
                        circlePlayer3.setTitleText(player3Name);
                        circlePlayer4.setTitleText(player4Name);
                        circlePlayer5.setTitleText(player5Name);

                        // These setText calls run after onCreate has attached the watchers, so
                        // each one also sets its circle to the same text again.
                        inputPlayer1.setText(player1Name);
                        inputPlayer2.setText(player2Name);
                        inputPlayer3.setText(player3Name);
                        inputPlayer4.setText(player4Name);
                        inputPlayer5.setText(player5Name);

                        inputOldNamesDialog.dismiss();
                    }
                });
                inputOldNamesDialog.show();

            }
        }

        // Each watcher is built with its own field, whose id later picks the circle to update.
        inputPlayer1.addTextChangedListener(new GenericTextWatcher(inputPlayer1));
        inputPlayer2.addTextChangedListener(new GenericTextWatcher(inputPlayer2));
        inputPlayer3.addTextChangedListener(new GenericTextWatcher(inputPlayer3));
        inputPlayer4.addTextChangedListener(new GenericTextWatcher(inputPlayer4));
        inputPlayer5.addTextChangedListener(new GenericTextWatcher(inputPlayer5));

        tvStartGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Names come from circle titles, so an empty field is saved as its default label
                // and a bot slot as its bot name.
                String player1Name = circlePlayer1.getTitleText();
                String player2Name = circlePlayer2.getTitleText();
                String player3Name = circlePlayer3.getTitleText();
                String player4Name = circlePlayer4.getTitleText();
                String player5Name = circlePlayer5.getTitleText();

                RuletApp.preferencesHelper.putString("player_1_name", player1Name);
                RuletApp.preferencesHelper.putString("player_2_name", player2Name);
                RuletApp.preferencesHelper.putString("player_3_name", player3Name);
                RuletApp.preferencesHelper.putString("player_4_name", player4Name);
                RuletApp.preferencesHelper.putString("player_5_name", player5Name);

                // finish is not called, so this screen stays on the back stack with its slots as
                // they were.
                Intent i = new Intent(CreateQuizScreenActivity.this, MainQuizScreenActivity.class);
                startActivity(i);
            }
        });

        // Get tracker.
        ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
    }

    /**
     * Mirrors one EditText into its CircleView; the view passed in decides, by its id, which
     * circle is updated.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after every change, including setText calls from the checkbox and dialog handlers.
         * Example: clearing field 2 sets circle 2 to the default slot 2 label; typing any
         * character then replaces that label with the typed text.
         */
        public void afterTextChanged(Editable editable) {

            String text = editable.toString();

            // Ids outside the five cases fall through the switch and change nothing.
            switch(view.getId()) {

                case R.id.create_quiz_screen_layout_player1_edit_text:
                    if(text.equalsIgnoreCase("") || text == null) {
                        circlePlayer1.setTitleText("Igra\u010d 1");
                    } else {
                        circlePlayer1.setTitleText(text);
                    }
                    break;

                case R.id.create_quiz_screen_layout_player2_edit_text:
                    if(text.equalsIgnoreCase("") || text == null) {
                        circlePlayer2.setTitleText("Igra\u010d 2");
                    } else {
                        circlePlayer2.setTitleText(text);
                    }
                    break;

                case R.id.create_quiz_screen_layout_player3_edit_text:
                    if(text.equalsIgnoreCase("") || text == null) {
                        circlePlayer3.setTitleText("Igra\u010d 3");
                    } else {
                        circlePlayer3.setTitleText(text);
                    }
                    break;

                case R.id.create_quiz_screen_layout_player4_edit_text:
                    if(text.equalsIgnoreCase("") || text == null) {
                        circlePlayer4.setTitleText("Igra\u010d 4");
                    } else {
                        circlePlayer4.setTitleText(text);
                    }
                    break;

                case R.id.create_quiz_screen_layout_player5_edit_text:
                    if(text.equalsIgnoreCase("") || text == null) {
                        circlePlayer5.setTitleText("Igra\u010d 5");
                    } else {
                        circlePlayer5.setTitleText(text);
                    }
                    break;

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported after super.onStart so the activity has started before analytics records it.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop, the reverse order of onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Each case mirrors the others with its own slot, bot name and saved text. Example: field
        // 3 holds "Zed"; ticking box 3 saves "Zed" to previousText3 and shows "Bot 2" with typing
        // locked; unticking writes "Zed" back, which the watcher copies to circle 3. Had the field
        // been empty, unticking writes the default slot 3 label instead.
        switch(compoundButton.getId()) {
            case R.id.checkBox2:
                if(b){
                    // Captured before setText overwrites the field with the bot name, or the typed
                    // name would be lost.
                    previousText2 = inputPlayer2.getText().toString();
                    circlePlayer2.setTitleText("Bot 1");
                    inputPlayer2.setText("Bot 1");
                    // TYPE_NULL stops the soft keyboard from editing the field while the slot is a
                    // bot.
                    inputPlayer2.setInputType(InputType.TYPE_NULL);
                } else {
                    // Null covers an untick with no earlier tick; empty covers a tick made while
                    // the field was blank.
                    if(previousText2 == null || previousText2.equalsIgnoreCase("")) {
                        inputPlayer2.setText("Igra\u010d 2");
                    } else {
                        inputPlayer2.setText(previousText2);
                    }
                    // Restores plain text entry. The circle title is not set here because the
                    // setText above already fired the watcher, which updates it.
                    inputPlayer2.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.checkBox3:
                if(b){
                    previousText3 = inputPlayer3.getText().toString();
                    circlePlayer3.setTitleText("Bot 2");
                    inputPlayer3.setText("Bot 2");
                    inputPlayer3.setInputType(InputType.TYPE_NULL);
                } else {
                    if(previousText3 == null || previousText3.equalsIgnoreCase("")) {
                        inputPlayer3.setText("Igra\u010d 3");
                    } else {
                        inputPlayer3.setText(previousText3);
                    }
                    inputPlayer3.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.checkBox4:
                if(b){
                    previousText4 = inputPlayer4.getText().toString();
                    circlePlayer4.setTitleText("Bot 3");
                    inputPlayer4.setText("Bot 3");
                    inputPlayer4.setInputType(InputType.TYPE_NULL);
                } else {
                    if(previousText4 == null || previousText4.equalsIgnoreCase("")) {
                        inputPlayer4.setText("Igra\u010d 4");
                    } else {
                        inputPlayer4.setText(previousText4);
                    }
                    inputPlayer4.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;

            case R.id.checkBox5:
                if(b){
                    previousText5 = inputPlayer5.getText().toString();
                    circlePlayer5.setTitleText("Bot 4");
                    inputPlayer5.setText("Bot 4");
                    inputPlayer5.setInputType(InputType.TYPE_NULL);
                } else {
                    if(previousText5 == null || previousText5.equalsIgnoreCase("")) {
                        inputPlayer5.setText("Igra\u010d 5");
                    } else {
                        inputPlayer5.setText(previousText5);
                    }
                    inputPlayer5.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
        }
    }

}
