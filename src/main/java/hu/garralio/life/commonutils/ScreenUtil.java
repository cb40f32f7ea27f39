/*
 * Reads display size and state through the application context from LifeApp. Width and height come
 * in pixels, in dp, or scaled by a fraction, and getCurrentRatio compares the app's reported
 * height with the system's. isScreenOn picks its display API by platform level.
 */
package hu.garralio.life.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;

import hu.garralio.life.app.LifeApp;

public class ScreenUtil {

    public static int getScreenWidth() {
        DisplayMetrics metrics = LifeApp.getContext().getResources().getDisplayMetrics();
        // Null metrics yield 0, so callers that scale or divide by the result must allow for zero.
        if (metrics != null) return metrics.widthPixels;
        return 0;
    }

    public static int getScreenWidthInDp() {
        // The converted value is cast to int, which drops the fraction, e.g. 411.4 dp becomes 411.
        return (int) ConvertUtil.pixelToDP(getScreenWidth());
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = LifeApp.getContext().getResources().getDisplayMetrics();
        if (metrics != null) return metrics.heightPixels;
        return 0;
    }

    public static int getScreenHeightInDp() {
        return (int) ConvertUtil.pixelToDP(getScreenHeight());
    }

    public static int getScreenWidthByValue(double value) {
        // A fraction of the width in pixels, cut toward zero: 1080 * 0.33 = 356.4 gives 356.
        return (int) (getScreenWidth() * value);
    }

    public static int getSrceenHeightByValue(double value) {
        return (int) (getScreenHeight() * value);
    }

    public static float getCurrentRatio(){
        int originalScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int currentScreenHeight = LifeApp.getContext().getResources().getDisplayMetrics().heightPixels;
        // Application-context height over system-resources height, e.g. 1794 / 1920 gives about
        // 0.934; equal heights give 1.0.
        return (float)currentScreenHeight/(float)originalScreenHeight;
    }

    public static boolean isScreenOn() {
        // From KitKat Watch (API 20, where Display.getState came) on, the screen counts as on if
        // any display reports a state other than STATE_OFF.
        if(SDKUtil.minKitkatWatch()) {
            DisplayManager dm = (DisplayManager) LifeApp.getContext().getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        }
        // Below API 20 only the older PowerManager.isScreenOn check is used.
        PowerManager powerManager = (PowerManager) LifeApp.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
    public static int getDpi() {
        return LifeApp.getContext().getResources().getDisplayMetrics().densityDpi;
    }
}
