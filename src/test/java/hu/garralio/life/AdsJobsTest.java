/*
 * Drives the news lists' ad placements through the real UI. Each test launches the app with start,
 * opens a category with open or page, and waits with AppRun.waitFor for rows of a given kind. A
 * tap on an ad is checked by following the started BrowserActivity and reading the URL its WebView
 * loaded. The second opening of the same page checks the once-a-day rules against state such as
 * the PrefManager entry written on the first showing.
 */
package hu.garralio.life;

import static hu.garralio.life.NewsListJobsTest.kinds;
import static hu.garralio.life.NewsListJobsTest.list;
import static hu.garralio.life.NewsListJobsTest.open;
import static hu.garralio.life.NewsListJobsTest.page;
import static hu.garralio.life.NewsListJobsTest.rowOfKind;
import static hu.garralio.life.NewsListJobsTest.rowsText;
import static hu.garralio.life.NewsListJobsTest.start;
import static hu.garralio.life.NewsListJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.fragments.CategoryGridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ads of the news lists (J30): list row, popup once a day, rolling row (peek), scaleL, scale; a tap opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    @Test
    public void lifePageShowsAdRowAndPopupOnceADay() {
        LifeActivity life = start();
        ListView list = list(open(life, "life"));
        // Waits for the row of kind 5, whose adImage is tapped further down.
        View ad = AppRun.waitFor(() -> rowOfKind(list, 5));
        // the personal page's popup at the start, then the life page's
        AppRun.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Clears intents already started so that browserUrl follows the one the next tap starts.
        shadowOf(life).clearNextStartedActivities();

        WebView page = popup.findViewById(R.id.adWebView);
        // Calling the popup WebView's client directly acts as a link tap inside the ad page; the
        // popup must close and the link go to the browser.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.portal.example/hirdetes/uj-magazin.html");
        assertFalse(popup.isShowing());
        assertEquals("http://www.portal.example/hirdetes/uj-magazin.html", browserUrl(life));
        ad.findViewById(R.id.adImage).performClick();
        assertEquals("http://www.portal.example/hirdetes/nyari-akcio.html", browserUrl(life));

        // Opening the life page again on the same day: after the list loads and a second of looper
        // time passes, the dialog count is still 2, so the popup did not show again.
        ListView again = list(open(life, "life"));
        AppRun.waitFor(() -> rowOfKind(again, 5));
        AppRun.idle(1000);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rollingAdRowOnceADayPerCategory() {
        LifeActivity life = start();
        ListView personal = list(page(life, null));
        AppRun.waitFor(() -> kinds(personal).contains(6));
        rowsText(personal);
        // -1 is the default when the key is missing, so any other value means showing the rolling
        // row on the personal page was recorded for that category.
        assertTrue(PrefManager.getInstance(life).getInt("advert_extra_extra_sajat-cimlap", -1) != -1);

        ListView list = list(open(life, "life"));
        View rolling = AppRun.waitFor(() -> rowOfKind(list, 6));
        shadowOf(life).clearNextStartedActivities();
        rolling.findViewById(R.id.transparentLinLay).performClick();
        assertEquals("http://www.portal.example/hirdetes/fesztival-jegyek.html", browserUrl(life));

        // Waiting for the kind 5 row shows the list has loaded, so the missing kind 6 row is not
        // just a list still filling.
        ListView again = list(open(life, "life"));
        AppRun.waitFor(() -> rowOfKind(again, 5));
        AppRun.idle(1000);
        assertFalse(kinds(again).contains(6));
    }

    @Test
    public void fastScrollShowsTopAdOrShrinksList() {
        LifeActivity life = start();
        CategoryGridFragment stars = open(life, "sztarvilag");
        View topAd = top(stars).findViewById(R.id.advertTop);
        // The top ad gets its click listener only once its content has arrived, so this waits for
        // that before scrolling.
        AppRun.waitFor(topAd::hasOnClickListeners);
        flick(list(stars));
        // On this category a fast scroll reveals the top ad layout; the 8.5 s idle below checks it
        // hides again by itself.
        assertTrue(top(stars).findViewById(R.id.advetTopLayout).isShown());
        shadowOf(life).clearNextStartedActivities();
        topAd.performClick();
        assertEquals("http://www.portal.example/hirdetes/nyari-kiarusitas.html", browserUrl(life));
        AppRun.idle(8500);
        assertFalse(top(stars).findViewById(R.id.advetTopLayout).isShown());

        // On this category the same flick does something else: the list scales down to 0.45 and
        // closing the view switcher scales it back to 1.
        CategoryGridFragment health = open(life, "egeszseg");
        AppRun.waitFor(() -> top(health).findViewById(R.id.adText).isShown());
        flick(list(health));
        AppRun.idle(500);
        assertEquals(0.45f, list(health).getScaleX(), 0.01f);
        top(health).findViewById(R.id.viewSwitcherClose).performClick();
        AppRun.idle(500);
        assertEquals(1f, list(health).getScaleX(), 0.01f);
    }

    /** A quick flick down a row and back: the list moves a row every 20 ms. */
    private static void flick(ListView list) {
        // Row 1 then row 0, each followed by 20 ms of looper time, so the list moves fast enough
        // to count as a fast scroll.
        for (int row : new int[] {1, 0}) {
            list.setSelection(row);
            AppRun.idle(20);
        }
    }

    /** The page that the browser the app started loads. */
    private static String browserUrl(LifeActivity life) {
        // follow waits for the intent the activity started and builds BrowserActivity from it; the
        // URL is read back from that activity's WebView shadow.
        BrowserActivity browser = AppRun.follow(life, BrowserActivity.class);
        return shadowOf((WebView) browser.findViewById(R.id.browserWebView)).getLastLoadedUrl();
    }
}
