/*
 * Dialog button listener that keeps the LifeActivity it was given and does nothing when a button
 * is clicked.
 */
package hu.garralio.life;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final LifeActivity activity;

    CancelDialogClickListener(final LifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
