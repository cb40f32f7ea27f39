package hu.garralio.life.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the images of a read log article for offline reading. Each url goes to
 * getFilePath(context) + createFileName(url), the path ArticleFragment writes into the saved html.
 * "multiplier" in the "ImgDownload" preferences numbers the download runs since the saved images
 * were last deleted (deleting them resets it to 1).
 */
public class ImageDownloader extends AsyncTask<String, Void, Void> {

    private static final String TAG = ImageDownloader.class.getSimpleName();
    private static final String IMAGE_DIR = "readlog_images";
    private static final String PREFS_NAME = "ImgDownload";
    private static final String PREF_MULTIPLIER = "multiplier";

    private List<String> urls;
    private Context context;

    public ImageDownloader(List<String> urls, Context context) {
        this.urls = new ArrayList<String>(urls);
        this.context = context.getApplicationContext();
    }

    public static File getFilePath(Context context) {
        return new File(context.getFilesDir(), IMAGE_DIR);
    }

    /**
     * A name made from the whole url, starting with "/", so it can be appended to
     * getFilePath(context).toString(). The same url always gives the same name.
     */
    public static String createFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder("/");
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return "/" + Integer.toHexString(url.hashCode());
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        File dir = getFilePath(context);
        dir.mkdirs();
        for (String url : urls) {
            File file = new File(dir.toString() + createFileName(url));
            if (!file.exists()) {
                saveUrlToFile(url, file);
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(PREF_MULTIPLIER, prefs.getInt(PREF_MULTIPLIER, 1) + 1).commit();
        return null;
    }

    /**
     * Downloads src into file on the calling thread. It writes to a temporary file first, so a
     * failed download leaves no partial file behind. CSSHandler saves stylesheets with it too.
     */
    static void saveUrlToFile(String src, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
                input.close();
                connection.disconnect();
            }
            tmp.renameTo(file);
        } catch (IOException e) {
            Log.w(TAG, String.format("Failed to save %s, error: %s", src, e.getMessage()));
            tmp.delete();
        }
    }
}
