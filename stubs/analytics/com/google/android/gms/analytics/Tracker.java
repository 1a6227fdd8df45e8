/*
 * Stand-in for the analytics service's Tracker, which no registry serves. It tracks nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    public void enableAutoActivityTracking(boolean enabled) {
    }
}
