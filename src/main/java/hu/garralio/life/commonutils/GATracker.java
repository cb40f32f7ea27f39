/*
 * Sends app-open and screen-view events to FirebaseAnalytics. install creates the instance only
 * when tracking is enabled, and both log methods do nothing while it is null.
 */
package hu.garralio.life.commonutils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import hu.garralio.life.BuildConfig;
import hu.garralio.life.app.LifeApp;

/**
 * Screen and start tracking through FirebaseAnalytics. install() runs at the end of
 * LifeApp.onCreate; with BuildConfig.ANYLITICS_TRACKING_ENABLED false nothing is tracked.
 */
public class GATracker {

    /**
     * Stays null until install() runs with tracking enabled, so log calls made before that are
     * skipped.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static void install() {
        if (BuildConfig.ANYLITICS_TRACKING_ENABLED) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(LifeApp.getContext());
        }
    }

    public static void onActivityStarted() {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
        }
    }

    public static void trackScreen(String screenName) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            // The name goes in as the SCREEN_NAME parameter of a SCREEN_VIEW event.
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }
}
