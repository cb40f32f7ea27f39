/*
 * Robolectric tests, with native graphics, of the three horoscope screens opened from the left
 * menu: the sign grid with its period spinner, the Chinese horoscope loaded into a WebView, and
 * the pair horoscope picked from two sign spinners. Each test reaches its screen through open,
 * acts on the views, and checks labels, loaded URLs and the text handed to the share chooser
 * through shared. Both helpers are package-visible.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.fragments.PairHoroscope;
import hu.garralio.life.fragments.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The horoscopes from the menu: the signs and periods (J41), the Chinese one (J42), the pair one (J43). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoroscopeJobsTest {

    @Test
    public void horoscopeShowsTheChosenSignAndPeriodAndSharesIt() {
        LifeActivity life = open("extra_horoszkop");
        View screen = life.findViewById(R.id.contentArea);
        TextView detail = screen.findViewById(R.id.detail);
        TextView label = ((View) detail.getParent()).findViewById(R.id.label);
        // The label goes on after a comma, so only its start is waited for here and only the part
        // before the comma is compared below.
        AppRun.waitFor(() -> label.getText().toString().startsWith("Bika - napi horoszkóp"));

        ViewGroup signs = screen.findViewById(R.id.horoscopeView);
        assertEquals(12, signs.getChildCount());
        // The grid has twelve sign views; the tenth is tapped, and the label and the icon's
        // drawable resource must follow it.
        View bak = signs.getChildAt(9);
        bak.performClick();
        assertEquals("Bak - napi horoszkóp", label.getText().toString().split(",")[0]);
        assertEquals(R.drawable.horoszkop_bak_lila, shadowOf(((ImageView) bak.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(5);
        AppRun.idle(100);
        assertEquals("Bak - pénz és karrier", label.getText().toString());
        // More than 20 characters shows that a real text has replaced the previous one.
        assertTrue(detail.getText().length() > 20);

        screen.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://site.example/horoszkop/ezo/index.html?type=Pénz&csillagjegy=bak",
                shared(life));
    }

    @Test
    public void chineseHoroscopeLoadsTheSignsArticleAndSharesIt() {
        LifeActivity life = open("extra_horoszkop-kinai");
        View screen = life.findViewById(R.id.contentArea);
        WebView web = screen.findViewById(R.id.webView);
        // Polls until the WebView has loaded any URL, then checks the one loaded for the first
        // sign shown.
        AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl());
        assertEquals("http://content.magazine.example/alk/life/kinai-horoszkop-tigris.html?nobgcolor", shadowOf(web).getLastLoadedUrl());

        ((ViewGroup) screen.findViewById(R.id.horoscopeView)).getChildAt(0).performClick();
        assertEquals("http://content.magazine.example/alk/life/kinai-horoszkop-patkany.html?nobgcolor", shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://www.magazine.example/horoszkop/kinai-horoszkop-patkany.html", shared(life));
    }

    @Test
    public void pairHoroscopeOkShowsThePairsArticleAndBackReturns() {
        LifeActivity life = open("extra_horoszkop-par");
        View screen = life.findViewById(R.id.contentArea);
        View ok = screen.findViewById(R.id.okBtn);
        // The OK button gets its listener only once the screen is ready, so the spinners are set
        // after that.
        AppRun.waitFor(() -> ok.hasOnClickListeners());
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(6);
        ((Spinner) screen.findViewById(R.id.spinner2)).setSelection(11);
        ok.performClick();
        AppRun.idle(100);

        WebView web = life.findViewById(R.id.contentArea).findViewById(R.id.webView);
        assertEquals("https://content.horoscope-site.example/alk/life/parhoroszkop-szuz-vizonto.html?nobgcolor", shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no page, so the finished callback is raised by hand before the share
        // is asked for.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        life.findViewById(R.id.share).performClick();
        assertEquals("A Life horoszkópban olvastam ezt:  http://www.horoscope-site.example/horoszkop/parhoroszkop-szuz-vizonto.html", shared(life));

        // The header's left buttons go back from the article to the pair horoscope screen.
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(100);
        Fragment shown = life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
        assertTrue(String.valueOf(shown), shown instanceof PairHoroscope);
    }

    /** Starts the app and, for each category in turn, opens the menu with the header's button and taps its row. */
    static LifeActivity open(String... categoryIds) {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        // The front page counts as shown once the content area's text is longer than 200
        // characters.
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).length() > 200);
        for (String categoryId : categoryIds) {
            life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
            AppRun.idle(1000);
            ExpandableListView menu = life.findViewById(R.id.navigation);
            int row = 0;
            // Walks the groups from the first until one carries the category id.
            while (!categoryId.equals(((MenuItem) menu.getExpandableListAdapter().getGroup(row)).getCategoryID())) {
                row++;
            }
            // Clicks the group by its flat position, with no row view passed.
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(row)), row);
            AppRun.idle(1500);
        }
        return life;
    }

    /** The text the app handed to the share chooser. */
    static String shared(LifeActivity life) {
        // The next started activity is the share chooser; the share intent sits in its
        // EXTRA_INTENT, and that intent's EXTRA_TEXT is the shared text.
        Intent chooser = shadowOf(life).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
