/*
 * Robolectric tests drive the launched app through its news list screens and check the rows, the
 * screens each row opens, pull-to-refresh and the periodic update check. Each test starts at the
 * personal front page, opens a category through the drawer menu, then reads rows by having the
 * list adapter build every row view afresh and joining their visible texts. The front page served
 * over HTTP is changed between steps by POSTing or DELETEing boxes, and takeNewBoxOff removes them
 * after every test so no box leaks into the next. Request counts come from the server's log file
 * under target, read before and after a step.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hu.garralio.life.adapters.AdapterMagazine;
import hu.garralio.life.adapters.AdapterOtherCategories;
import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryGridFragment;
import hu.garralio.life.fragments.CategoryPopularArticleFragment;
import hu.garralio.life.fragments.VoteFragment;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.model.Box;
import hu.garralio.life.model.ListItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news lists (J18-J23, J28, J29): the front pages, other categories, their rows and their updates. */
@RunWith(RobolectricTestRunner.class)
public class NewsListJobsTest {

    /**
     * Posted on top of the life front page by several tests; the id is the one takeNewBoxOff
     * deletes, and the style field makes it a styled box rather than a plain one.
     */
    static final String NEW_BOX = "{\"id\": \"uj-evad-indul\", \"_tag\": \"boxText\", \"style\": \"kiemelt\", "
            + "\"categoryId\": \"life\", \"title\": \"Most \\u00e9rkezett: \\u00faj \\u00e9vad indul\", \"lead\": \"Friss h\\u00edr.\", "
            + "\"creationDate\": \"2025-06-14T12:00:00\", \"body\": [\"Ma este indul az \\u00faj \\u00e9vad.\"]}";
    /**
     * The title rows must show once NEW_BOX is loaded; it has to match NEW_BOX's title after the
     * app decodes the JSON escapes, or the contains checks fail.
     */
    static final String NEW_TITLE = "Most érkezett: új évad indul";
    /** A plain box (no style) of the life front page; ID and TITLE stand for its own. */
    static final String PLAIN_BOX = "{\"id\": \"ID\", \"_tag\": \"boxText\", \"categoryId\": \"life\", \"title\": \"TITLE\", "
            + "\"creationDate\": \"2025-06-14T12:00:00\", \"body\": [\"Friss h\\u00edr.\"]}";

    /**
     * Runs after every test, passed or failed, so boxes posted by one test never appear in
     * another's lists.
     */
    @After
    public void takeNewBoxOff() throws IOException {
        // A DELETE for an id that was never posted is harmless here: frontPage reads the response
        // code but never checks it.
        frontPage("DELETE", "?id=uj-evad-indul", null);
        frontPage("DELETE", "?id=paratlan-cikk", null);
        frontPage("DELETE", "?id=tartott-cikk", null);
    }

    @Test
    public void personalFrontPageShowsTheChosenCategories() {
        LifeActivity life = start();
        CategoryGridFragment page = page(life, null);

        // The personal front page is a CategoryGridFragment like any category, told apart only by
        // this categoryId argument.
        assertEquals("extra_sajat-cimlap", page.getArguments().getString("categoryId"));
        assertEquals("SAJÁT CÍMLAP", ((TextView) top(page).findViewById(R.id.categoryTitle)).getText().toString());
        String rows = rowsText(list(page));
        assertTrue(rows, rows.contains("Titokban mondta ki az igent") && rows.contains("Ezek lesznek a nyár legmenőbb színei")
                && rows.contains("Tíz perc reggeli torna") && rows.contains("SZAVAZÁS\nHányszor mozogsz egy héten?"));
        // The personal page must build no row of view type 7, while the life front page asserts
        // that it has one.
        assertFalse(kinds(list(page)).contains(7));
    }

    @Test
    public void lifeFrontPageShowsEveryRowKind() {
        LifeActivity life = start();
        ListView list = list(open(life, "life"));
        // Rows of view types 5, 6 and 7 are added later than the rest, so the set is compared only
        // once all three are present.
        AppRun.waitFor(() -> kinds(list).containsAll(Arrays.asList(5, 6, 7)));

        // two boxes, wide, vote or single popular, the minute list, ad, rolling ad, cross-proposer
        assertEquals("[0, 1, 2, 4, 5, 6, 7]", kinds(list).toString());
        String rows = rowsText(list);
        // Because text() ends every non-empty TextView with a newline, "SZAVAZÁS\nHová..." only
        // matches when the label and the question are consecutive visible texts of the same row.
        assertTrue(rows, rows.contains("SZAVAZÁS\nHová utazol idén nyáron?") && rows.contains("LEGNÉPSZERŰBB CIKKEK\nA hét legnépszerűbb cikkei")
                && rows.contains("11:45\nPasztell és len") && rows.contains("Nyári fesztivál a Duna-parton")
                && rows.contains("AJÁNLÓ") && rows.contains("Sosem akartam híres lenni"));
    }

    @Test
    public void everyPlainBoxOfTheFrontPageGetsARow() throws IOException {
        LifeActivity life = start();
        // An odd number of plain boxes: the last one takes a row of its own.
        frontPage("POST", "", PLAIN_BOX.replace("ID", "paratlan-cikk").replace("TITLE", "Nyitott kert"));
        // With the extra plain box the count of plain boxes is odd; the existing article below
        // must still get its row instead of being dropped as an unpaired last box.
        CategoryGridFragment page = open(life, "life");
        assertTrue(rowsText(list(page)).contains("Hajápolás a strandszezonban"));

        // A plain box held back for a styled one pairs with the next plain box, though a styled one follows that.
        frontPage("POST", "", NEW_BOX);
        // Posted after NEW_BOX, so it sits on top of the styled box: the plain box held back while
        // the styled one gets its row must still be paired with the next plain box.
        frontPage("POST", "", PLAIN_BOX.replace("ID", "tartott-cikk").replace("TITLE", "Tartott cikk"));
        pull(life, page);
        String rows = rowsText(list(page));
        assertTrue(rows, rows.contains("Tartott cikk") && rows.contains("Nyitott kert") && rows.contains(NEW_TITLE) && rows.contains("Hajápolás a strandszezonban"));
    }

    @Test
    public void otherCategoryShowsItsTitleInItsColourAndItsVote() {
        LifeActivity life = start();
        CategoryGridFragment page = open(life, "egeszseg");

        TextView title = top(page).findViewById(R.id.categoryTitle);
        assertEquals("EGÉSZSÉG", title.getText().toString());
        // The category title is drawn in the category's own colour, compared here as the packed
        // int that Color.parseColor gives.
        assertEquals(Color.parseColor("#7ab800"), title.getCurrentTextColor());
        String rows = rowsText(list(page));
        assertTrue(rows, rows.contains("Tíz perc reggeli torna") && rows.contains("SZAVAZÁS\nHányszor mozogsz egy héten?"));
    }

    @Test
    public void emptyCategoryTellsItHasNoArticles() {
        LifeActivity life = start();
        open(life, "lakas");

        // An empty category builds no list; page() accepts a toast in place of an adapter, so
        // open() returns and the toast text can be checked.
        assertEquals("Ez a rovat nem tartalmaz cikkeket!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachKindOfRowOpensItsPage() {
        LifeActivity life = start();
        ListView list = list(open(life, "life"));

        assertEquals("percrol-percre-divathet", opens(life, rowWith(list, "Pasztell és len").findViewById(R.id.main), ArticleFragment.class)
                .getArguments().getString("articleid"));
        assertEquals("titkos-eskuvo-a-tengerparton", opens(life, rowWith(list, "Titokban mondta ki").findViewById(R.id.imageView), ArticleFragment.class)
                .getArguments().getString("articleid"));
        assertEquals("nagy-nyari-interju", opens(life, rowWith(list, "Sosem akartam").findViewById(R.id.imageView), ArticleFragment.class)
                .getArguments().getString("articleid"));
        opens(life, rowWith(list, "LEGNÉPSZERŰBB CIKKEK").findViewById(R.id.main), CategoryPopularArticleFragment.class);
        opens(life, rowWith(list, "Hová utazol").findViewById(R.id.main), VoteFragment.class);
        // Clears earlier started intents so getNextStartedActivity below returns the one this tap
        // starts.
        shadowOf(life).clearNextStartedActivities();
        rowWith(list, "Nyári fesztivál").findViewById(R.id.imageView).performClick();
        Intent gallery = shadowOf(life).getNextStartedActivity();
        assertEquals(GalleryViewerActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery activity receives the gallery's id in the galleryUrl extra, not a full URL.
        assertEquals("galeria-nyari-fesztival", gallery.getStringExtra("galleryUrl"));
    }

    @Test
    public void pullToRefreshRebuildsTheRowsOnScreenWithoutAskingForAdsAgain() throws IOException {
        LifeActivity life = start();
        CategoryGridFragment page = open(life, "life");
        ListView list = list(page);
        AppRun.waitFor(() -> kinds(list).containsAll(Arrays.asList(5, 6, 7)));
        // Each load other than a pull stacks a new layout onto the fragment's view, so an
        // unchanged child count proves the two pulls rebuilt rows in place.
        int layouts = ((ViewGroup) page.getView()).getChildCount();
        // Baseline of ad requests; the rows come back after the pulls while this count must stay
        // the same.
        long adRequests = adRequests();

        frontPage("POST", "", NEW_BOX);
        pull(life, page);
        assertTrue(rowsText(list).contains(NEW_TITLE));
        frontPage("DELETE", "?id=uj-evad-indul", null);
        pull(life, page);
        assertFalse(rowsText(list).contains(NEW_TITLE));

        // The same ListView instance must be the list shown after both pulls.
        assertSame(list, list(page));
        assertEquals(layouts, ((ViewGroup) page.getView()).getChildCount());
        // One second of idle gives any ad request started by the reloads time to reach the server
        // log before it is counted.
        AppRun.idle(1000);
        assertEquals(adRequests, adRequests());
    }

    @Test
    public void personalPageAfterThePopularListRefreshesItsOwnList() throws IOException {
        LifeActivity life = start();
        CategoryGridFragment personal = page(life, null);
        Fragment popular = opens(life, rowWith(list(personal), "LEGNÉPSZERŰBB CIKKEK").findViewById(R.id.main), CategoryPopularArticleFragment.class);
        // Going back from the popular list must bring back a fresh personal page; page() waits
        // until the shown fragment is no longer the popular one.
        life.onBackPressed();
        CategoryGridFragment page = page(life, popular);
        assertEquals("extra_sajat-cimlap", page.getArguments().getString("categoryId"));

        // The box is moved to another category, so it can only appear if the personal page reloads
        // its own chosen categories and not the life front page.
        frontPage("POST", "", NEW_BOX.replace("\"categoryId\": \"life\"", "\"categoryId\": \"egeszseg\""));
        pull(life, page);
        assertTrue(rowsText(list(page)).contains(NEW_TITLE));
    }

    @Test
    public void updateCheckShowsNewContentButton() throws IOException {
        LifeActivity life = start();
        CategoryGridFragment page = open(life, "life");
        // Lets the first update check after the load finish, so the button is known to be hidden
        // with an unchanged list.
        AppRun.idle(1000);
        assertFalse(top(page).findViewById(R.id.viewRefreshButton).isShown());

        // The server's list changes; the check every 90 s sees another Checksum and shows the button.
        frontPage("POST", "", NEW_BOX);
        // Advances the main looper's clock by the 90 s period, which fires the next update check
        // against the changed list.
        AppRun.idle(90_000);
        AppRun.waitFor(() -> top(page).findViewById(R.id.viewRefreshButton).isShown());
        // It stays while the user reads an article and comes back.
        opens(life, rowWith(list(page), "Titokban mondta ki").findViewById(R.id.imageView), ArticleFragment.class);
        life.onBackPressed();
        // After Back the page is rebuilt; waiting for the resumed state and an adapter makes sure
        // the button is read from the rebuilt layout.
        AppRun.waitFor(() -> page.isResumed() && list(page).getAdapter() != null);
        assertTrue(top(page).findViewById(R.id.viewRefreshButton).isShown());

        top(page).findViewById(R.id.viewRefreshButton).performClick();
        AppRun.waitFor(() -> list(page).getAdapter() != null && rowsText(list(page)).contains(NEW_TITLE));
        // Tapping the button reloads the list and hides the button again.
        assertFalse(top(page).findViewById(R.id.viewRefreshButton).isShown());
    }

    @Test
    public void anUpdateCheckAnsweredAfterAPauseAsksNoMoreInTheBackground() throws IOException, InterruptedException {
        LifeActivity life = start();
        open(life, "life");
        AppRun.idle(1000);
        // HEAD requests answered so far; the resumed page is expected to add exactly one.
        long checks = checksumChecks();

        // The resumed page asks for the checksum; the app pauses before the unchanged answer arrives.
        AppRun.main.pause().resume().pause();
        AppRun.waitFor(() -> checksumChecks() > checks);
        // More than one 90 s period passes on the looper clock, so a periodic check still
        // scheduled would fire in this span.
        AppRun.idle(91_000);
        // Real time, so that a request sent from a background thread would have reached the server
        // log before counting.
        Thread.sleep(1000);
        assertEquals(checks + 1, checksumChecks());
        AppRun.main.resume();
    }

    @Test
    public void crossProposerOpensTheOtherAppOrItsStorePage() {
        LifeActivity life = start();
        ListView list = list(open(life, "life"));
        // waitFor keeps polling until rowWith finds the row, since the proposer row is added
        // later.
        View proposer = AppRun.waitFor(() -> rowWith(list, "AJÁNLÓ"));
        shadowOf(life).clearNextStartedActivities();

        proposer.findViewById(R.id.content).performClick();
        // With the other app not installed, the tap opens its store page through a market URI.
        assertEquals("market://details?id=hu.garralio.android", shadowOf(life).getNextStartedActivity().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "hu.garralio.android";
        // Registers the package with the shadow PackageManager, so the next tap finds the app and
        // starts its activity directly.
        shadowOf(life.getPackageManager()).installPackage(app);
        proposer.findViewById(R.id.content).performClick();
        Intent started = shadowOf(life).getNextStartedActivity();
        assertEquals("hu.garralio.android.OrigoActivity", started.getComponent().getClassName());
        // The article's id is handed to the other app in the mId extra.
        assertEquals("nagy-nyari-interju", started.getStringExtra("mId"));
    }

    /**
     * A row view that the list hands back for another row shows nothing of the row before: an ad
     * without a url, a proposer without an image, a pair row's empty second half.
     */
    @Test
    public void recycledRowsForgetThePreviousRow() {
        LifeActivity life = start();
        ListItem ad = new ListItem();
        ad.isAd = true;
        ad.image = "http://forrest.adverticum.net/banner/life-lista.png";
        ad.url = "http://www.portal.example/hirdetes/nyari-akcio.html";
        ListItem adWithoutUrl = new ListItem();
        adWithoutUrl.isAd = true;
        adWithoutUrl.image = ad.image;
        ListItem proposer = new ListItem(new Box("nagy-nyari-interju", "Sosem akartam híres lenni", "http://static.origos.hu/s/img/lifehu/cikk/nagy-nyari-interju.png", null));
        proposer.isProposer = true;
        ListItem proposerWithoutImage = new ListItem(new Box("titkos-eskuvo-a-tengerparton"));
        proposerWithoutImage.isProposer = true;
        AdapterMagazine magazine = new AdapterMagazine(life, null, "life");
        // The four items are ordered so each item without a url or image directly follows one that
        // has it.
        magazine.addItemList(Arrays.asList(ad, adWithoutUrl, proposer, proposerWithoutImage));
        ListView parent = new ListView(life);
        shadowOf(life).clearNextStartedActivities();

        // getView for item 1 is given the view built for item 0 as its convertView; the ad without
        // a url must not keep the previous ad's click target, so no activity starts.
        magazine.getView(1, magazine.getView(0, null, parent), parent).findViewById(R.id.adImage).performClick();
        assertNull(shadowOf(life).getNextStartedActivity());
        // Same check for proposer rows: the recycled view of the proposer with an image must not
        // open anything for the one without.
        magazine.getView(3, magazine.getView(2, null, parent), parent).findViewById(R.id.content).performClick();
        assertNull(shadowOf(life).getNextStartedActivity());

        ListItem pair = new ListItem(new Box("a", "Első cikk", null, null), new Box("b", "Második cikk", null, null));
        ListItem single = new ListItem(new Box("c", "Harmadik cikk", null, null));
        // Both items get the plain box tag so the adapter lays them out as box rows.
        pair.tag = single.tag = "boxText";
        AdapterOtherCategories others = new AdapterOtherCategories(life, null);
        others.addItemList(Arrays.asList(pair, single));
        // The single-box row reuses the pair row's view; the second half must show neither the
        // second article's title nor its lead.
        View row = others.getView(1, others.getView(0, null, parent), parent);
        for (int half : new int[] {R.id.textViewImage2, R.id.textViewImage22, R.id.txvLead2}) {
            TextView text = row.findViewById(half);
            // A second-half text passes when it is hidden or empty; only a visible non-empty text
            // fails.
            assertFalse(text.getVisibility() == View.VISIBLE && text.getText().length() > 0);
        }
    }

    @Test
    public void votePageSharesOnceLoaded() {
        LifeActivity life = start();
        ListView list = list(open(life, "life"));
        VoteFragment vote = opens(life, rowWith(list, "Hová utazol").findViewById(R.id.main), VoteFragment.class);
        WebView page = vote.getView().findViewById(R.id.webView);
        // Robolectric's WebView records the loaded URL without fetching it, so the vote page's
        // address can be compared directly.
        assertEquals("http://aktiv.portal.example/alk/portal/szavazas/nyari-uti-cel.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(life).clearNextStartedActivities();

        vote.getView().findViewById(R.id.share).performClick();
        // Sharing is disabled until the page has loaded, so the first tap starts nothing.
        assertNull(shadowOf(life).getNextStartedActivity());
        // The page is never really loaded here, so onPageFinished is called on the registered
        // WebViewClient to mark the page as loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        vote.getView().findViewById(R.id.share).performClick();
        // The share starts a chooser; the actual share intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(life).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://portal.example", share.getStringExtra(Intent.EXTRA_TEXT));

        // The button on the left closes the vote page and shows a list screen again.
        opens(life, vote.getView().findViewById(R.id.leftButtons), CategoryGridFragment.class);
    }

    // ---- helpers, also used by AdsJobsTest

    /** The first start up to the personal front page with its rows. */
    static LifeActivity start() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        // The personal front page is taken as loaded once one of its known article titles is on
        // screen, past the tutorial.
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).contains("Titokban mondta ki az igent"));
        return life;
    }

    /** The ☰ button of the list, then the menu row of the category (a sub-row under its group too). */
    static CategoryGridFragment open(LifeActivity life, String id) {
        // Remembered so page() waits for a fragment other than this one.
        Fragment before = content(life);
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        // Gives the drawer time to open and the menu list to lay out its rows before they are
        // looked up.
        AppRun.idle(1000);
        ExpandableListView menu = life.findViewById(R.id.leftDrawer).findViewById(R.id.navigation);
        ExpandableListAdapter items = menu.getExpandableListAdapter();
        // Scans every group and all its children without stopping; a group item is tapped
        // directly, while a child item first has its group tapped to expand it.
        for (int g = 0; g < items.getGroupCount(); g++) {
            long group = ExpandableListView.getPackedPositionForGroup(g);
            if (id.equals(((MenuItem) items.getGroup(g)).getCategoryID())) {
                tap(menu, group, g);
            }
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (id.equals(((MenuItem) items.getChild(g, c)).getCategoryID())) {
                    tap(menu, group, g);
                    // Lets the expanded group lay out its children so the child's flat position
                    // maps to an attached row view.
                    AppRun.idle(300);
                    tap(menu, ExpandableListView.getPackedPositionForChild(g, c), c);
                }
            }
        }
        AppRun.idle(1000);
        return page(life, before);
    }

    private static void tap(ExpandableListView menu, long packed, long id) {
        // Converts the packed group or child position into a position in the flattened list of
        // visible rows.
        int flat = menu.getFlatListPosition(packed);
        // getChildAt counts from the first visible row, so the flat position is shifted by
        // getFirstVisiblePosition; the group or child index is passed as the click's id.
        menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, id);
    }

    static Fragment content(LifeActivity life) {
        return life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
    }

    /** The list screen in the content area once it is another than before and its list is built (or found empty). */
    static CategoryGridFragment page(LifeActivity life, Fragment before) {
        // waitFor keeps calling the lambda until it returns non-null, which is the fragment found.
        return AppRun.waitFor(() -> {
            Fragment shown = content(life);
            // The toast count covers empty categories, which show a toast instead of setting an
            // adapter.
            if (shown != before && shown instanceof CategoryGridFragment && shown.getView() != null
                    && (list(shown).getAdapter() != null || ShadowToast.shownToastCount() > 0)) {
                return (CategoryGridFragment) shown;
            }
            return null;
        });
    }

    /** Taps the view and gives the screen of the given type that it opens in the content area. */
    static <F extends Fragment> F opens(LifeActivity life, View tapped, Class<F> type) {
        Fragment before = content(life);
        tapped.performClick();
        // Accepts only a fragment that differs from the one before, is of the wanted type and is
        // resumed, then casts it to that type.
        return type.cast(AppRun.waitFor(() -> content(life) != before && type.isInstance(content(life)) && content(life).isResumed() ? content(life) : null));
    }

    /** The list screen's uppermost layout: every load but a pull lays a new one over the old. */
    static View top(Fragment page) {
        ViewGroup holder = (ViewGroup) page.getView();
        // Loads lay new layouts over old ones, so the last child is the one on screen.
        return holder.getChildAt(holder.getChildCount() - 1);
    }

    static ListView list(Fragment page) {
        return top(page).findViewById(R.id.list);
    }

    /** The kinds (view types) of the list's rows. */
    static TreeSet<Integer> kinds(ListView list) {
        TreeSet<Integer> kinds = new TreeSet<>();
        ListAdapter rows = list.getAdapter();
        // A list without an adapter yields an empty set instead of failing.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            kinds.add(rows.getItemViewType(i));
        }
        return kinds;
    }

    /** The texts of every row, as the list builds each row when it is scrolled into view. */
    static String rowsText(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so rows not scrolled into view are
            // included and no row reuses another's view; rows are separated by "--".
            text.append(text(list.getAdapter().getView(i, null, list))).append("--\n");
        }
        return text.toString();
    }

    /** The first row of the kind (view type), as the list builds it. */
    static View rowOfKind(ListView list, int kind) {
        // Returns null when no row has the kind or the list has no adapter yet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == kind) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** The first row that shows the text, as the list builds it. */
    static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh in order, so the first matching row wins; null means none
            // matched.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view) {
        // A hidden or gone view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // An empty TextView adds nothing; a filled one adds its text and a newline, so a label
            // "AJÁNLÓ" followed by a title T gives "AJÁNLÓ\nT\n".
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder text = new StringBuilder();
        // Other views add their children's texts in child order; views that are neither text nor
        // groups add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /**
     * A finger pulls the list down from its top, farther than a refresh needs. The spinner then moves into
     * place by a view animation that a device's frames end after 200 ms; the test window's drawing time
     * stands still, so the animation is dated 1 s back and the window drawn as the next frames would.
     */
    private static void pullDown(LifeActivity life, ViewGroup swipe) {
        // All event times are offset from one base time, so the move events look 30 ms apart as
        // the finger goes down 30 px each step.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The finger goes down at y 50 and moves from 60 to 630 in 20 steps, then lifts at 650,
        // 600 px in all.
        for (int y = 60; y <= 650; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        // Only the spinner's child views carry an animation; backdating its start by 1 s puts it
        // past its 200 ms duration at the next draw.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                swipe.getChildAt(i).getAnimation().setStartTime(swipe.getDrawingTime() - 1000);
            }
        }
        View root = life.getWindow().getDecorView();
        // Drawing the window into an off-screen bitmap is what advances view animations here; two
        // passes are made.
        for (int frame = 0; frame < 2; frame++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Pulls the list down, and waits out the 3 s before the reload and the reload itself. */
    private static void pull(LifeActivity life, CategoryGridFragment page) {
        SwipeRefreshLayout swipe = top(page).findViewById(R.id.swipe);
        pullDown(life, swipe);
        // Refreshing right after the pull shows the drag went past the distance a refresh needs.
        assertTrue(swipe.isRefreshing());
        // Covers the 3 s delay before the reload starts; the wait after it lasts until the reload
        // ends.
        AppRun.idle(3000);
        AppRun.waitFor(() -> !swipe.isRefreshing());
    }

    /** The update checks (HEAD) that the stand-in has answered so far, from its log. */
    private static long checksumChecks() throws IOException {
        // The whole log is read at each call and every line beginning with "HEAD " counts as one
        // update check.
        return Files.readAllLines(Paths.get("target/stub-server.log")).stream().filter(line -> line.startsWith("HEAD ")).count();
    }

    /** The ad requests that the stand-in has answered so far, from its log. */
    private static long adRequests() throws IOException {
        // Any log line containing "/ia/" counts as one ad request.
        return Files.readAllLines(Paths.get("target/stub-server.log")).stream().filter(line -> line.contains("/ia/")).count();
    }

    /** The stand-in's front page changes as the server's would: a box is put on top (POST) or taken off (DELETE). */
    static void frontPage(String method, String query, String box) throws IOException {
        // The query picks the box to delete; a POST uses an empty query and sends the box as the
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://repo.newsportal.example/stub/frontpage" + query).openConnection();
        c.setRequestMethod(method);
        // Only a POST carries a body; a DELETE call passes null and sends none.
        if (box != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(box.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the answer; the code itself is
        // ignored.
        c.getResponseCode();
        c.disconnect();
    }
}
