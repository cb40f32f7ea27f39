package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.fragments.PairHoroscope;
import hu.garralio.life.fragments.menu.MenuItem;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The horoscopes from the menu: the signs and periods (J41), the Chinese one (J42), the pair one (J43). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoroscopeJobsTest {

    @Test
    public void horoscopeShowsTheChosenSignAndPeriodAndSharesIt() throws Exception {
        LifeActivity life = open("extra_horoszkop");
        View screen = life.findViewById(R.id.contentArea);
        TextView detail = screen.findViewById(R.id.detail);
        TextView label = ((View) detail.getParent()).findViewById(R.id.label);
        AppRun.waitFor(() -> label.getText().toString().startsWith("Bika - napi horoszkóp"));

        ViewGroup signs = screen.findViewById(R.id.horoscopeView);
        assertEquals(12, signs.getChildCount());
        View bak = signs.getChildAt(9);
        bak.performClick();
        assertEquals("Bak - napi horoszkóp", label.getText().toString().split(",")[0]);
        assertEquals(R.drawable.horoszkop_bak_lila, shadowOf(((ImageView) bak.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(5);
        AppRun.idle(100);
        assertEquals("Bak - pénz és karrier", label.getText().toString());
        assertTrue(detail.getText().length() > 20);

        screen.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://site.example/horoszkop/ezo/index.html?type=Pénz&csillagjegy=bak",
                shared(life));
    }

    @Test
    public void chineseHoroscopeLoadsTheSignsArticleAndSharesIt() throws Exception {
        LifeActivity life = open("extra_horoszkop-kinai");
        View screen = life.findViewById(R.id.contentArea);
        WebView web = screen.findViewById(R.id.webView);
        AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl());
        assertEquals("http://content.magazine.example/alk/life/kinai-horoszkop-tigris.html?nobgcolor", shadowOf(web).getLastLoadedUrl());

        ((ViewGroup) screen.findViewById(R.id.horoscopeView)).getChildAt(0).performClick();
        assertEquals("http://content.magazine.example/alk/life/kinai-horoszkop-patkany.html?nobgcolor", shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://www.magazine.example/horoszkop/kinai-horoszkop-patkany.html", shared(life));
    }

    @Test
    public void pairHoroscopeOkShowsThePairsArticleAndBackReturns() throws Exception {
        LifeActivity life = open("extra_horoszkop-par");
        View screen = life.findViewById(R.id.contentArea);
        View ok = screen.findViewById(R.id.okBtn);
        AppRun.waitFor(() -> ok.hasOnClickListeners());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(6);
        ((Spinner) screen.findViewById(R.id.spinner2)).setSelection(11);
        ok.performClick();
        AppRun.idle(100);

        WebView web = life.findViewById(R.id.contentArea).findViewById(R.id.webView);
        assertEquals("https://content.horoscope-site.example/alk/life/parhoroszkop-szuz-vizonto.html?nobgcolor", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        life.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://www.horoscope-site.example/horoszkop/parhoroszkop-szuz-vizonto.html", shared(life));

        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(100);
        Fragment shown = life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
        assertTrue(String.valueOf(shown), shown instanceof PairHoroscope);
    }

    /** Starts the app, opens the menu with the header's button and taps the category's row. */
    static LifeActivity open(String categoryId) throws Exception {
        // A new install: Robolectric keeps static fields from test to test, the preferences' holder too.
        Field prefs = PrefManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).length() > 200);
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        frames(60);
        ExpandableListView menu = life.findViewById(R.id.navigation);
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            if (categoryId.equals(((MenuItem) menu.getExpandableListAdapter().getGroup(i)).getCategoryID())) {
                menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), i);
                frames(60);
                AppRun.idle(1000);
                return life;
            }
        }
        throw new AssertionError("no menu row " + categoryId);
    }

    /**
     * Runs the main looper frame by frame, as a device does while the drawer slides: its scroll step
     * posts itself again at once, which the host's idle would run forever without moving the clock.
     */
    static void frames(int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int k = 0; k < 30 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    /** The text the app handed to the share chooser. */
    static String shared(LifeActivity life) {
        Intent chooser = shadowOf(life).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
