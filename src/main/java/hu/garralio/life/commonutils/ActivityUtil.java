package hu.garralio.life.commonutils;

import android.app.Activity;
import android.view.View;

public class ActivityUtil {

    /**
     * Keeps the autofill service away from the whole window. Autofill exists from Oreo (API 26)
     * on; below that this does nothing.
     */
    public static void disableAutoFill(Activity activity) {
        if (SDKUtil.minOreo()) {
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }
}
