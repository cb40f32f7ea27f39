package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryGridFragment;
import hu.garralio.life.fragments.CategoryPopularArticleFragment;
import hu.garralio.life.fragments.VoteFragment;
import hu.garralio.life.fragments.menu.MenuItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news lists (J18-J23, J28, J29): the front pages, other categories, their rows and their updates. */
@RunWith(RobolectricTestRunner.class)
public class NewsListJobsTest {

    private static final String NEW_BOX = "{\"id\": \"uj-evad-indul\", \"_tag\": \"boxText\", \"style\": \"kiemelt\", "
            + "\"categoryId\": \"life\", \"title\": \"Most \\u00e9rkezett: \\u00faj \\u00e9vad indul\", \"lead\": \"Friss h\\u00edr.\", "
            + "\"creationDate\": \"2025-06-14T12:00:00\", \"body\": [\"Ma este indul az \\u00faj \\u00e9vad.\"]}";
    private static final String NEW_TITLE = "Most érkezett: új évad indul";

    @After
    public void takeNewBoxOff() throws IOException {
        frontPage("DELETE", "?id=uj-evad-indul", null);
    }

    @Test
    public void personalFrontPageShowsTheChosenCategories() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        CategoryGridFragment page = page(life, null);

        assertEquals("extra_sajat-cimlap", page.getArguments().getString("categoryId"));
        assertEquals("SAJÁT CÍMLAP", ((TextView) top(page).findViewById(R.id.categoryTitle)).getText().toString());
        String rows = rowsText(list(page));
        assertTrue(rows, rows.contains("Titokban mondta ki az igent") && rows.contains("Ezek lesznek a nyár legmenőbb színei")
                && rows.contains("Tíz perc reggeli torna") && rows.contains("Hányszor mozogsz egy héten?"));
        assertFalse(kinds(list(page)).contains(7));
    }

    @Test
    public void lifeFrontPageShowsEveryRowKind() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        ListView list = list(open(life, "life"));
        AppRun.waitFor(() -> kinds(list).containsAll(java.util.Arrays.asList(5, 6, 7)));

        // two boxes, wide, vote or single popular, the minute list, ad, rolling ad, cross-proposer
        assertEquals("[0, 1, 2, 4, 5, 6, 7]", kinds(list).toString());
        String rows = rowsText(list);
        assertTrue(rows, rows.contains("SZAVAZÁS\nHová utazol idén nyáron?") && rows.contains("LEGNÉPSZERŰBB CIKKEK\nA hét legnépszerűbb cikkei")
                && rows.contains("11:45\nPasztell és len") && rows.contains("Nyári fesztivál a Duna-parton")
                && rows.contains("AJÁNLÓ") && rows.contains("Sosem akartam híres lenni"));
    }

    @Test
    public void otherCategoryShowsItsTitleInItsColourAndItsVote() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        CategoryGridFragment page = open(life, "egeszseg");

        TextView title = top(page).findViewById(R.id.categoryTitle);
        assertEquals("EGÉSZSÉG", title.getText().toString());
        assertEquals(Color.parseColor("#7ab800"), title.getCurrentTextColor());
        String rows = rowsText(list(page));
        assertTrue(rows, rows.contains("Tíz perc reggeli torna") && rows.contains("SZAVAZÁS\nHányszor mozogsz egy héten?"));
    }

    @Test
    public void emptyCategoryTellsItHasNoArticles() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        open(life, "lakas");

        AppRun.waitFor(() -> "Ez a rovat nem tartalmaz cikkeket!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachKindOfRowOpensItsPage() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        ListView list = list(open(life, "life"));

        rowWith(list, "Pasztell és len").findViewById(R.id.main).performClick();
        assertEquals("percrol-percre-divathet", shown(life, ArticleFragment.class).getArguments().getString("articleid"));
        rowWith(list, "Titokban mondta ki").findViewById(R.id.imageView).performClick();
        assertEquals("titkos-eskuvo-a-tengerparton", shown(life, ArticleFragment.class).getArguments().getString("articleid"));
        rowWith(list, "Sosem akartam").findViewById(R.id.imageView).performClick();
        assertEquals("nagy-nyari-interju", shown(life, ArticleFragment.class).getArguments().getString("articleid"));
        rowWith(list, "LEGNÉPSZERŰBB CIKKEK").findViewById(R.id.main).performClick();
        shown(life, CategoryPopularArticleFragment.class);
        rowWith(list, "Hová utazol").findViewById(R.id.main).performClick();
        shown(life, VoteFragment.class);
        rowWith(list, "Nyári fesztivál").findViewById(R.id.imageView).performClick();
        Intent gallery = shadowOf(life).getNextStartedActivity();
        assertEquals(GalleryViewerActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("galeria-nyari-fesztival", gallery.getStringExtra("galleryUrl"));
    }

    @Test
    public void pullToRefreshShowsTheNewList() throws IOException {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        CategoryGridFragment page = open(life, "life");
        ListView before = list(page);
        frontPage("POST", "", NEW_BOX);

        pullDown(top(page).findViewById(R.id.swipe));
        AppRun.idle(3000);

        AppRun.waitFor(() -> list(page) != before && list(page).getAdapter() != null);
        assertTrue(rowsText(list(page)).contains(NEW_TITLE));
    }

    @Test
    public void updateCheckShowsNewContentButton() throws IOException {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        CategoryGridFragment page = open(life, "life");
        AppRun.idle(2000);
        assertFalse(top(page).findViewById(R.id.viewRefreshButton).isShown());

        // The server's list changes; the check every 90 s sees another Checksum and shows the button.
        frontPage("POST", "", NEW_BOX);
        AppRun.idle(90_000);
        AppRun.waitFor(() -> top(page).findViewById(R.id.viewRefreshButton).isShown());
        // It stays while the user reads an article and comes back.
        rowWith(list(page), "Titokban mondta ki").findViewById(R.id.imageView).performClick();
        shown(life, ArticleFragment.class);
        life.onBackPressed();
        AppRun.waitFor(() -> page.isResumed() && list(page).getAdapter() != null);
        assertTrue(top(page).findViewById(R.id.viewRefreshButton).isShown());

        top(page).findViewById(R.id.viewRefreshButton).performClick();
        AppRun.waitFor(() -> rowsText(list(page)).contains(NEW_TITLE));
        assertFalse(top(page).findViewById(R.id.viewRefreshButton).isShown());
    }

    @Test
    public void crossProposerOpensTheOtherAppOrItsStorePage() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        ListView list = list(open(life, "life"));
        View proposer = AppRun.waitFor(() -> rowWith(list, "AJÁNLÓ"));

        proposer.findViewById(R.id.content).performClick();
        assertEquals("market://details?id=hu.garralio.android", shadowOf(life).getNextStartedActivity().getDataString());

        PackageInfo app = new PackageInfo();
        app.packageName = "hu.garralio.android";
        shadowOf(life.getPackageManager()).installPackage(app);
        proposer.findViewById(R.id.content).performClick();
        Intent started = shadowOf(life).getNextStartedActivity();
        assertEquals("hu.garralio.android.OrigoActivity", started.getComponent().getClassName());
        assertEquals("nagy-nyari-interju", started.getStringExtra("mId"));
    }

    @Test
    public void votePageSharesOnceLoaded() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        ListView list = list(open(life, "life"));
        rowWith(list, "Hová utazol").findViewById(R.id.main).performClick();
        VoteFragment vote = shown(life, VoteFragment.class);
        WebView page = vote.getView().findViewById(R.id.webView);
        assertEquals("http://aktiv.portal.example/alk/portal/szavazas/nyari-uti-cel.html", shadowOf(page).getLastLoadedUrl());

        vote.getView().findViewById(R.id.share).performClick();
        assertNull(shadowOf(life).getNextStartedActivity());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        vote.getView().findViewById(R.id.share).performClick();
        Intent share = shadowOf(life).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://portal.example", share.getStringExtra(Intent.EXTRA_TEXT));

        vote.getView().findViewById(R.id.leftButtons).performClick();
        shown(life, CategoryGridFragment.class);
    }

    // ---- helpers

    /**
     * Opens the left drawer with the list's menu button and taps the menu row of the category (a sub-row too).
     * The screen is drawn first, as a device does: only drawn views hold the drawer's scroll to frames.
     */
    private static CategoryGridFragment open(LifeActivity life, String id) {
        Fragment before = page(life, null);
        AppRun.waitFor(() -> AppRun.screenText(top(before)).length() > 100);
        drawn(life);
        top(before).findViewById(R.id.menu).performClick();
        AppRun.waitFor(() -> life.getControl().isOpened(2));
        drawn(life);
        ExpandableListView menu = life.findViewById(R.id.navigation);
        ExpandableListAdapter items = menu.getExpandableListAdapter();
        for (int g = 0; g < items.getGroupCount(); g++) {
            long group = ExpandableListView.getPackedPositionForGroup(g);
            if (id.equals(((MenuItem) items.getGroup(g)).getCategoryID())) {
                menu.performItemClick(menu, menu.getFlatListPosition(group), g);
            }
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (id.equals(((MenuItem) items.getChild(g, c)).getCategoryID())) {
                    menu.performItemClick(menu, menu.getFlatListPosition(group), g);
                    AppRun.idle(300);
                    drawn(life);
                    long child = ExpandableListView.getPackedPositionForChild(g, c);
                    menu.performItemClick(menu, menu.getFlatListPosition(child), c);
                }
            }
        }
        return page(life, before);
    }

    private static void drawn(LifeActivity life) {
        View root = life.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The list screen in the content area once it is another than before and its list is built (or found empty). */
    private static CategoryGridFragment page(LifeActivity life, Fragment before) {
        return AppRun.waitFor(() -> {
            Fragment shown = life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
            if (shown != before && shown instanceof CategoryGridFragment && shown.getView() != null
                    && (list(shown).getAdapter() != null || ShadowToast.shownToastCount() > 0)) {
                return (CategoryGridFragment) shown;
            }
            return null;
        });
    }

    /** The fragment the content area shows, once it is of the given type. */
    private static <F extends Fragment> F shown(LifeActivity life, Class<F> type) {
        return type.cast(AppRun.waitFor(() -> {
            Fragment shown = life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
            return type.isInstance(shown) && shown.isResumed() ? shown : null;
        }));
    }

    /** The list screen's uppermost layout: every load lays a new one over the old. */
    private static View top(Fragment page) {
        ViewGroup holder = (ViewGroup) page.getView();
        return holder.getChildAt(holder.getChildCount() - 1);
    }

    private static ListView list(Fragment page) {
        return top(page).findViewById(R.id.list);
    }

    /** The kinds (view types) of the list's rows. */
    private static TreeSet<Integer> kinds(ListView list) {
        TreeSet<Integer> kinds = new TreeSet<>();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            kinds.add(rows.getItemViewType(i));
        }
        return kinds;
    }

    /** The texts of every row, as the list builds each row when it is scrolled into view. */
    private static String rowsText(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(text(list.getAdapter().getView(i, null, list))).append("--\n");
        }
        return text.toString();
    }

    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** A finger pulls the list down from its top, farther than a refresh needs. */
    private static void pullDown(View swipe) {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        AppRun.idle(1000);
    }

    /** The stand-in's front page changes as the server's would: a box is put on top (POST) or taken off (DELETE). */
    private static void frontPage(String method, String query, String box) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://repo.newsportal.example/stub/frontpage" + query).openConnection();
        c.setRequestMethod(method);
        if (box != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(box.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }
}
