/*
 * Reads and writes string values in one private SharedPreferences file named by PREFS_NAME,
 * through the context given at construction.
 */
package me.fendevo.kviz.ruskirulet;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private Context context;

    private final String PREFS_NAME="me.fendevo.kviz.ruskirulet.preferences";

    public PreferencesHelper(Context context) {

        this.context = context;
    }

    public String getString(String key, String defaultValue){

        // The file is looked up by name on every call, so this helper caches nothing.
        return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString(key,defaultValue);

    }

    public void putString(String key, String value){

        SharedPreferences.Editor sharedPreferencesEditor=context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putString(key,value);
        // commit writes synchronously on the calling thread, so a getString right after sees the
        // new value.
        sharedPreferencesEditor.commit();
    }
}
