// Stand-in for Google Play services analytics (com.google.android.gms.analytics.Tracker): keeps
// the fields it is given and logs each hit instead of sending it to Google's analytics service.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    static final String LOG_TAG = "Tracker";

    final Map<String, String> fields = new HashMap<String, String>();

    Tracker() {
    }

    /** Sets a field sent with every later hit; a null value is kept as null. */
    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** The hit is the tracker's fields overlaid with the given parameters. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        Log.d(LOG_TAG, "hit " + hit);
    }
}
