package com.prilevio.plat.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * STAND-IN for Google Analytics, which cannot be had here: it logs each event instead of sending
 * it.
 */
public class PlatGoogleAnalytics {

    private static final String TAG = "PlatGoogleAnalytics";

    public PlatGoogleAnalytics(Activity activity) {
    }

    public void googleTrackerEvent(String category, String action) {
        Log.i(TAG, "event " + category + " / " + action);
    }
}
