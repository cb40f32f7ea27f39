package hu.garralio.life.commonutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Keeps local copies of article stylesheets for the offline read log. css is the stylesheet href
 * taken from the article html and is fetched as a url; getCSS maps it to its local file.
 */
public class CSSHandler {

    private static final String CSS_DIR = "readlog_css";

    public interface CSSDownloadListener {
        void onDownloadFinish();
    }

    public static File getCSS(Context context, String css) {
        return new File(new File(context.getFilesDir(), CSS_DIR).toString() + ImageDownloader.createFileName(css) + ".css");
    }

    public static boolean hasCSS(Context context, String css) {
        return getCSS(context, css).exists();
    }

    /**
     * Saves the stylesheet on a background thread, then calls the listener on the main thread,
     * whether the download succeeded or not.
     */
    public static void downloadCSS(Context context, final String css, final CSSDownloadListener listener) {
        final File file = getCSS(context, css);
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.getParentFile().mkdirs();
                ImageDownloader.saveUrlToFile(css, file);
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFinish();
                        }
                    });
                }
            }
        }).start();
    }
}
