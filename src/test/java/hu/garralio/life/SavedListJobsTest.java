/*
 * Robolectric tests for the list of saved articles, which is backed by the read log, with
 * ArticleJobsTest.LoadingWebView recording the URLs the web view loads. Each test saves an article
 * through ArticleJobsTest helpers, or writes a log row straight into the database, and reaches the
 * list through the menu row found by its label. savedList reads the list from the
 * SavedListFragment in the content area. The tests check that a saved article opens from the
 * network or from stored HTML when offline, and that the trash button asks first and empties the
 * log, its images and the list only after the positive answer.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.commonutils.CSSHandler;
import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.ImageDownloader;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.fragments.SavedListFragment;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.model.ReadLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved articles (J48): the read log listed, its articles opened online and offline, and emptied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleJobsTest.LoadingWebView.class)
public class SavedListJobsTest {

    @Test
    public void aSavedArticleOpensFromTheListOnlineAndOffline() {
        LifeActivity life = ArticleJobsTest.start();
        // The ReadLog returned holds the stored CSS address that the offline check later turns
        // into a local file path.
        ReadLog log = ArticleJobsTest.readAndSave(life, ArticleJobsTest.TITLE, ArticleJobsTest.URL, ArticleJobsTest.ID);

        ListView list = openSavedList(life);
        assertTrue(AppRun.screenText(list).contains(ArticleJobsTest.TITLE));
        // While online, tapping the row loads the article's remote address, which the shadow
        // records as its first load.
        list.performItemClick(list.getChildAt(0), 0, 0);
        WebView web = AppRun.waitFor(() -> (WebView) life.findViewById(R.id.webView));
        assertEquals("http://aktiv.garralio.hu/alk/life/null/" + ArticleJobsTest.ID + ".html?group=life_android2015",
                ((ArticleJobsTest.LoadingWebView) shadowOf(web)).loaded.get(0));

        life.findViewById(R.id.leftButtons).performClick();
        // A null active network makes the app see itself offline, so the same row must now load
        // the stored HTML with a base URL instead of the remote page.
        shadowOf((ConnectivityManager) life.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListView offline = AppRun.waitFor(() -> savedList(life));
        offline.performItemClick(offline.getChildAt(0), 0, 0);
        WebView stored = AppRun.waitFor(() -> (WebView) life.findViewById(R.id.webView));
        String html = shadowOf(stored).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>" + ArticleJobsTest.TITLE + "</h1>"));
        // The stored page links the CSS by a file URL, using the path CSSHandler gives for the
        // log's CSS address.
        assertTrue(html, html.contains("href=\"file://" + CSSHandler.getCSS(life, log.css) + "\""));
    }

    @Test
    public void theTrashEmptiesTheLogAndItsImagesOnlyAfterYes() {
        LifeActivity life = ArticleJobsTest.start();
        // Image saving is switched on so that saving the article also downloads its image into the
        // ImageDownloader folder.
        PrefManager.getInstance(life).setBoolean("kepek_mentese", true);
        ArticleJobsTest.readAndSave(life, ArticleJobsTest.TITLE, ArticleJobsTest.URL, ArticleJobsTest.ID);
        SharedPreferences downloads = life.getSharedPreferences("ImgDownload", Context.MODE_PRIVATE);
        // The save is complete once the multiplier in the ImgDownload preferences reaches 2; after
        // the log is emptied it must read 1 again.
        AppRun.waitFor(() -> downloads.getInt("multiplier", 1) == 2);
        assertEquals(1, ImageDownloader.getFilePath(life).list().length);
        ListView list = openSavedList(life);

        life.findViewById(R.id.menu2).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Biztosan törlöd az olvasái napló teljes tartalmát?", shadowOf(ask).getTitle());
        // The negative button must leave the log untouched, so the article's row is still found.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(ArticleJobsTest.readLog(life, ArticleJobsTest.ID));

        life.findViewById(R.id.menu2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        // After the positive button a second dialog confirms, and the log row, the list rows, the
        // image files and the stored multiplier are all reset, with the empty-list message shown.
        assertEquals("Az olvasási napló teljes tartalmát töröltük!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(ArticleJobsTest.readLog(life, ArticleJobsTest.ID));
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, life.findViewById(R.id.noArticlesMessage).getVisibility());
        assertEquals(0, ImageDownloader.getFilePath(life).list().length);
        // The default here is 0, so this passes only when 1 is really stored, not when the key is
        // gone.
        assertEquals(1, downloads.getInt("multiplier", 0));
    }

    @Test
    public void theTrashOfAnEmptyListAsksFirstWhenAnArticleWasSavedMeanwhile() {
        LifeActivity life = ArticleJobsTest.start();
        // The wait for the front page title makes sure the app is on its first screen before the
        // still-empty list is opened.
        AppRun.waitFor(() -> ArticleJobsTest.find(life.findViewById(R.id.contentArea), ArticleJobsTest.TITLE));
        savedListFromMenu(life);
        // The article read just before is saved while the empty list is on screen, as its page's save arrives.
        ReadLog log = new ReadLog();
        log.article_id = ArticleJobsTest.ID;
        log.title = ArticleJobsTest.TITLE;
        log.html = "<h1>" + ArticleJobsTest.TITLE + "</h1>";
        log.css = "http://aktiv.garralio.hu/css/life_android.css";
        log.time = "" + System.currentTimeMillis();
        DbCore core = new DbCore(life);
        core.open("data");
        ReadLogDbHandler.addReadLog(core.db, log);
        core.close();

        life.findViewById(R.id.menu2).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Biztosan törlöd az olvasái napló teljes tartalmát?", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle(100);
        // Answering No must keep the row written behind the list's back.
        assertNotNull(ArticleJobsTest.readLog(life, ArticleJobsTest.ID));
    }

    /** Back from the article to the list, then the menu row "Olvasási napló". */
    private static ListView openSavedList(LifeActivity life) {
        // Back leaves the article for the front page, and the wait for its title ensures the menu
        // button of that page exists before it is clicked.
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.waitFor(() -> ArticleJobsTest.find(life.findViewById(R.id.contentArea), ArticleJobsTest.TITLE));
        return savedListFromMenu(life);
    }

    /** The menu row "Olvasási napló". */
    private static ListView savedListFromMenu(LifeActivity life) {
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        // The wait holds until drawer 2 reports itself open, so the menu rows are laid out before
        // the search through them.
        AppRun.waitFor(() -> life.getControl().isOpened(2));
        ExpandableListView menu = life.findViewById(R.id.navigation);
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            if ("Olvasási napló".equals(((MenuItem) menu.getExpandableListAdapter().getGroup(i)).getLabel())) {
                // The row is clicked by its flat position with a null view, which is enough for
                // the item click listener the list uses.
                menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i)), 0);
            }
        }
        return AppRun.waitFor(() -> savedList(life));
    }

    private static ListView savedList(LifeActivity life) {
        // Returns null until the content area shows a SavedListFragment whose view exists, so
        // waitFor keeps trying through the fragment change.
        Fragment shown = life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
        return shown instanceof SavedListFragment && shown.getView() != null ? (ListView) shown.getView().findViewById(R.id.list) : null;
    }
}
