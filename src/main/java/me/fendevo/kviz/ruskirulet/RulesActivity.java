package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Shows the rules of the game, opened from the home screen.
 */
public class RulesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rules_layout);
    }
}
