package hu.garralio.life.commonutils;

import android.content.res.Resources;

/**
 * dp and pixel conversions. They take no Context: the density comes from
 * Resources.getSystem(), so they also work in static initialisers such as Constant.DpiPixels.
 */
public class ConvertUtil {

    /**
     * Rounded to the nearest pixel, e.g. 1.5 dp at density 2 is 3 px.
     */
    public static int dpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pixelToDP(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
