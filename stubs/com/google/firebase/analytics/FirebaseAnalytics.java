// Stand-in for Firebase Analytics (real names). No network: logEvent hands on to
// android.util.Log (tag "FirebaseAnalytics") and appends the event name to the public list events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Names of the events logged so far, in order. */
    public final List<String> events = new ArrayList<>();

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    /** One instance per process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // There is no check of the name or parameters here; Firebase validates them and drops
        // events it rejects.
        Log.d("FirebaseAnalytics", name + " " + params);
        events.add(name);
    }
}
