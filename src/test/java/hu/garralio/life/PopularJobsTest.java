/*
 * Robolectric tests that reach two article lists, the most popular one and the one sorted by
 * reader emotion, check what their rows show, and follow taps into articles and back again. Each
 * test starts the activity with SearchJobsTest.start and reaches a list either through the menu
 * helper or through a row of the front page. It then waits for that list with shownList, which
 * searches the content area for a visible ListView that already has rows. Row texts are read by
 * view id, and the article reached is checked through the argument bundle of the fragment left in
 * the content area.
 */
package hu.garralio.life;

import static hu.garralio.life.SearchJobsTest.clickText;
import static hu.garralio.life.SearchJobsTest.content;
import static hu.garralio.life.SearchJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.CategoryPopularArticleFragment;
import hu.garralio.life.fragments.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J39 the most popular articles (B6) and J40 "Szerintetek" (B7). */
@RunWith(RobolectricTestRunner.class)
public class PopularJobsTest {

    @Test
    public void mostPopularFromTheMenuShowsScoreAndImageAndOpensTheArticle() throws Exception {
        LifeActivity life = start();
        // Clicks the menu group whose category id is this string; the popular list replaces the
        // front page in the content area.
        menu(life, "extra_legnepszerubb-cikkek");
        // The list is taken only once shownList finds a shown ListView with at least one child, so
        // rows can be read by index at once.
        ListView list = AppRun.waitFor(() -> shownList(life));
        AppRun.idle(500);
        View row = list.getChildAt(0);
        assertEquals("Sosem akartam híres lenni - nagyinterjú a nyár színésznőjével", text(row, R.id.label));
        assertEquals("1840", text(row, R.id.count));
        ImageView image = row.findViewById(R.id.image);
        // The wait holds until the row's drawable was created from a resource id other than the
        // placeholder's, so the loaded image must have replaced the placeholder.
        AppRun.waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.life_placeholder);

        // The tap goes to the container of the second row, and the asserted URL belongs to that
        // row's article, not to the first row shown above.
        list.getChildAt(1).findViewById(R.id.container).performClick();
        AppRun.idle(1000);
        assertTrue(content(life) instanceof ArticleFragment);
        assertEquals("http://aktiv.garralio.hu/alk/life/sztarvilag/titkos-eskuvo-a-tengerparton.html",
                content(life).getArguments().getString("article_url"));
    }

    @Test
    public void popularRowOfThePersonalFrontPageOpensTheListInBackMode() throws Exception {
        LifeActivity life = start();
        ListView front = AppRun.waitFor(() -> shownList(life));
        // Moving the selection to the last position lays out the rows near the end of the front
        // page as children; clickText only walks existing child views, so the popular row must be
        // laid out before it can be found.
        front.setSelection(front.getCount() - 1);
        AppRun.idle(500);
        assertTrue(clickText(front, "A hét legnépszerűbb cikkei"));
        // Comparing with front makes the wait return only once a different list has replaced the
        // front page's; without it the front list would be returned at once.
        ListView list = AppRun.waitFor(() -> shownList(life) != front ? shownList(life) : null);
        AppRun.idle(500);
        assertTrue(content(life) instanceof CategoryPopularArticleFragment);
        assertEquals("1840", text(list.getChildAt(0), R.id.count));
        // The content area's text opening with the back label shows the list was opened in back
        // mode rather than from the menu.
        assertTrue(AppRun.screenText(life.findViewById(R.id.contentArea)).startsWith("VISSZA\nLEGNÉPSZERÜBB\n"));

        // an article of the list and its back lead to the list again, whose VISSZA still returns to the page
        list.getChildAt(1).findViewById(R.id.container).performClick();
        AppRun.idle(1000);
        assertTrue(content(life) instanceof ArticleFragment);
        // The back button of the article leads to the popular list, not to the front page, because
        // the list was the screen before the article.
        life.findViewById(R.id.contentArea).findViewById(R.id.leftButtons).performClick();
        AppRun.waitFor(() -> shownList(life));
        assertTrue(content(life) instanceof CategoryPopularArticleFragment);

        // A second back leaves the list for the personal front page, whose category id is checked,
        // and must not finish the activity.
        life.findViewById(R.id.contentArea).findViewById(R.id.leftButtons).performClick();
        AppRun.idle(1000);
        assertFalse(life.isFinishing());
        assertEquals("extra_sajat-cimlap", content(life).getArguments().getString("categoryId"));
    }

    @Test
    public void szerintetekEmotionButtonsResortTheRowsAndARowOpensTheArticle() throws Exception {
        LifeActivity life = start();
        menu(life, "extra_szerintetek");
        ListView list = AppRun.waitFor(() -> shownList(life));
        AppRun.idle(500);
        assertEquals("Titokban mondta ki az igent a népszerű színésznő\n64\nÖSSZES: 110\n", AppRun.screenText(list.getChildAt(0)));

        // The first emotion button re-sorts the same list view, so its first child now shows a
        // different article and counts.
        life.findViewById(R.id.contentArea).findViewById(R.id.rate1).performClick();
        AppRun.idle(500);
        assertEquals("Negyven év után búcsúzik a színpadtól\n25\nÖSSZES: 54\n", AppRun.screenText(list.getChildAt(0)));

        list.getChildAt(0).findViewById(R.id.container).performClick();
        AppRun.idle(1000);
        assertTrue(content(life) instanceof ArticleFragment);
        assertEquals("bucsu-a-szinpadtol", content(life).getArguments().getString("articleid"));
    }

    /** The ☰ button, then the menu row of the category id. */
    private static void menu(LifeActivity life, String id) throws Exception {
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        AppRun.idle(1000);
        ExpandableListView menu = life.findViewById(R.id.leftDrawer).findViewById(R.id.navigation);
        // Walks every menu group and clicks each one whose MenuItem category id equals id; the
        // loop does not stop at the first match.
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            if (id.equals(((MenuItem) menu.getExpandableListAdapter().getGroup(g)).getCategoryID())) {
                // The group's flat position is turned into a child index by subtracting the first
                // visible position, since getChildAt counts only laid-out rows; for example a flat
                // position of 7 with 5 scrolled off is child 2.
                int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, g);
            }
        }
        AppRun.idle(1000);
    }

    /** The list with rows that the content area shows. */
    private static ListView shownList(LifeActivity life) {
        return shownList(life.findViewById(R.id.contentArea));
    }

    /**
     * Depth-first search of the view tree: a ListView counts only if shown and holding children,
     * otherwise null. Inside a group each later non-null result replaces an earlier one, so with
     * two qualifying lists the last in child order is returned.
     */
    private static ListView shownList(View view) {
        if (view instanceof ListView) {
            return view.isShown() && ((ListView) view).getChildCount() > 0 ? (ListView) view : null;
        }
        ListView found = null;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = shownList(((android.view.ViewGroup) view).getChildAt(i));
                found = list != null ? list : found;
            }
        }
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
