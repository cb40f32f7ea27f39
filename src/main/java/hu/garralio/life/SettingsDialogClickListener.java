/*
 * Dialog button listener that asks the LifeActivity's navigator to open settings, and does nothing
 * while that navigator is still null.
 */
package hu.garralio.life;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final LifeActivity activity;

    SettingsDialogClickListener(final LifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.appNavigator != null) {
            activity.appNavigator.showSettingsFromDialog();
        }
    }
}
