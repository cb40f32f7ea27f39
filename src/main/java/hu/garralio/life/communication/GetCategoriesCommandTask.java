/*
 * Downloads the category index at splash time, caches the raw JSON in preferences when it parses
 * to at least one category, and then lets the splash screen continue. start builds the inner
 * command, registers this object for its callbacks and executes it. Both callbacks end by calling
 * appStart, so startup goes on even when the request or the parsing fails.
 */
package hu.garralio.life.communication;

import android.util.Log;

import hu.garralio.life.SplashActivity;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.communication.tools.Task;
import hu.garralio.life.model.Category;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCategoriesCommandTask implements ITaskResult {

    private static String TAG = "GetCategoriesCommandTask";
    private SplashActivity activity;

    public GetCategoriesCommandTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void start() {
        GetCategoriesCommand lGetCategoriesCommand = new GetCategoriesCommand();

        lGetCategoriesCommand.registerCommandResultReceiver(this);
        // Exceptions thrown by execute are only printed here, not passed to onResultFailed.
        try {
            lGetCategoriesCommand.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResultReceived(String response, int statusCode) {
        ArrayList<Category> list = parseCategoryList(response);
        // A null list from a parse failure, or an empty list, leaves any previously cached list
        // unchanged.
        if (list != null && list.size() > 0) {
            PrefManager.getInstance(activity).setString("categories_list", response);
        }
        activity.appStart();
    }

    public void onResultFailed(String error) {
        Log.d(TAG, "onResultFailed " + error);
        activity.appStart();
    }

    public class GetCategoriesCommand extends Task<String> {

        public GetCategoriesCommand() {
            super();
            mRequest = new HTTPRequest(TaskGlobals.CATEGORY_LIST);
        }

        public void execute() throws IOException {
            super.execute("GET");
        }
    }

    /**
     * Expects the shape {"index":{"categories":[...]}}. Returns an empty list for an empty array
     * and null for any exception, such as malformed JSON, a missing key or a failing Category
     * constructor.
     */
    public static ArrayList<Category> parseCategoryList(String response) {
        ArrayList<Category> categories = null;
        try {
            categories = new ArrayList<Category>();

            JSONObject jsoRoot = new JSONObject(response);
            JSONObject jsoIndex = jsoRoot.getJSONObject("index");
            JSONArray jsaCategories = jsoIndex.getJSONArray("categories");
            for (int i = 0; i < jsaCategories.length(); i++) {
                categories.add(new Category(jsaCategories.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            categories = null;
        }
        return categories;
    }
}
