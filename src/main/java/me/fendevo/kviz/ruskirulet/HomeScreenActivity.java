/*
 * Shows the home menu, sending each of three text buttons to a screen and keeping a sound on/off
 * choice in stored preferences. onCreate inflates the layout, applies the asset font, restores the
 * check box from RuletApp.preferencesHelper before attaching listeners, then makes sure the app
 * tracker exists. onStart and onStop report the activity's visible span to Google Analytics.
 * Clicks land in onClick, which picks the target activity by view id, while check changes land in
 * onCheckedChanged, which writes the sound state back.
 */
package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class HomeScreenActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*INFLATE UI ELEMENTS*/
        setContentView(R.layout.home_screen_layout);
        TextView startButton=(TextView)findViewById(R.id.home_screen_layout_start_button);
        TextView rulesButton=(TextView)findViewById(R.id.home_screen_layout_rules_button);
        TextView quickStartButton=(TextView)findViewById(R.id.home_screen_layout_quick_start_button);
        CheckBox soundSwitchButton = (CheckBox)findViewById(R.id.home_screen_layout_sound_switch_button);

        /*GET CUSTOM FONT FROM THE ASSETS FOLDER AND SET THE FONT TO ALL BUTTONS*/
        Typeface customFont=Typeface.createFromAsset(getAssets(), "RussoOneRegular.ttf");
        startButton.setTypeface(customFont);
        rulesButton.setTypeface(customFont);
        quickStartButton.setTypeface(customFont);

        // Shows the stored state; set before the listener, so it stores nothing.
        soundSwitchButton.setChecked(RuletApp.preferencesHelper.getString("sound_switch_state","sound_on").equalsIgnoreCase("sound_off"));

        /*SET LISTENERS*/
        startButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);
        quickStartButton.setOnClickListener(this);
        soundSwitchButton.setOnCheckedChangeListener(this);

        /*START OF GOOGLE ANALYTICS*/

        /*INIT APPLICATION TRACKER*/
        MyApplication application=(MyApplication) getApplication();
        // The returned tracker is not kept; the call only makes MyApplication build and cache it
        // on first use.
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);
    }

    @Override
    protected void onStart(){

        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop(){

        // Stop is reported before super.onStop, mirroring onStart, which reports after
        // super.onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public void onClick(View v){

        // Ids not matched below fall through with no action.
        switch(v.getId()){

            case (R.id.home_screen_layout_start_button):{

                Intent i=new Intent(HomeScreenActivity.this,CreateQuizScreenActivity.class);
                startActivity(i);
                break;
            }
            case (R.id.home_screen_layout_rules_button):{

                Intent i=new Intent(HomeScreenActivity.this,RulesActivity.class);
                startActivity(i);
                break;
            }
            case (R.id.home_screen_layout_quick_start_button):{

                Intent quickGameIntent=new Intent(HomeScreenActivity.this,MainQuizScreenActivity.class);
                // Unlike the start button, this opens the quiz screen directly and passes
                // QuickGame set to true.
                quickGameIntent.putExtra("QuickGame", true);
                startActivity(quickGameIntent);
                break;
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if(compoundButton.getId()==R.id.home_screen_layout_sound_switch_button){

            // The box is inverted: checked means muted, so true stores sound_off and false stores
            // sound_on, matching how onCreate reads it back.
            if(b == true){

                RuletApp.preferencesHelper.putString("sound_switch_state","sound_off");
                // Reads the value back with the same default, so the log shows what was actually
                // stored.
                Log.e("sound state",RuletApp.preferencesHelper.getString("sound_switch_state","sound_on"));
            }else {

                RuletApp.preferencesHelper.putString("sound_switch_state","sound_on");
                Log.e("sound state",RuletApp.preferencesHelper.getString("sound_switch_state","sound_on"));
            }

        }


    }

}
