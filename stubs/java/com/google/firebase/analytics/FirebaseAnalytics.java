/*
 * Stand-in for Google's Firebase Analytics (com.google.firebase:firebase-analytics), which no
 * registry used here serves. It keeps the part of its API the app calls (getInstance, logEvent and
 * the event/param names GATracker uses) and sends nothing anywhere: each event is only logged.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + (params != null ? " " + params : ""));
    }
}
