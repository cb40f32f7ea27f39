/*
 * Shows the splash layout, bumps a stored launch counter, then picks a start path by connectivity.
 * With no active connection it calls appStart directly; otherwise it starts a
 * GetCategoriesCommandTask that is handed this activity. appStart, which is public, schedules
 * startRunnable on the root view after a delay from RandomUtil.generateIntWithMin(600, 250). The
 * runnable makes sure an ad user id exists, copies the "life" category's advertisement out of the
 * cached category JSON into LifeApp, and opens LifeActivity.
 */
package hu.garralio.life;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hu.garralio.life.adverticum.AdHandler;
import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.ActivityUtil;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.RandomUtil;
import hu.garralio.life.communication.GetCategoriesCommandTask;
import hu.garralio.life.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    private View root;
    private Runnable startRunnable;

    public final static String APP_START_NUM_STATUS = "appstartnum_status";
    public final static String APP_START_NUM = "appstartnum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.disableAutoFill(this);
        this.setContentView(R.layout.layout_splash_activity);

        root = findViewById(R.id.splash_root);

        // Built once and kept in a field so that appStart can cancel this same instance with
        // removeCallbacks.
        startRunnable = new Runnable() {
            @Override
            public void run() {
                // An ad user id is requested only when none is stored yet.
                if(AdHandler.getInstance().getUserId(SplashActivity.this)==null)
                    AdHandler.getInstance().getUserIdFromAdverticum(SplashActivity.this);
                // Runs before LifeActivity is started, so any "life" advertisement found is
                // already in LifeApp.mainAdvertisements when that activity opens.
                getMainAdverts();
                final Intent intent = new Intent(SplashActivity.this, LifeActivity.class);
                SplashActivity.this.startActivity(intent);
            }
        };
        // Runs on every onCreate, including when the activity is recreated, so one visible launch
        // can count more than once.
        appStartCounter();
        if (!isNetworkAvailable()) {
            appStart();
        } else {
            new GetCategoriesCommandTask(SplashActivity.this).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GATracker.trackScreen("Indit\u00e1s");

    }

    public void appStart() {

        // Removing the pending post first keeps at most one launch queued, even if appStart is
        // called several times.
        root.removeCallbacks(startRunnable);
        root.postDelayed(startRunnable, RandomUtil.generateIntWithMin(600, 250));
    }

    /**
     * Left empty so that Back does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed(){
    }


    /**
     * Reads the cached "categories_list" string as {"index":{"categories":[...]}} and stores the
     * advertisement of the first category whose id is "life". Any failure, such as a missing
     * preference, malformed JSON or a null id, is caught and printed, and mainAdvertisements then
     * keeps its old value.
     */
    private void getMainAdverts() {
        try{
            ArrayList<Category> categoryList = new ArrayList<Category>();
            JSONArray array = new JSONObject(PrefManager.getInstance(this).getString("categories_list")).getJSONObject("index")
                    .getJSONArray("categories");

            for (int i = 0; i < array.length(); i++) {
                Category cat = new Category(array.getJSONObject(i));
                categoryList.add(cat);
            }

            for(Category c : categoryList){
                if(c.getId().equals("life")){
                    LifeApp.mainAdvertisements = c.advertisement;
                    break;
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private void appStartCounter() {
        // Counting happens only while the status flag is true, and an unset flag reads as true.
        // Writing true back stores the flag explicitly. Example: a stored count of 3 becomes 4.
        if (PrefManager.getInstance(this).getBoolean(APP_START_NUM_STATUS, true)) {
            PrefManager.getInstance(this).setBoolean(APP_START_NUM_STATUS, true);
            int num = PrefManager.getInstance(this).getInt(APP_START_NUM, 0);
            num++;
            PrefManager.getInstance(this).setInt(APP_START_NUM, num);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Menu key so that no menu opens on the splash screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
