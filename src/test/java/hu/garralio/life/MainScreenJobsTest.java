package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.DialogRate;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.TriangleShapeView;
import hu.garralio.life.fragments.CategoryGridFragment;
import hu.garralio.life.fragments.LeftNavigationFragment;
import hu.garralio.life.fragments.LeftSearchFragment;
import hu.garralio.life.fragments.LeftSettingsFragment;
import hu.garralio.life.fragments.SavedListFragment;
import hu.garralio.life.fragments.menu.MenuItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** The main screen's jobs (J1-J11, J46) and the left drawer's (J12-J17). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /** Each start is a new process on a device; the test sandbox keeps the app's statics between tests. */
    @Before
    public void newProcess() {
        AppRun.newProcess();
    }

    private static PrefManager prefs() {
        return PrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Fragment content(LifeActivity life) {
        return life.getLayout().getContentFragment();
    }

    /**
     * J1-J4: the splash caches the menu and the ad user id, counts the start, and the main screen shows the
     * front page, also when the category chooser that a start with no personal settings opens is cancelled.
     */
    @Test
    public void onlineStartCachesCategoriesAndShowsFrontPage() throws Exception {
        LifeActivity life = AppRun.launch();
        shadowOf(life).getNextStartedActivityForResult(); // the tutorial, started after the chooser
        ShadowActivity.IntentForResult chooser = shadowOf(life).getNextStartedActivityForResult();
        shadowOf(life).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).contains("Sosem akartam híres lenni"));

        assertTrue(prefs().getString("categories_list").contains("sztarvilag"));
        assertTrue(prefs().getString("adUserid").startsWith("stub-"));
        assertEquals(1, prefs().getInt("appstartnum", 0));
        assertEquals(3, LifeApp.mainAdvertisements.size());
        assertEquals("life", content(life).getArguments().getString("categoryId"));
        assertTrue(AppRun.screenText(life.findViewById(R.id.leftDrawer)).contains("LIFE CÍMLAP"));
    }

    /** J1: a user-id request that the ad service answers with an error stores no id, so the next start asks again. */
    @Test
    public void adUserIdErrorAnswerIsNotStored() throws Exception {
        StubServer.start();
        adUserIdStatus(503);
        try {
            SearchJobsTest.start();
            assertEquals(null, prefs().getString("adUserid"));
        } finally {
            adUserIdStatus(200);
        }
    }

    private static void adUserIdStatus(int status) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://forrest.adverticum.net/stub/aduserid?status=" + status).openConnection();
        c.getResponseCode();
        c.disconnect();
    }

    /** J2 offline: no category request; the saved list opens with a warning, even with a personal front page chosen. */
    @Test
    public void offlineStartOpensSavedList() throws Exception {
        prefs().setBoolean("firstStart", false);
        LifeApp.getInstance().getPrefs().updatePersonalizedSettings(Arrays.asList("sztarvilag", "trend", "egeszseg"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LifeActivity life = AppRun.launch();

        assertEquals(null, prefs().getString("categories_list"));
        assertTrue(content(life) instanceof SavedListFragment);
        assertEquals("Nincs internet kapcsolat", ShadowToast.getTextOfLatestToast());
    }

    /** J5: OK stores the acceptance and hides the banner; "Részletek" opens the policy page. */
    @Test
    public void cookieBanner() throws Exception {
        LifeActivity life = AppRun.launch();
        View banner = life.findViewById(R.id.cookie);
        assertTrue(banner.isShown());

        life.findViewById(R.id.detail).performClick();
        Intent browser = shadowOf(life).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://portal.example/common/cookie-policy.html", browser.getStringExtra("openUrl"));

        life.findViewById(R.id.ok).performClick();
        assertFalse(banner.isShown());
        assertTrue(prefs().getBoolean("isCookieAccepted", false));
    }

    /** J6: the first start's tutorial stores the categories and its result turns on the personal front page. */
    @Test
    public void tutorialTurnsOnPersonalFrontPage() throws Exception {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);

        assertFalse(prefs().getBoolean("firstStart", true));
        assertEquals(Arrays.asList("sztarvilag", "trend", "egeszseg"), LifeApp.getInstance().getPrefs().getPersonalizedSettings());
        assertEquals("extra_sajat-cimlap", content(life).getArguments().getString("categoryId"));
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).contains("Titokban mondta ki"));
    }

    /** J46: the chooser asks for at least 3 categories, stores them and its result shows the personal front page. */
    @Test
    public void categoryChooserNeedsThreeCategories() throws Exception {
        LifeActivity life = AppRun.launch();
        shadowOf(life).getNextStartedActivityForResult(); // the tutorial, started after the chooser
        ShadowActivity.IntentForResult request = shadowOf(life).getNextStartedActivityForResult();
        assertEquals(CategoryChooserActivity.class.getName(), request.intent.getComponent().getClassName());
        CategoryChooserActivity chooser = Robolectric.buildActivity(CategoryChooserActivity.class, request.intent).setup().get();

        ListView list = chooser.findViewById(R.id.categories);
        AppRun.idle(100);
        list.getChildAt(0).findViewById(R.id.rell1).performClick();
        chooser.findViewById(R.id.menu2).performClick();
        assertEquals("Legalább 3 kategóriát válassz ki!", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        list.getChildAt(0).findViewById(R.id.rell2).performClick();
        list.getChildAt(1).findViewById(R.id.rell1).performClick();
        chooser.findViewById(R.id.menu2).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Arrays.asList("sztarvilag", "trend", "egeszseg"), LifeApp.getInstance().getPrefs().getPersonalizedSettings());

        shadowOf(life).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppRun.idle(300);
        assertEquals("extra_sajat-cimlap", content(life).getArguments().getString("categoryId"));
    }

    /** J7: a launch intent with "details" (a push message's) opens that article. */
    @Test
    public void launchIntentWithDetailsOpensArticle() throws Exception {
        AppRun.closeTutorial(AppRun.launch());
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class)
                .putExtra("details", "http://www.life.hu/sztarvilag/titkos-eskuvo-a-tengerparton.html");
        LifeActivity life = Robolectric.buildActivity(LifeActivity.class, push).setup().get();
        AppRun.idle(300);

        assertEquals("titkos-eskuvo-a-tengerparton", content(life).getArguments().getString("articleid"));
        life.onBackPressed();
        AppRun.idle(300);
        assertEquals("life", content(life).getArguments().getString("categoryId"));

        // A link without ".html" names its article too.
        LifeActivity plain = Robolectric.buildActivity(LifeActivity.class,
                new Intent(push).putExtra("details", "http://www.life.hu/sztarvilag/titkos-eskuvo-a-tengerparton")).setup().get();
        AppRun.idle(300);
        assertEquals("titkos-eskuvo-a-tengerparton", content(plain).getArguments().getString("articleid"));
    }

    /** J8: the 20th start asks for a rating; "never" stops asking. */
    @Test
    public void rateDialogOnTwentiethStart() throws Exception {
        prefs().setInt("appstartnum", 19);
        AppRun.launch();

        // the front page's ad popup may come after it
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof DialogRate).findFirst().get();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rateNever).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("appstartnum_status", true));
    }

    /** J9: a swipe from the left edge opens the menu, a swipe back from the right side closes it. */
    @Test
    public void edgeSwipeOpensAndClosesDrawer() throws Exception {
        LifeActivity life = started();
        int width = life.getLayout().getContentFrame().getWidth();

        swipe(life, 5, width * 3 / 4);
        assertTrue(animated(() -> life.getControl().isOpened(2)));
        swipe(life, width - 5, 5);
        assertTrue(animated(() -> !life.getControl().isOpened(2)));
    }

    /** J10: Back on an article returns to the list, Back on a list closes the app. */
    @Test
    public void backLeavesArticleThenApp() throws Exception {
        LifeActivity life = started();
        tap(life, "Titokban mondta ki az igent a népszerű színésznő");
        AppRun.idle(300);
        assertEquals(2, life.getNavigator().getNavigationLevel());

        life.onBackPressed();
        AppRun.idle(300);
        assertEquals(1, life.getNavigator().getNavigationLevel());
        assertTrue(life.getSupportFragmentManager().findFragmentById(R.id.contentArea) instanceof CategoryGridFragment);
        assertFalse(life.isFinishing());
        life.onBackPressed();
        assertTrue(life.isFinishing());
    }

    /** J11: the menu key opens nothing. */
    @Test
    public void menuKeyIsSwallowed() throws Exception {
        LifeActivity life = started();
        assertTrue(life.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        AppRun.idle(300);
        assertFalse(life.getControl().isOpened(2));
    }

    /** J12: groups with sub-items, no hidden ones, a divider after the extras; "Life címlap" lifts the personal filter. */
    @Test
    public void menuShowsCategoriesAndPersonalFilter() throws Exception {
        LifeActivity life = started();
        openMenu(life);
        List<String> menu = menuLabels(life);
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Sztárvilág", "Trend", "Extrák", "divider")) && !menu.contains("Fotó"));
        assertEquals("divider", menu.get(menu.indexOf("Extrák") + 1));
        tapMenuRow(life, "Trend");
        assertTrue(menuLabels(life).containsAll(Arrays.asList("Divat", "Szépség")));

        tapMenuRow(life, "Life címlap");
        menu = menuLabels(life);
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("Fotó", "Sztárszerzők")) && !menu.contains("Sztárszerzők gyűjtő"));

        // The menu made again (settings and back) keeps the full list.
        openMenu(life);
        life.findViewById(R.id.settings).performClick();
        AppRun.idle(500);
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(500);
        assertTrue(menuLabels(life).toString(), menuLabels(life).contains("Fotó"));
    }

    /** J12: the groups' arrow built in code, with no layout attributes, draws an upward triangle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupArrowBuiltInCodeDraws() {
        TriangleShapeView arrow = new TriangleShapeView(RuntimeEnvironment.getApplication());
        arrow.layout(0, 0, 20, 10);
        Bitmap drawn = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        arrow.draw(new Canvas(drawn));
        assertEquals(Color.WHITE, drawn.getPixel(10, 8));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 1));
    }

    /** J13: a group and a sub-item load their category once the menu closes; a divider loads nothing. */
    @Test
    public void menuItemsLoadTheirCategory() throws Exception {
        LifeActivity life = started();
        openMenu(life);
        tapMenuRow(life, "Sztárvilág");
        assertTrue(animated(() -> !life.getControl().isOpened(2)));
        AppRun.idle(300);
        assertEquals("sztarvilag", content(life).getArguments().getString("categoryId"));

        openMenu(life);
        tapMenuRow(life, "Trend");
        tapMenuRow(life, "Szépség");
        assertTrue(animated(() -> !life.getControl().isOpened(2)));
        AppRun.idle(300);
        assertEquals("szepseg", content(life).getArguments().getString("categoryId"));

        openMenu(life);
        tapMenuRow(life, "divider");
        assertFalse(animated(() -> !life.getControl().isOpened(2)));
        assertEquals("szepseg", content(life).getArguments().getString("categoryId"));
    }

    /** J14: the menu's settings button puts the settings in the drawer. */
    @Test
    public void settingsButtonOpensSettings() throws Exception {
        LifeActivity life = started();
        openMenu(life);
        life.findViewById(R.id.settings).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftSettingsFragment);
        assertTrue(AppRun.screenText(life.findViewById(R.id.leftDrawer)).contains("Képek mentése"));
    }

    /** J15: the menu's search button puts the search in the drawer. */
    @Test
    public void searchButtonOpensSearch() throws Exception {
        LifeActivity life = started();
        openMenu(life);
        life.findViewById(R.id.search).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftSearchFragment);
    }

    /** J16: the ☰ button of a content screen opens the menu. */
    @Test
    public void menuButtonOpensDrawer() throws Exception {
        LifeActivity life = started();
        assertFalse(life.getControl().isOpened(2));
        openMenu(life);
    }

    /** J17: the back buttons of the search and the settings return to the menu. */
    @Test
    public void drawerBackButtonsReturnToMenu() throws Exception {
        LifeActivity life = started();
        openMenu(life);
        life.findViewById(R.id.search).performClick();
        AppRun.idle(500);
        life.findViewById(R.id.back).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftNavigationFragment);

        life.findViewById(R.id.settings).performClick();
        AppRun.idle(500);
        life.findViewById(R.id.leftButtons).performClick();
        AppRun.idle(500);
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftNavigationFragment);
    }

    static LifeActivity started() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        AppRun.waitFor(() -> AppRun.screenText(life.findViewById(R.id.contentArea)).contains("Titokban mondta ki"));
        return life;
    }

    /** Taps the ☰ button of the content screen and waits for the menu. */
    static void openMenu(LifeActivity life) throws Exception {
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        assertTrue(animated(() -> life.getControl().isOpened(2)));
    }

    private static void swipe(LifeActivity life, int fromX, int toX) {
        long down = SystemClock.uptimeMillis();
        life.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 5; i++) {
            life.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 200, 0));
        }
        life.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Runs the main looper a message at a time while its clock moves on, as a device's does, until the
     * condition holds (or 4 s have passed). The drawer animates by re-posting itself at once, which AppRun.idle would run
     * forever on the test looper's frozen clock.
     */
    private static boolean animated(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000 && !done.call(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(2));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return done.call();
    }

    private static List<String> menuLabels(LifeActivity life) {
        ExpandableListView nav = life.findViewById(R.id.navigation);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < nav.getCount(); i++) {
            labels.add(((MenuItem) nav.getItemAtPosition(i)).getLabel());
        }
        return labels;
    }

    private static void tapMenuRow(LifeActivity life, String label) {
        ExpandableListView nav = life.findViewById(R.id.navigation);
        int i = menuLabels(life).indexOf(label);
        nav.performItemClick(nav.getChildAt(i - nav.getFirstVisiblePosition()), i, nav.getItemIdAtPosition(i));
    }

    /** Taps the middle of the text as a finger would. */
    private static void tap(LifeActivity life, String text) {
        View view = find(life.findViewById(R.id.contentArea), text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        life.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        life.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
