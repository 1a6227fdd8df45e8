/*
 * Creates Google Analytics trackers on demand and, at process start, sets up the RuletApp
 * preferences helper. Activities call getTracker, which builds a tracker once per TrackerName and
 * returns the cached one after that.
 */
package me.fendevo.kviz.ruskirulet;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application {
    private static final String PROPERTY_ID="UA-XXXXXXXX-X";

    /**
     * Holds one tracker per enum value and is filled only by getTracker.
     */
    HashMap<TrackerName,Tracker> mTrackers=new HashMap<TrackerName, Tracker>();
    public static int GENERAL_TRACKER=0;
    public enum TrackerName{
        APP_TRACKER,
        GLOBAL_TRACKER,
    }

    @Override
    public void onCreate(){

        super.onCreate();
        RuletApp.init(this);
    }

    /**
     * Synchronized so two callers cannot both build a tracker for the same name. APP_TRACKER and
     * any other name use the global_tracker XML config, while GLOBAL_TRACKER uses the PROPERTY_ID
     * string.
     */
    synchronized Tracker getTracker(TrackerName trackerId){
        if(!mTrackers.containsKey(trackerId)){
            GoogleAnalytics analytics=GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            Tracker t;
            if(trackerId== TrackerName.APP_TRACKER){
                t=analytics.newTracker(R.xml.global_tracker);

            }else if(trackerId==TrackerName.GLOBAL_TRACKER){

                t=analytics.newTracker(PROPERTY_ID);
            }else {

                t=analytics.newTracker(R.xml.global_tracker);
            }

            /*START TRACKING ALL ACTIVITIES*/
            t.enableAutoActivityTracking(true);
            mTrackers.put(trackerId,t);
        }
        return mTrackers.get(trackerId);
    }
}
