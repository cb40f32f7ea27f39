/*
 * Hands out the navigator and drawer control, and receives intents.
 */
package hu.garralio.drawerlayout;

import android.content.Intent;

public interface IAppNavigatorAccess {

    OrigoDrawerControl getControl();
    IAppNavigator getNavigator();
    void onHandleIntent(Intent intent);
}
