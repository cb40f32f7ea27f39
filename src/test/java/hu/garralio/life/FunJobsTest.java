/*
 * Exercises two menu screens on the running app. The fortune cookie test adds an accelerometer to
 * Robolectric's SensorManager before opening the screen, sends it readings and watches both the
 * dialogs shown and the listener count, which shows whether the screen listens to the sensor at
 * that moment. The star author tests open the author list, read its rows with AppRun.screenText,
 * switch authors from the strip and follow row taps to their fragments; one test adds a box to the
 * server's front page and removes it in a finally block.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryPopularArticleFragment;
import hu.garralio.life.fragments.VoteFragment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The fortune cookie (J45) and the star authors (J47) from the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunJobsTest {

    @Test
    public void cookieTapOrShakeShowsAFortuneWhileTheSensorRests() {
        // The phone's accelerometer.
        ShadowSensorManager shaken = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // The sensor must be registered before the screen opens, because the screen looks it up
        // and registers one listener on start.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shaken.addSensor(accelerometer);
        LifeActivity life = HoroscopeJobsTest.open("extra_szerencsesuti");
        List<String> fortunes = Arrays.asList(life.getResources().getStringArray(R.array.sutik));
        assertEquals(1, shaken.getListeners().size());

        Dialog before = ShadowDialog.getLatestDialog();
        // A phone at rest reads about 9.81 on z; this must not open a dialog, so the latest dialog
        // stays the same object.
        shaken.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // A strong reading on all three axes counts as a shake: a fortune from the sutik array
        // shows and the listener is removed while it is open.
        shaken.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {12f, 5f, 18f}).build());
        Dialog fortune = ShadowDialog.getLatestDialog();
        assertTrue(fortunes.contains(((TextView) fortune.findViewById(R.id.txt)).getText().toString()));
        assertTrue(shaken.getListeners().isEmpty());
        fortune.findViewById(R.id.btnok).performClick();
        AppRun.idle(100);
        // Closing the fortune registers the listener again, exactly once.
        assertEquals(1, shaken.getListeners().size());

        // after a pause and a resume a shake still shows a fortune
        AppRun.main.pause().resume();
        shaken.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {12f, 5f, 18f}).build());
        assertTrue(ShadowDialog.getLatestDialog() != fortune && ShadowDialog.getLatestDialog().isShowing());
        fortune = ShadowDialog.getLatestDialog();
        fortune.findViewById(R.id.btnok).performClick();
        AppRun.idle(100);

        // A tap on the cookie also shows a fortune and likewise stops listening while it is shown.
        life.findViewById(R.id.suti2).performClick();
        assertTrue(fortunes.contains(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog() != fortune && shaken.getListeners().isEmpty());
    }

    @Test
    public void starAuthorsListStripAuthorTapsAndItemTaps() {
        LifeActivity life = HoroscopeJobsTest.open("life", "life_sztarszerzok");
        ListView list = life.findViewById(R.id.list);
        // Waits for more than two laid-out rows, since the rows read and tapped below must exist
        // as child views.
        AppRun.waitFor(() -> list.getChildCount() > 2);
        assertEquals(7, list.getAdapter().getCount());
        String rows = AppRun.screenText(list);
        // The first rows are the vote and the popular articles box, before any article.
        assertTrue(rows, rows.startsWith("SZAVAZÁS\nHová utazol idén nyáron?\nLEGNÉPSZERŰBB CIKKEK\nA hét legnépszerűbb cikkei\n"));

        View stripScroll = life.findViewById(R.id.horoscopeScrollView);
        life.findViewById(R.id.star).performClick();
        assertEquals(View.VISIBLE, stripScroll.getVisibility());
        ViewGroup strip = life.findViewById(R.id.starView);
        // The strip shows a heading and three authors, each with the category line under the name.
        assertEquals("SZTÁRSZERZŐK\nKiss Réka\nlife_sztarszerzok\nVarga Máté\nlife_sztarszerzok\nMolnár Dóra\nlife_sztarszerzok\n", AppRun.screenText(strip));
        // Child 1 is the first author; the list narrows to that author's two rows.
        strip.getChildAt(1).performClick();
        AppRun.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(AppRun.screenText(list).contains("Ezek lesznek a nyár legmenőbb színei"));
        life.findViewById(R.id.star).performClick();
        assertEquals(View.GONE, stripScroll.getVisibility());

        // Child 0 brings back the full list of seven rows.
        strip.getChildAt(0).performClick();
        AppRun.waitFor(() -> list.getAdapter().getCount() == 7 && list.getChildCount() > 2);
        list.getChildAt(2).findViewById(R.id.imageView).performClick();
        assertTrue(shown(life) instanceof ArticleFragment);
        life.onBackPressed();
        // Back rebuilds the list view, so it is looked up again rather than reusing the old
        // reference.
        AppRun.waitFor(() -> life.findViewById(R.id.list) != null && ((ListView) life.findViewById(R.id.list)).getChildCount() > 2);
        ((ListView) life.findViewById(R.id.list)).getChildAt(0).performClick();
        assertTrue(shown(life) instanceof VoteFragment);
        life.onBackPressed();
        AppRun.waitFor(() -> life.findViewById(R.id.list) != null && ((ListView) life.findViewById(R.id.list)).getChildCount() > 2);
        ((ListView) life.findViewById(R.id.list)).getChildAt(1).performClick();
        assertTrue(shown(life) instanceof CategoryPopularArticleFragment);
    }

    @Test
    public void anAuthorsBoxWithoutAPlainPartnerTakesItsOwnRow() throws IOException {
        LifeActivity life = HoroscopeJobsTest.open("life", "life_sztarszerzok");
        ListView list = life.findViewById(R.id.list);
        AppRun.waitFor(() -> list.getChildCount() > 2);
        life.findViewById(R.id.star).performClick();
        // Child 2 of the strip is the second author, Varga Máté.
        View varga = ((ViewGroup) life.findViewById(R.id.starView)).getChildAt(2);

        // Four plain boxes: the first has its own row, the fourth has no partner.
        varga.performClick();
        // The vote row disappearing marks the filtered list; the text is returned only then, since
        // null keeps waitFor polling.
        String rows = AppRun.waitFor(() -> NewsListJobsTest.rowsText(list).contains("Hová utazol") ? null : NewsListJobsTest.rowsText(list));
        assertTrue(rows, rows.contains("Titokban mondta ki") && rows.contains("Futás kezdőknek"));

        // A styled box after a plain one is not paired with it.
        NewsListJobsTest.frontPage("POST", "", "{\"id\": \"varga-kiemelt\", \"_tag\": \"boxText\", \"style\": \"kiemelt\", \"categoryId\": \"life\", "
                + "\"author\": \"szerzo_varga-mate\", \"title\": \"Kiemelt interj\\u00fa\", \"creationDate\": \"2025-06-12T08:00:00\", \"body\": [\"Interj\\u00fa.\"]}");
        try {
            varga.performClick();
            AppRun.waitFor(() -> NewsListJobsTest.rowsText(list).contains("Kiemelt interjú"));
            // Four rows: the styled box takes a row of its own instead of pairing with a plain
            // box.
            assertEquals(4, list.getAdapter().getCount());
        } finally {
            NewsListJobsTest.frontPage("DELETE", "?id=varga-kiemelt", null);
        }
    }

    private static Fragment shown(LifeActivity life) {
        // Idles 300 ms so a fragment change started by the tap has run before the content area is
        // read.
        AppRun.idle(300);
        return life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
    }
}
