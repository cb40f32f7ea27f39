/*
 * Drives the settings drawer of LifeActivity under Robolectric: settings() opens the main screen's
 * menu and taps the settings entry, then row() taps drawer rows found by their visible text. Each
 * check reads what a tap left behind: a preference, the read log in the "data" database, the next
 * started activity, the left drawer's fragment, or the latest dialog or toast. AppRun.newProcess()
 * runs before every test.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.fragments.LeftSettingsFragment;
import hu.garralio.life.fragments.NewsLetterFragment;
import hu.garralio.life.model.ReadLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings drawer's jobs (J49) and the newsletter form (J52). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void newProcess() throws Exception {
        AppRun.newProcess();
    }

    /** J49: picture saving is stored, saved content goes after a confirmation, help and about open; no developer rows. */
    @Test
    public void settingsRows() throws Exception {
        LifeActivity life = settings();
        // Both chooser rows must exist in the layout yet not be shown; if findViewById gave null,
        // isShown() would throw instead of the assertion failing.
        assertFalse(life.findViewById(R.id.left_settings_menu_item_server_chooser).isShown());
        assertFalse(life.findViewById(R.id.left_settings_menu_item_test_header_state_chooser).isShown());

        row(life, "Képek mentése");
        assertTrue(PrefManager.getInstance(life).getBoolean("kepek_mentese", false));

        // A read-log entry is written straight into the "data" database, which is closed again
        // before the delete row is tapped, so the deletion has a row to remove.
        ReadLog saved = new ReadLog();
        saved.article_id = "titkos-eskuvo-a-tengerparton";
        DbCore db = new DbCore(life);
        db.open("data");
        ReadLogDbHandler.addReadLog(db.db, saved);
        db.close();
        row(life, "Tartalom törlése");
        // The row only opens a confirmation; its positive button starts the deletion, and
        // AppRun.idle(100) gives that time before the next dialog is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        // getLatestAlertDialog is asked again because a new dialog, reporting the deletion, has
        // taken the confirmation's place.
        assertEquals("Az olvasási napló teljes tartalmát töröltük!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        db.open("data");
        assertFalse(ReadLogDbHandler.hasReadLog(db.db, saved.article_id));
        db.close();

        row(life, "Súgó");
        // Help is expected to start TutorialActivity through startActivityForResult, which is what
        // the shadow records here.
        assertEquals(TutorialActivity.class.getName(), shadowOf(life).getNextStartedActivityForResult().intent.getComponent().getClassName());

        row(life, "Névjegy");
        // About replaces the drawer content in place; only the "Verzió: " prefix is matched, so
        // the version number itself does not matter.
        assertTrue(AppRun.screenText(life.findViewById(R.id.leftDrawer)).contains("Verzió: "));
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftSettingsFragment);
    }

    /** J52: "Hírlevél" opens the form; a valid name and e-mail are taken; its back returns to Settings. */
    @Test
    public void newsletterFormFromSettings() throws Exception {
        LifeActivity life = settings();
        row(life, "Hírlevél");
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof NewsLetterFragment);

        fill(life, "Kiss Réka", "reka@example.hu");
        assertEquals("Juhhhuu küldés", ShadowToast.getTextOfLatestToast());
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftSettingsFragment);
    }

    /** The newsletter form refuses an empty name and an e-mail that is not one. */
    @Test
    public void newsletterRefusesEmptyNameAndBadEmail() throws Exception {
        LifeActivity life = settings();
        row(life, "Hírlevél");

        fill(life, "", "reka@example.hu");
        assertEquals("A Név mezőt muszáj kitölteni", ShadowToast.getTextOfLatestToast());
        fill(life, "Kiss Réka", "reka.example.hu");
        assertEquals("Hibás email cím", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every test starts here: a started main screen, its menu opened, the settings entry tapped,
     * and the app idled so the rows are in the drawer before they are searched.
     */
    private static LifeActivity settings() throws Exception {
        LifeActivity life = MainScreenJobsTest.started();
        MainScreenJobsTest.openMenu(life);
        life.findViewById(R.id.settings).performClick();
        AppRun.idle(500);
        return life;
    }

    /**
     * No idle follows the OK click, so callers read the toast straight after it.
     */
    private static void fill(LifeActivity life, String name, String email) {
        ((EditText) life.findViewById(R.id.editTextName)).setText(name);
        ((EditText) life.findViewById(R.id.editTextEmail)).setText(email);
        life.findViewById(R.id.btnOk).performClick();
    }

    /** Taps the settings row that shows the text. */
    private static void row(LifeActivity life, String text) {
        // The found view may be a label inside the clickable row, so the loop climbs the parents
        // until a view with a click listener is reached and clicks that one.
        View view = MainScreenJobsTest.find(life.findViewById(R.id.leftDrawer), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(500);
    }
}
