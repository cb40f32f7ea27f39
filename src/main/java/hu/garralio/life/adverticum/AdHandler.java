/*
 * Singleton that wraps two HTTP commands against the ad service. getUserIdFromAdverticum posts a
 * request and stores the body of a status 200 answer in PrefManager under adUserid; getUserId
 * reads that back and gets null until then. getAd posts a request for one zone and reports the
 * outcome to an AdListener, handing the caller's location back with the ad body. Both entry points
 * overwrite the shared context field, and the user-id callback stores with whichever context was
 * set last.
 */
package hu.garralio.life.adverticum;

import android.content.Context;

import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.communication.tools.ITaskResult;

import java.net.HttpURLConnection;

public class AdHandler {
    public static String APP_ID = "3327994";
    public static String AD_TYPES = "IMAGE,TEXT";
    /**
     * 10 * 60000 = 600000, which is ten minutes when read as milliseconds.
     */
    public static int INTERSTATITINAL_WAIT = 10 * 60000;
    private static AdHandler instance;
    private Context context;

    /**
     * Created lazily on the first call and shared from then on.
     */
    public static AdHandler getInstance() {
        if (instance == null) {
            instance = new AdHandler();
        }
        return instance;
    }

    public void getUserIdFromAdverticum(Context context) {
        this.context = context;
        new GetAdUserIdCommandTask().start();
    }

    public String getUserId(Context context) {
        return PrefManager.getInstance(context).getString("adUserid", null);
    }

    public void getAd(Context context, String userId, String zoneId, String location, AdListener adListener) {
        this.context = context;
        new GetAdCommandTask().start(userId, zoneId, location, adListener);
    }

    private class GetAdCommandTask implements ITaskResult {
        private AdListener adListener;
        private String location;

        /**
         * location is only carried through to onSuccess and is not sent in the request.
         */
        public void start(String userId, String zoneId, String location, AdListener adListener) {
            this.location = location;
            this.adListener = adListener;
            GetAdCommand getAdCommand = new GetAdCommand(userId, zoneId, APP_ID, AD_TYPES);
            getAdCommand.registerCommandResultReceiver(this);
            // If execute throws, the listener hears onFail at once, on the calling thread.
            try {
                getAdCommand.execute();
            } catch (Exception e) {
                e.printStackTrace();
                if (adListener != null) {
                    adListener.onFail();
                }
            }
        }

        @Override
        public void onResultReceived(String result, int status) {
            // A status 200 answer with a null body is still reported as a failure.
            if (status == HttpURLConnection.HTTP_OK && result != null) {
                if (adListener != null) {
                    adListener.onSuccess(location, result);
                }
            } else {
                if (adListener != null) {
                    adListener.onFail();
                }
            }
        }

        @Override
        public void onResultFailed(String error) {
            if (adListener != null) {
                adListener.onFail();
            }
        }
    }

    public interface AdListener {
        void onSuccess(String location, String result);

        void onFail();
    }

    private class GetAdUserIdCommandTask implements ITaskResult {
        public void start() {
            GetAdUserIdCommand getAdUserIdCommand = new GetAdUserIdCommand();
            getAdUserIdCommand.registerCommandResultReceiver(this);
            try {
                getAdUserIdCommand.execute();
            } catch (Exception e) {
                // A thrown error is only logged, since this task has no listener to tell.
                e.printStackTrace();
            }
        }

        @Override
        public void onResultReceived(String result, int status) {
            // Only a non-null id of a status 200 answer is stored. On failure the previously saved
            // id, if any, is kept.
            if (status == HttpURLConnection.HTTP_OK && result != null) {
                PrefManager.getInstance(context).setString("adUserid", result);
            }
        }

        @Override
        public void onResultFailed(String error) {
            System.out.println("onResultFailed");
        }
    }
}
