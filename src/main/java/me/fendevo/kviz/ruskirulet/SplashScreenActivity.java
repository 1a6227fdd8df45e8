/*
 * Shows a splash image while making sure the local question database is filled, then opens the
 * home screen. A background thread asks the server for the version of each question set and
 * compares it with a local version derived from the last stored row id. Newer sets are downloaded
 * and then parsed into the database by loadingHandler's ONLINE_DATA branch. If nothing is newer,
 * startOfflineMod runs on the UI thread and seeds empty tables from bundled asset JSON through the
 * OFFLINE_DATA branch. The JSON strings and update flags are fields written by one step and read
 * by the next, and the successful paths end by finishing and starting HomeScreenActivity.
 */
package me.fendevo.kviz.ruskirulet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {

    DatabaseHelper db;
    Functions functions=new Functions();
    /**
     * Message codes for loadingHandler: OFFLINE_DATA loads the bundled assets, and ONLINE_DATA
     * loads the downloaded sets.
     */
    private final static int OFFLINE_DATA=100;
    private final static int ONLINE_DATA=110;
    /**
     * Set versions, local and server; a server value above the local one triggers a download of
     * that set.
     */
    private int offlineDbVersion;
    private int onlineDbVersion;
    private int offlineFinalQuestionsDbVersion;
    private int onlineFinalQuestionsDbVersion;
    private String offlineQuestionsJsonString;
    private String onlineQuestionsJsonString;
    private String offlineFinalQuestionsJsonString;
    private String onlineFinalQuestionsJsonString;
    /**
     * Set in startOnlineMod when a set was downloaded; the ONLINE_DATA branch parses only the sets
     * flagged here.
     */
    private boolean updateQuestionsData;
    private boolean updateFinalQuestionsData;
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen_layout);
        // Opened here and closed in onStop.
        db=new DatabaseHelper(getApplicationContext());
        /*SET CENTER_CROP FOR IMAGE SCALE TYPE*/
        ImageView splashImageView = (ImageView)findViewById(R.id.splash);
        splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        /*INIT ANALYTICS TRACKER*/
        MyApplication application=(MyApplication) getApplication();
        application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        /*ASK THE SERVER FOR NEWER QUESTIONS OFF THE MAIN THREAD, WHERE WEBTASK MAY BLOCK*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                startOnlineMod();
            }
        }).start();

    }

    private void startOnlineMod(){

        WebTask webTask = new WebTask();
        try {
            onlineDbVersion = Integer.parseInt(webTask.getQuestionsDbVersion().trim());
            onlineFinalQuestionsDbVersion = Integer.parseInt(webTask.getFinalQuestionsDbVersion().trim());
        }catch (NumberFormatException e){
            // No server, or no number from it: a version not read stays 0, so nothing is newer.
            Log.w("ONLINE_STATE",String.valueOf(e));
        }
        offlineDbVersion = getOfflineQuestionsDbVersion();
        offlineFinalQuestionsDbVersion = getOfflineFinalQuestionsDbVersion();

        /*DOWNLOAD EACH SET WHOSE SERVER VERSION IS NEWER*/
        if(onlineDbVersion > offlineDbVersion){
            // Passes the local version as the query value; for example, a last local id of 57
            // gives version 5, and a server version of 6 then fetches with last_db_version=5.
            onlineQuestionsJsonString = webTask.getNewQuestions(offlineDbVersion);
            updateQuestionsData = true;
        }
        if(onlineFinalQuestionsDbVersion > offlineFinalQuestionsDbVersion){
            onlineFinalQuestionsJsonString = webTask.getNewFinalQuestions(offlineFinalQuestionsDbVersion);
            updateFinalQuestionsData = true;
        }

        if(updateQuestionsData || updateFinalQuestionsData){
            // Sent from the worker thread; the handler belongs to the main thread, so parsing and
            // database writes happen there.
            loadingHandler.sendEmptyMessage(ONLINE_DATA);
        }else {

            /*START THE APP IN OFFLINE MOD*/
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Moves to the UI thread because startOfflineMod may start activities and post
                    // to loadingHandler.
                    startOfflineMod();
                }
            });
        }
    }

    private void startOfflineMod(){

        try{

            /*CHECK IF THE DATABASE EXISTS*/
            if(db.doesDatabaseExist(getApplicationContext(),"ruletDB")){
                Log.w("DATABASE_STATE","EXISTS");

                /*IF DATABASE EXISTS -CHECK IF BOTH LOCAL QUESTIONS TABLES ARE EMPTY*/
                if(db.isQuestionsTableEmpty() && db.isFinalQuestionTableEmpty()){
                    Log.w("DATABASE_STATE","Empty");
                    /*IF BOTH QUESTIONS TABLES ARE EMPTY*/
                    offlineQuestionsJsonString=functions.jsonToStringFromAssetFolder("questions_data.json",getApplicationContext());
                    offlineFinalQuestionsJsonString=functions.jsonToStringFromAssetFolder("final_questions_data.json",getApplicationContext());
                    loadingHandler.sendEmptyMessage(OFFLINE_DATA);

                }else {

                    /*IF EITHER QUESTIONS TABLE HAS DATA START NEXT ACTIVITY*/

                    /*GO TO THE NEXT ACTIVITY*/
                    Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
                    finish();
                    startActivity(i);
                }

            }else if(!db.doesDatabaseExist(getApplicationContext(),"ruletDB")){
                /*IF DATABASE DOESN'T EXIST*/

                Log.w("DATABASE_STATE","DOESN'T EXIST");
                offlineQuestionsJsonString=functions.jsonToStringFromAssetFolder("questions_data.json",getApplicationContext());
                offlineFinalQuestionsJsonString=functions.jsonToStringFromAssetFolder("final_questions_data.json",getApplicationContext());
                loadingHandler.sendEmptyMessage(OFFLINE_DATA);

            }

        }catch (IOException e){
            // Only logged; this path posts no message and opens no activity.
            Log.e("IOException",String.valueOf(e));
        }
    }

    /**
     * Created as a field during construction on the main thread, so it binds to that thread's
     * looper and runs handleMessage there even for messages sent from the worker thread.
     */
    Handler loadingHandler=new Handler(){

        @Override
        public  void handleMessage(Message message){

            JSONObject jsonObject;

            // Parses each asset's data array: question rows need question, answer, level and
            // option1 to option3, and final question rows need question and an integer answer. A
            // missing key throws JSONException.
            if(message.what == OFFLINE_DATA){

                try {
                    JSONObject jsonObj=new JSONObject(offlineQuestionsJsonString);
                    JSONArray jsonArray=jsonObj.getJSONArray("data");

                    for(int i=0;i<jsonArray.length();i++){

                        jsonObject=jsonArray.getJSONObject(i);

                        QuestionItem item=new QuestionItem();
                        item.question = jsonObject.getString("question");
                        item.answer = jsonObject.getString("answer");
                        item.level = jsonObject.getInt("level");
                        item.option1 = jsonObject.getString("option1");
                        item.option2 = jsonObject.getString("option2");
                        item.option3 = jsonObject.getString("option3");

                        // Rows are added one at a time, so a JSONException part-way leaves the
                        // earlier rows in the table.
                        db.addQuestion(item);

                    }
                    JSONObject j = new JSONObject(offlineFinalQuestionsJsonString);
                    JSONArray jArray = j.getJSONArray("data");

                    for(int i =0;i<jArray.length();i++){

                        jsonObject = jArray.getJSONObject(i);
                        FinalQuestionItem item = new FinalQuestionItem();
                        item.question = jsonObject.getString("question");
                        item.answer = jsonObject.getInt("answer");
                        db.addFinalQuestion(item);
                    }

                    /*GO TO THE NEXT ACTIVITY*/
                    Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
                    finish();
                    startActivity(i);

                }catch (JSONException jsonException){

                    // Even when asset parsing fails, the app moves on to the home screen with
                    // whatever rows were stored.
                    Log.e("JSONException",String.valueOf(jsonException));
                    /*GO TO THE NEXT ACTIVITY*/
                    Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
                    finish();
                    startActivity(i);
                }
            }

            if(message.what == ONLINE_DATA){

                /*IF USER ONLINE THEN PARSE THE ONLINE DATA*/

                try {

                    // A set whose flag is false was not downloaded, so its string field is still
                    // null and is not parsed.
                    if(updateQuestionsData){
                        JSONObject jsonObj=new JSONObject(onlineQuestionsJsonString);
                        JSONArray jsonArray=jsonObj.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){


                            jsonObject=jsonArray.getJSONObject(i);
                            QuestionItem item=new QuestionItem();
                            item.question = jsonObject.getString("question");
                            item.answer = jsonObject.getString("answer");
                            item.level = jsonObject.getInt("level");
                            item.option1 = jsonObject.getString("option1");
                            item.option2 = jsonObject.getString("option2");
                            item.option3 = jsonObject.getString("option3");

                            db.addQuestion(item);
                        }
                    }

                    if(updateFinalQuestionsData){
                        JSONObject jObj = new JSONObject(onlineFinalQuestionsJsonString);
                        JSONArray jArray=jObj.getJSONArray("data");
                        for(int i =0;i<jArray.length();i++){

                            jsonObject = jArray.getJSONObject(i);
                            FinalQuestionItem item = new FinalQuestionItem();
                            item.question = jsonObject.getString("question");
                            item.answer = jsonObject.getInt("answer");
                            db.addFinalQuestion(item);
                        }
                    }

                    /*GO TO THE NEXT ACTIVITY*/
                    Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
                    finish();
                    startActivity(i);

                }catch (JSONException e){
                    // If online data cannot be parsed, for example when getAction returned an
                    // empty body, this falls back to startOfflineMod, which seeds from assets only
                    // when both tables are still empty.
                    Log.e("JSONException",e.toString());
                    /*JSON EXCEPTION OCCURRED*/
                    startOfflineMod();
                }
            }

        }
    };

    @Override
    protected void onStart() {

        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {

        // Releases the database each time the activity stops, pairing with the helper created in
        // onCreate.
        db.close();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    /**
     * Derives the set version from the last row id by integer division by 10, so ids 50 to 59 all
     * give version 5; with no database file the version is 0.
     */
    public int getOfflineQuestionsDbVersion(){

        if(db.doesDatabaseExist(getApplicationContext(),"ruletDB")){
            int lastQuestionsId = db.getLastQuestionItemId();
            return (lastQuestionsId / 10);

        }else {

            return 0;
        }
    }

    /**
     * Applies the same rule to final questions, based on the last final question id.
     */
    public int getOfflineFinalQuestionsDbVersion(){

        if(db.doesDatabaseExist(getApplicationContext(),"ruletDB")){
            int lastFinalQuestionId = db.getLastFinalQuestionItemId();

            return (lastFinalQuestionId / 10);
        }else {

            return 0;
        }
    }
}
