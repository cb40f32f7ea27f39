/*
 * Builds a dialog through Utils.createDialog with only a title and a message, and checks that its
 * neutral button is visible, reads "OK", and closes the dialog when clicked.
 */
package hu.calvofen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import hu.garralio.life.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void dialogWithoutListenerHasAnOkButtonThatClosesIt() {
        // A fully set-up plain activity gives the dialog a themed window to attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = Utils.createDialog(activity, R.string.gallery_missing_items_title, R.string.gallery_missing_items_message);
        dialog.show();
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The button click posts the dismissal to the main looper, so it must be drained before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
