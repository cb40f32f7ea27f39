/*
 * Sets typefaces on TextViews and shows a toast when a task reports an error code. Each public
 * setter passes one fixed asset path to setFont, which looks the typeface up in a static map under
 * a lock and creates it from the context's assets only when that path has no entry yet. The map is
 * shared by every caller, whatever context or thread they use. Nothing else is shared, and the
 * methods need no order of calls.
 */
package hu.garralio.life.commonutils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Font setters and the error message shown when a network task fails. Every typeface is read from
 * the assets once and then kept.
 */
public class CommonUtils {

    /**
     * The only code showWErrorForTask reacts to.
     */
    public static final int ERROR_TASK_NO_INTERNET = 1;

    private static final String FONT_OPEN_SANS_REGULAR = "fonts/OpenSans-Regular.ttf";
    private static final String FONT_OPEN_SANS_BOLD = "fonts/OpenSans-Bold.ttf";
    private static final String FONT_OPEN_SANS_CONDENSED_BOLD = "fonts/OpenSans-CondBold.ttf";
    private static final String FONT_OPEN_SANS_CONDENSED_LIGHT = "fonts/OpenSans-CondLight.ttf";
    private static final String FONT_PATHWAY_GOTHIC_ONE = "fonts/PathwayGothicOne-Regular.ttf";
    private static final String FONT_OSWALD = "fonts/Oswald-Regular.ttf";

    /**
     * Keyed by asset path and written only by setFont, so it holds at most the six paths declared
     * above.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static void setOpenSansRegular(Context context, TextView textView) {
        setFont(context, textView, FONT_OPEN_SANS_REGULAR);
    }

    public static void setOpenSansBold(Context context, TextView textView) {
        setFont(context, textView, FONT_OPEN_SANS_BOLD);
    }

    public static void setOpenSansCondensedBold(Context context, TextView textView) {
        setFont(context, textView, FONT_OPEN_SANS_CONDENSED_BOLD);
    }

    public static void setCondensedLight(Context context, TextView textView) {
        setFont(context, textView, FONT_OPEN_SANS_CONDENSED_LIGHT);
    }

    public static void setPathwayGothicOneBook(Context context, TextView textView) {
        setFont(context, textView, FONT_PATHWAY_GOTHIC_ONE);
    }

    public static void setOswald(Context context, TextView textView) {
        setFont(context, textView, FONT_OSWALD);
    }

    private static void setFont(Context context, TextView textView, String asset) {
        Typeface typeface;
        // Doing the lookup and the insert under one lock means two threads asking for a new font
        // at once create it only once.
        synchronized (typefaces) {
            typeface = typefaces.get(asset);
            if (typeface == null) {
                // The context is used only to reach its assets; the typeface stays in the map
                // after that context is gone.
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
                typefaces.put(asset, typeface);
            }
        }
        textView.setTypeface(typeface);
    }

    /**
     * Tells the user why a task failed. ERROR_TASK_NO_INTERNET shows the same offline text as
     * LifeActivity.
     */
    public static void showWErrorForTask(int errorCode, Context context) {
        // Any other code, for example 0 or 2, returns without showing anything.
        if (errorCode == ERROR_TASK_NO_INTERNET) {
            Toast.makeText(context, "Nincs internet kapcsolat", Toast.LENGTH_LONG).show();
        }
    }
}
