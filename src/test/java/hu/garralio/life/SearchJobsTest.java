/*
 * Robolectric tests for search by tag in the left drawer. Searches are started from the search
 * field, from the keyboard's search action or from a tag link inside an article, and the tests
 * check the result rows, the empty message, opening a result and the back buttons. The file also
 * holds start, content and clickText, which PopularJobsTest imports. start launches the app,
 * closes the tutorial and waits for the front page, and the search tests then open the drawer's
 * search view with openSearch and read its result list.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryGridFragment;
import hu.garralio.life.fragments.LeftNavigationFragment;
import hu.garralio.life.fragments.LeftSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J35-J38: search by tag in the left drawer, from an article's tag link, its results and its back button. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void searchByTagShowsTitleDateAndCategoryColourOneSearchAtATime() throws Exception {
        LifeActivity life = start();
        View search = openSearch(life);
        ListView results = search.findViewById(R.id.resultList);

        ((EditText) search.findViewById(R.id.searchText)).setText("divat");
        // The search button is pressed twice, yet the article may appear only once in the results;
        // the second press must not add a second copy of the rows.
        search.findViewById(R.id.search).performClick();
        search.findViewById(R.id.search).performClick();
        AppRun.waitFor(() -> results.getCount() > 0);
        AppRun.idle(500);
        // Splitting the screen text on the title and taking one less than the number of parts
        // counts its occurrences: one copy gives two parts and a count of 1, two copies give 2.
        assertEquals(1, AppRun.screenText(results).split("Percről percre: Budapesti divathét").length - 1);

        EditText text = search.findViewById(R.id.searchText);
        text.setText("film");
        // The keyboard's search action starts a new search like the button, replacing the earlier
        // rows with the two film results.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> results.getCount() == 2);
        AppRun.idle(500);
        View row = results.getChildAt(1);
        assertEquals("Hollywoodi sztárok forgatnak Budapesten", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.dateText)).getText().toString().startsWith("2025. "));
        // Each row shows a date and a category marker whose background colour is checked against
        // that category's colour.
        assertEquals(Color.parseColor("#f39200"), ((ColorDrawable) row.findViewById(R.id.imageCategoryMarkerView).getBackground()).getColor());
    }

    @Test
    public void tagLinkOfAnArticleSearchesInTheDrawerAndReusesIt() throws Exception {
        LifeActivity life = start();
        assertTrue(clickText(life.findViewById(R.id.contentArea), "Titokban mondta ki az igent"));
        AppRun.idle(1000);
        WebView page = life.findViewById(R.id.webView);

        // The web view client takes over the tag link and answers true, and the tag search opens
        // in the left drawer instead of loading a page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "origo://tag/?tag=szt%E1rok"));
        AppRun.idle(1000);
        Fragment search = life.getLayout().getLeftDrawerFragment();
        assertTrue(search instanceof LeftSearchFragment);
        assertTrue(life.getControl().isOpened(2));
        AppRun.waitFor(() -> AppRun.screenText(search.getView()).contains("Sosem akartam híres lenni"));

        // The drawer is closed before the second tag link to check that the link opens it again
        // and reuses the same search fragment with a new tag.
        life.getControl().closeDrawer(2, false, false);
        AppRun.idle(1000);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "origo://tag/?tag=h%E1zass%E1g");
        AppRun.idle(1000);
        assertSame(search, life.getLayout().getLeftDrawerFragment());
        assertTrue(life.getControl().isOpened(2));
        AppRun.waitFor(() -> ((ListView) search.getView().findViewById(R.id.resultList)).getCount() == 1);
        assertTrue(AppRun.screenText(search.getView()).contains("házasság"));
    }

    @Test
    public void resultOpensTheArticleAndItsBackReopensTheSearchDrawer() throws Exception {
        LifeActivity life = start();
        View search = openSearch(life);
        ListView results = search.findViewById(R.id.resultList);
        ((EditText) search.findViewById(R.id.searchText)).setText("film");
        search.findViewById(R.id.search).performClick();
        AppRun.waitFor(() -> results.getCount() == 2);
        AppRun.idle(500);

        // Opening the second result shows its article by id and closes the search drawer.
        results.performItemClick(results.getChildAt(1), 1, 1);
        AppRun.idle(1000);
        assertTrue(content(life) instanceof ArticleFragment);
        assertEquals("hollywoodi-forgatas-budapesten", content(life).getArguments().getString("articleid"));
        assertFalse(life.getControl().isOpened(2));

        // Back from an article opened from search shows the category grid again and reopens the
        // drawer, with the earlier results still listed.
        life.findViewById(R.id.contentArea).findViewById(R.id.leftButtons).performClick();
        AppRun.idle(1000);
        assertTrue(content(life) instanceof CategoryGridFragment);
        assertTrue(life.getControl().isOpened(2));
        assertTrue(AppRun.screenText(search).contains("Hollywoodi sztárok forgatnak Budapesten"));
    }

    @Test
    public void searchBackReturnsToTheMenu() throws Exception {
        LifeActivity life = start();
        // The search view's own back button swaps the drawer content back to the navigation menu,
        // which stays open.
        openSearch(life).findViewById(R.id.back).performClick();
        AppRun.idle(1000);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftNavigationFragment);
        assertTrue(life.getControl().isOpened(2));
        assertTrue(AppRun.screenText(life.findViewById(R.id.leftDrawer)).contains("SZERINTETEK"));
    }

    @Test
    public void searchThatFindsNothingSaysSo() throws Exception {
        LifeActivity life = start();
        View search = openSearch(life);
        EditText text = search.findViewById(R.id.searchText);
        text.setText("xyzzy");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search without hits shows the message with the searched word and leaves the result
        // list empty.
        AppRun.waitFor(() -> search.findViewById(R.id.noResultMessage).isShown());
        assertEquals("Nincs találat a következőre: xyzzy", ((TextView) search.findViewById(R.id.noResultMessage)).getText().toString());
        assertEquals(0, ((ListView) search.findViewById(R.id.resultList)).getCount());
    }

    /** The personal front page after the first start, with its rows shown. */
    static LifeActivity start() throws Exception {
        // Launch, close the tutorial, then wait until the front page text holds a known title, so
        // callers can read and tap its rows at once.
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).contains("Titokban mondta ki az igent"));
        return life;
    }

    /** The ☰ button, then the menu's search button: the search drawer's view. */
    private static View openSearch(LifeActivity life) throws Exception {
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        AppRun.idle(1000);
        life.findViewById(R.id.leftDrawer).findViewById(R.id.search).performClick();
        AppRun.idle(1000);
        // The drawer fragment now holds the search view, so its view is returned for the caller to
        // type into and read.
        return life.getLayout().getLeftDrawerFragment().getView();
    }

    static Fragment content(LifeActivity life) {
        return life.getSupportFragmentManager().findFragmentById(R.id.contentArea);
    }

    /** Taps the text in a list row: the first view of the row under it that takes the tap. */
    static boolean clickText(View view, String text) {
        // For a TextView holding the text, walks up the parents until an AdapterView is reached.
        // At each level it clicks the view itself if it has a click listener, or else the first
        // child of its parent that has one, which may be a sibling before it. It returns that
        // click's result.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            for (View v = view; !(v instanceof AdapterView); v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                for (int i = 0; i < ((ViewGroup) v.getParent()).getChildCount(); i++) {
                    if (((ViewGroup) v.getParent()).getChildAt(i).hasOnClickListeners()) {
                        return ((ViewGroup) v.getParent()).getChildAt(i).performClick();
                    }
                }
            }
        }
        // A view that did not match passes the search to its children in order, and the first tap
        // made ends the search with true.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
