/*
 * Application subclass that sets up shared services at process start and keeps the selected server
 * URL in a static field. onCreate stores the instance, installs crash reporting and the tracker,
 * and initializes ActiveAndroid. It then makes sure a valid server URL is saved, writing the
 * default otherwise, before caching it. AppPrefs wraps one private SharedPreferences file with
 * typed getters and setters for font size, personalized settings, the server URL and a test-server
 * flag. Its setSelectedServer writes both the preference and the static URL, so
 * getSelectedServerUrl stays in step after a change.
 */
package hu.garralio.life.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;

import hu.garralio.config.ServerUrl;
import hu.garralio.life.advertisement.Advertisement;
import hu.garralio.life.commonutils.CrashlyticsModul;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.SDKUtil;
import hu.garralio.life.customviews.ButtonFontSize;

import java.util.ArrayList;
import java.util.List;

public class LifeApp extends MultiDexApplication {

    private static LifeApp instance;
    private static String selectedServerUrl;
    public static ArrayList<Advertisement> mainAdvertisements;
    AppPrefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so any code reached from the calls below that asks getInstance or getContext
        // gets this instance rather than null.
        instance = LifeApp.this;
        CrashlyticsModul.install();

        ActiveAndroid.initialize(this);
        prefs = new AppPrefs(this);
        // A null or malformed saved URL fails URLUtil.isValidUrl, so the default server replaces
        // it.
        if(!prefs.hasSelectedServerUrl()){
            prefs.setSelectedServer(ServerUrl.getDefaultServer());
        }
        // Read back from prefs, which already hold the default if it was just applied.
        selectedServerUrl = prefs.getSelectedServerUrl();

        // setWebContentsDebuggingEnabled only exists from API 19, hence the version check.
        if (SDKUtil.minKitkat()) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        GATracker.install();
    }

    public static LifeApp getInstance() {
        return instance;
    }

    public static ContextWrapper getContext() {
        return getInstance();
    }

    public static String getSelectedServerUrl() {
        return selectedServerUrl;
    }

    public AppPrefs getPrefs() {
        return prefs;
    }

    public static class AppPrefs {

        public static final String PREF_APP_FONTSIZE = "fontsize";
        public static final String PREF_APP_VERSION_CODENAME = "app_codename";
        public static final String PREF_APP_VERSION_STRING = "app_version";
        public static final String PREF_APP_FIRST_START_COMPLETED = "firststartcompleted";
        public static final String PREF_APP_PUSH_NOTIFICATIONS = "pushnotifications";
        public static final String PREF_FRONT_VIEW_LAYOUT = "frontlayout";
        public static final String PREF_APP_PERSONALIZE_SEEN = "personalize_seen";
        public static final String PREF_APP_PERSONALIZED_SETTINGS = "personalize_setting";

        /**
         * Joins personalized items into one string, so no item may contain it, or reading splits
         * that item apart.
         */
        static final String SEPARATOR = "XXXXX";

        static String APP_PREFS_NAME = "LifeAppPreferencesssss";
        public static final String PREF_APP_VIEWSWICHTER = "viewswitcher";
        private static final String PREF_SELECTED_SERVER_URL = "selectedServerUrl";
        private static final String PREF_USE_TEST_SERVER = "userTestServer";

        SharedPreferences prefs;
        LifeApp ctx;
        int mode;

        public AppPrefs(LifeApp appInstance) {
            this.ctx = appInstance;
            mode = Context.MODE_PRIVATE;
            prefs = appInstance.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
        }

        public AppPrefs set(String key, String value) {
            SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
            prefsPrivateEditor.putString(key, value);
            // commit writes synchronously; its boolean result is ignored.
            prefsPrivateEditor.commit();
            return this;
        }

        private AppPrefs set(String key, boolean value) {
            SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
            prefsPrivateEditor.putBoolean(key, value);
            prefsPrivateEditor.commit();
            return this;
        }

        /**
         * Returns null when the key is absent.
         */
        public String get(String key) {
            return (prefs.getString(key, null));
        }

        private Boolean get(String key, boolean defaultValue) {
            return (prefs.getBoolean(key, defaultValue));
        }

        public void setFontSize(ButtonFontSize.FontSize fontSize) {
            set(PREF_APP_FONTSIZE, fontSize.name());
        }

        /**
         * With no saved value this returns SMALL. A saved name that is not an enum constant makes
         * valueOf throw IllegalArgumentException.
         */
        public ButtonFontSize.FontSize getFontSize() {
            String fontSize = get(PREF_APP_FONTSIZE);
            if (fontSize == null) return ButtonFontSize.FontSize.SMALL;
            return ButtonFontSize.FontSize.valueOf(fontSize);
        }


        /**
         * Stored as a boolean and read back by getPersonalizeSeen with false as the default;
         * nothing here sets it back to false.
         */
        public void setPersonalizeSeen() {
            SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
            prefsPrivateEditor.putBoolean(PREF_APP_PERSONALIZE_SEEN, true);
            prefsPrivateEditor.commit();
        }

        public boolean getPersonalizeSeen() {
            return prefs.getBoolean(PREF_APP_PERSONALIZE_SEEN, false);
        }

        /**
         * Splits the saved string on the separator and drops empty pieces: aXXXXXb gives [a, b]. A
         * missing value reads as an empty string and gives an empty list.
         */
        public List<String> getPersonalizedSettings() {
            List<String> personalizedSettings = new ArrayList<>();
           String savedPref = prefs.getString(PREF_APP_PERSONALIZED_SETTINGS, "");
            String[] personalized = savedPref.split(SEPARATOR);
            if (personalized != null && personalized.length > 0) {
                for (int i = 0; i < personalized.length; i++) {
                    if (personalized[i].length() > 0) {
                        personalizedSettings.add(personalized[i]);
                    }
                }
            }
            return personalizedSettings;
        }

        public boolean hasPersonalizedSettings() {
            return (getPersonalizedSettings().size() > 0);
        }

        /**
         * A null or empty list writes nothing, so it cannot clear the saved settings. For example,
         * [a, b] becomes aXXXXXbXXXXX, and cutting the trailing separator leaves aXXXXXb.
         */
        public void updatePersonalizedSettings(List<String> personalize) {
            if (personalize != null && personalize.size() > 0) {
                String assembledParameter = new String();
                for (String p : personalize) {
                    assembledParameter = assembledParameter.concat(p).concat(SEPARATOR);
                }
                // Drop the trailing separator
                assembledParameter = assembledParameter.substring(0, assembledParameter.lastIndexOf(SEPARATOR));
                SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
                prefsPrivateEditor.putString(PREF_APP_PERSONALIZED_SETTINGS, assembledParameter);
                prefsPrivateEditor.commit();
            }
        }

        public String getSelectedServerUrl() {
            return get(PREF_SELECTED_SERVER_URL);
        }

        public ServerUrl getSelectedServer() {
             return ServerUrl.findServerByUrl(getSelectedServerUrl());
        }

        public boolean hasSelectedServerUrl() {
            return URLUtil.isValidUrl(getSelectedServerUrl());
        }

        public void setSelectedServer(ServerUrl server) {
            setSelectedServer(server.getUrl());
        }

        public void setSelectedServer(String selectedServer) {
            selectedServerUrl = selectedServer;
            set(PREF_SELECTED_SERVER_URL, selectedServerUrl);
        }

        public void setUseTestServer(boolean useTestServer) {
            set(PREF_USE_TEST_SERVER, useTestServer);
        }

        /**
         * The stored flag counts only in development builds. With DebugCore's fixed values,
         * isDevelopementBuild is !(true && !false) = false, so this returns false whatever was
         * saved.
         */
        public boolean isTestServerEnabled() {
            return (DebugCore.isDevelopementBuild() && get(PREF_USE_TEST_SERVER, false));
        }
    }
}
