/*
 * Holds the app-wide PreferencesHelper in a static field; init creates it once, and later calls
 * leave it as it is.
 */
package me.fendevo.kviz.ruskirulet;

import android.app.Application;
import android.content.Context;

public class RuletApp extends Application {

    private static RuletApp app;

    public static PreferencesHelper preferencesHelper;

    /**
     * Call this method to initialize all needed services
     * @param context
     */
    public static void init(Context context){

        // Only the first init call constructs the instance that assigns preferencesHelper.
        if(app == null){
            app = new RuletApp(context);
        }
    }

    public RuletApp(Context context) {
        preferencesHelper = new PreferencesHelper(context);

    }
}
