// Stand-in for Google Play services analytics (com.google.android.gms.analytics.GoogleAnalytics):
// Google's analytics service cannot be reached from here. Hands out trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The real one reads the tracker's configuration from the given XML resource; this one does
     * not read it, so the resource need not exist.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
