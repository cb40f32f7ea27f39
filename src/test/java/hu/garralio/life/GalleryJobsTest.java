/*
 * Robolectric tests that drive the running app through its picture screens: an article's image
 * link into the single-picture viewer, front-page and article gallery links into the gallery
 * viewer, the photo gallery list with its caption toggle, and the before-after compare viewer with
 * its slider view. Each test starts the app through SearchJobsTest.start, reaches a screen by
 * tapping rows found by their text, follows the activity that gets started, and polls the main
 * looper until loaded content appears before asserting. The helpers at the end search the view
 * tree for the shown list and a labelled row, pull links out of the served article page, and
 * render views into bitmaps so that pixel colours can be compared.
 */
package hu.garralio.life;

import static hu.garralio.life.SearchJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import hu.garralio.life.adapters.AdapterGallery;
import hu.garralio.life.commonutils.SpecialGalleryImageView;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.model.Box;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J31 the image viewer, J32 the gallery viewer, J33 the photo gallery list, J34 the compare gallery. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    @Test
    public void imageLinkOfAnArticleShowsThePictureZoomableAndATapTogglesTheOverlay() throws Exception {
        LifeActivity life = start();
        tapRow(life, "Titokban mondta ki az igent a népszerű színésznő");
        WebView web = AppRun.waitFor(() -> (WebView) life.findViewById(R.id.webView));
        // Robolectric's WebView renders nothing and follows no link, so the link taken from the
        // page source is handed to the page's client directly, as a tap on it would do.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(life, "origo://image/"));

        ImageViewerActivity viewer = AppRun.follow(life, ImageViewerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The pager's first child holds the first picture; waiting until it has an image means the
        // footer and the taps below act on a loaded view.
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) pager.getChildAt(0);
        AppRun.waitFor(image::hasImage);
        assertEquals("TITOKBAN MONDTA KI AZ IGENT A NÉPSZERŰ SZÍNÉSZNŐ\nLIFE\n", AppRun.screenText(viewer.findViewById(R.id.footerView)));
        // Each tap on the picture flips the overlay: the first hides the header, the second shows
        // the footer again.
        image.performClick();
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.headerView).getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.footerView).getVisibility());
        viewer.findViewById(R.id.close).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void galleryRowOfTheFrontPageAndTheArticleLinkOpenTheGalleryViewer() throws Exception {
        LifeActivity life = start();
        menu(life, "life");
        tapRow(life, "Nyári fesztivál a Duna-parton");
        GalleryViewerActivity viewer = AppRun.follow(life, GalleryViewerActivity.class);
        // The description ends with the picture's place and the count, here the first of five; it
        // is polled for because the gallery arrives from a background load.
        AppRun.waitFor(() -> text(viewer, R.id.imageDescription).equals("KÖZÖNSÉG A NAGYSZÍNPAD ELŐTT (1/5)"));
        assertEquals("Nyári fesztivál a Duna-parton", text(viewer, R.id.galleryTitle));
        assertEquals("TELT HÁZ A NAGYSZÍNPADNÁL", text(viewer, R.id.imageTitle));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        AppRun.waitFor(((SubsamplingScaleImageView) pager.getChildAt(0))::hasImage);
        // Moving the pager to index 1 updates the description at once, so it is checked with no
        // wait.
        pager.setCurrentItem(1);
        assertEquals("NAPLEMENTE A FOLYÓ FELETT (2/5)", text(viewer, R.id.imageDescription));
        viewer.findViewById(R.id.info).performClick();
        // The info dialog's text is collected from its whole window and must hold both the article
        // title and the gallery's lead text.
        String info = AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(info, info.contains("Sosem akartam híres lenni") && info.contains("Koncertek, tánc és ezernyi fény"));
        viewer.findViewById(R.id.close).performClick();
        assertTrue(viewer.isFinishing());

        // The article's gallery link: the gallery is now answered from the cache, at once.
        tapRow(life, "Sosem akartam híres lenni - nagyinterjú a nyár színésznőjével");
        WebView web = AppRun.waitFor(() -> (WebView) life.findViewById(R.id.webView));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(life, "origo://gallery"));
        GalleryViewerActivity again = AppRun.follow(life, GalleryViewerActivity.class);
        // Since the gallery now comes from the cache, one pass over the main looper is enough,
        // where the first opening had to poll.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KÖZÖNSÉG A NAGYSZÍNPAD ELŐTT (1/5)", text(again, R.id.imageDescription));
    }

    @Test
    public void photoGalleryListOpensTheGalleriesAndTogglesTheCaptions() throws Exception {
        LifeActivity life = start();
        photoList(life);
        // Another list can still be on screen while the photo list loads, so only a shown list
        // backed by AdapterGallery is accepted.
        ListView list = AppRun.waitFor(() -> {
            ListView shown = shownList(life.findViewById(R.id.contentArea));
            return shown != null && shown.getAdapter() instanceof AdapterGallery ? shown : null;
        });
        assertEquals(4, list.getCount());
        TextView caption = list.getChildAt(0).findViewById(R.id.textView);
        assertEquals("Nyári fesztivál a Duna-parton", caption.getText().toString());
        // The caption toggle sits two parents above the list; after each click the looper runs for
        // 100 ms so the visibility change has landed before it is checked.
        View bubble = ((View) list.getParent().getParent()).findViewById(R.id.menu2);
        bubble.performClick();
        AppRun.idle(100);
        assertEquals(View.INVISIBLE, caption.getVisibility());
        bubble.performClick();
        AppRun.idle(100);
        assertEquals(View.VISIBLE, caption.getVisibility());

        tapRow(life, "Előtte-utána: egy panellakás megújulása");
        // The before-after gallery is not followed here: the started intent is only checked for
        // the compare viewer class and the gallery id in "galleryUrl".
        Intent compare = shadowOf(life).getNextStartedActivity();
        assertEquals(CompareGalleryViewerActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals("galeria-elotte-utana", compare.getStringExtra("galleryUrl"));

        tapRow(life, "Naplemente a Balatonnál");
        GalleryViewerActivity viewer = AppRun.follow(life, GalleryViewerActivity.class);
        AppRun.waitFor(() -> text(viewer, R.id.imageDescription).equals("VITORLÁSOK NAPLEMENTÉBEN (1/2)"));
        viewer.findViewById(R.id.info).performClick();
        // This gallery has no description, so the info button shows a toast instead of a dialog.
        assertEquals("Nincs leírás", ShadowToast.getTextOfLatestToast());

        // A swipe to the second picture, loaded already: the spinner does not come back.
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Both pages must exist and hold their pictures before the swipe, so that the check below
        // shows that a picture already loaded comes up without the spinner.
        AppRun.waitFor(() -> pager.getChildCount() == 2
                && ((SubsamplingScaleImageView) pager.getChildAt(0)).hasImage() && ((SubsamplingScaleImageView) pager.getChildAt(1)).hasImage());
        pager.beginFakeDrag();
        // Four moves of an eighth of the pager's width each drag the page half its width to the
        // left, with 10 ms of looper time between steps; endFakeDrag then lets the pager settle on
        // the second picture.
        for (int move = 0; move < 4; move++) {
            AppRun.idle(10);
            pager.fakeDragBy(-pager.getWidth() / 8f);
        }
        pager.endFakeDrag();
        // One second of looper time lets the settling scroll finish before the description and the
        // spinner are checked.
        AppRun.idle(1000);
        assertEquals("NARANCSSÁRGA ÉG A VÍZ FELETT (2/2)", text(viewer, R.id.imageDescription));
        assertNotEquals(View.VISIBLE, viewer.findViewById(R.id.progress).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compareGalleryShowsTwoPicturesUnderTheSliderAndStepsByTwo() throws Exception {
        LifeActivity life = start();
        photoList(life);
        tapRow(life, "Előtte-utána: egy panellakás megújulása");
        CompareGalleryViewerActivity viewer = AppRun.follow(life, CompareGalleryViewerActivity.class);
        ViewGroup pictures = viewer.findViewById(R.id.mainLayout);
        // The slider is mainLayout's first child; a width above zero shows it has been laid out,
        // which drawing it into a bitmap needs.
        View slider = AppRun.waitFor(() -> pictures.getChildCount() > 0 && pictures.getChildAt(0).getWidth() > 0 ? pictures.getChildAt(0) : null);
        assertEquals("Régi konyha csempével", text(viewer, R.id.imageTitle));

        // The first picture left of the slider (in the middle), the second right of it; dragging
        // the slider to the right shows the first one further.
        Bitmap before = drawn(slider);
        // Sampled on row 50, x=10 lies left of the middle and x=200 right of it, so before any
        // drag the two points show different pictures.
        assertNotEquals(before.getPixel(10, 50), before.getPixel(200, 50));
        // A drag of 50 px to the right: down at x=100, a move whose batched sample reaches x=150,
        // and up there; afterwards both sample points show the same picture, so the slider has
        // passed x=200.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0);
        move.addBatch(10, 150, 100, 1, 1, 0);
        slider.dispatchTouchEvent(move);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 100, 0));
        Bitmap after = drawn(slider);
        assertEquals(after.getPixel(10, 50), after.getPixel(200, 50));

        // Two taps whose events all carry time 0 count as a double tap, which hides the header.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 150, 100, 0));
        }
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.headerView).getVisibility());

        // Next steps by a whole pair and puts a new slider view into the layout, which the wait on
        // a different first child catches; a further Next leaves the title as it is, and Back
        // returns to the first pair.
        viewer.findViewById(R.id.next).performClick();
        assertEquals("Régi nappali szőnyegpadlóval", text(viewer, R.id.imageTitle));
        AppRun.waitFor(() -> pictures.getChildAt(0) != slider);
        viewer.findViewById(R.id.next).performClick();
        assertEquals("Régi nappali szőnyegpadlóval", text(viewer, R.id.imageTitle));
        viewer.findViewById(R.id.back).performClick();
        assertEquals("Régi konyha csempével", text(viewer, R.id.imageTitle));

        viewer.findViewById(R.id.info).performClick();
        String info = AppRun.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The info dialog holds the gallery title and the slider hint.
        assertTrue(info, info.contains("Előtte-utána: egy panellakás megújulása") && info.contains("Húzd el a csúszkát"));
        viewer.findViewById(R.id.close).performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * J34's picture as the viewer builds it: the slider follows each move of a drag, two taps
     * more than half a second apart are no double tap, and a picture set before the first draw
     * shows beside the slider in the middle.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compareSliderFollowsTheDragAndSlowTapsAreNoDoubleTap() throws Exception {
        // A one-element array lets the lambda count double taps while the variable stays
        // effectively final.
        int[] doubleTaps = {0};
        // Built directly from two single-colour 100x50 pictures, red then blue; measuring with 0,
        // 0 passes unspecified specs, so the view picks its own size.
        SpecialGalleryImageView view = new SpecialGalleryImageView(RuntimeEnvironment.getApplication(),
                picture(Color.RED, 100, 50), picture(Color.BLUE, 100, 50), () -> doubleTaps[0]++);
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A point 25 px right of the middle, which shows the second picture (blue) before any
        // drag.
        int right = view.getWidth() / 2 + 25;
        assertEquals(Color.BLUE, drawn(view).getPixel(right, 10));
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_UP, 100);
        // The touch events all carry time 0, so only this real 600 ms sleep separates the two
        // taps.
        Thread.sleep(600);
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_UP, 100);
        assertEquals(0, doubleTaps[0]);
        // Dragging from x=100 to x=150 moves the slider right, so the point right of the middle
        // now shows the first picture (red).
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150);
        touch(view, MotionEvent.ACTION_UP, 150);
        assertEquals(Color.RED, drawn(view).getPixel(right, 10));

        SpecialGalleryImageView set = new SpecialGalleryImageView(RuntimeEnvironment.getApplication(),
                picture(Color.RED, 100, 50), picture(Color.BLUE, 100, 50), () -> { });
        // The green picture is set before this view was ever laid out or drawn, and it is sized
        // like the first view.
        set.setResourseBitmap(picture(Color.GREEN, view.getWidth(), view.getHeight()));
        set.layout(0, 0, view.getWidth(), view.getHeight());
        Bitmap shown = drawn(set);
        // With no drag, x=10 shows the first picture and the point right of the middle shows the
        // set picture in place of the blue one.
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.GREEN, shown.getPixel(right, 10));
    }

    /** Taps before the gallery has arrived wait for it; an odd picture stays unpaired; an unknown gallery tells so. */
    @Test
    public void compareGalleryWaitsForItsPicturesAndShowsOnlyWholePairs() throws Exception {
        LifeActivity life = start();
        // The paused executor holds the AsyncTask work, so the info and next taps below happen
        // while the gallery has not arrived yet.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        life.getNavigator().showCompareGallery(new Box("galeria-nyari-fesztival"));
        CompareGalleryViewerActivity viewer = AppRun.follow(life, CompareGalleryViewerActivity.class);
        viewer.findViewById(R.id.info).performClick();
        viewer.findViewById(R.id.next).performClick();
        // The executor is restored before the held work runs, so tasks queued from here on run as
        // usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        AppRun.waitFor(() -> text(viewer, R.id.imageTitle).equals("Közönség a nagyszínpad előtt"));

        // Five pictures: the pairs 0-1 and 2-3; picture 4 has none.
        viewer.findViewById(R.id.next).performClick();
        viewer.findViewById(R.id.next).performClick();
        assertEquals("Táncosok a fesztivál sátránál", text(viewer, R.id.imageTitle));
        viewer.findViewById(R.id.close).performClick();

        life.getNavigator().showCompareGallery(new Box("nincs-ilyen-galeria"));
        CompareGalleryViewerActivity unknown = AppRun.follow(life, CompareGalleryViewerActivity.class);
        // For an unknown gallery id the spinner goes away and the no-connection toast is shown.
        AppRun.waitFor(() -> unknown.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("Nincs internet kapcsolat", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryWithoutPicturesShowsTheDialogThatClosesTheViewer() throws Exception {
        LifeActivity life = start();
        photoList(life);
        tapRow(life, "A divathét kulisszái mögött");
        GalleryViewerActivity viewer = AppRun.follow(life, GalleryViewerActivity.class);
        // The viewer's dialog is polled for as the latest shown AlertDialog; it cannot be
        // cancelled, and its neutral button finishes the viewer.
        AlertDialog dialog = AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(AppRun.screenText(dialog.getWindow().getDecorView()).contains("A galéria képei most nem tölthetők be."));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.idle(100);
        assertTrue(viewer.isFinishing());
    }

    // ---- helpers

    /** The ☰ button, then the menu row of the category id. */
    private static void menu(LifeActivity life, String id) throws Exception {
        // Opens the menu and scans every group for the category id; the loop does not stop at a
        // match, and an id found nowhere clicks nothing.
        life.findViewById(R.id.contentArea).findViewById(R.id.menu).performClick();
        AppRun.idle(1000);
        ExpandableListView menu = life.findViewById(R.id.navigation);
        ExpandableListAdapter rows = menu.getExpandableListAdapter();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            if (id.equals(((MenuItem) rows.getGroup(g)).getCategoryID())) {
                // The click needs the group's flat position and its child view, whose index is the
                // flat position minus the first visible one: flat 5 with first visible 2 is child
                // 3.
                int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, g);
            }
        }
        AppRun.idle(1000);
    }

    /** The photo gallery list: the personal menu lists only the chosen categories, so "life" first. */
    private static void photoList(LifeActivity life) throws Exception {
        menu(life, "life");
        menu(life, "foto_life");
    }

    /** Scrolls the shown list until a row shows the title, then taps that row's picture. */
    private static void tapRow(LifeActivity life, String title) throws Exception {
        // The next row to select is kept in an array so the polling lambda can advance it between
        // polls.
        int[] next = {0};
        View row = AppRun.waitFor(() -> {
            ListView list = shownList(life.findViewById(R.id.contentArea));
            TextView label = list == null ? null : find(list, title);
            if (list != null && label == null) {
                // While the list is shown but the title is not, each poll selects the next row,
                // wrapping by the count (4 rows: 0, 1, 2, 3, 0), so rows come into view one by
                // one.
                list.setSelection(next[0]++ % list.getCount());
            }
            return label;
        });
        // Climbs from the label up the parents to the first view that contains an imageView, the
        // row, and taps that picture.
        while (row.findViewById(R.id.imageView) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.imageView).performClick();
    }

    /** The link of the served page that starts with the prefix, as the WebView hands it to its client. */
    private static String link(LifeActivity life, String prefix) throws Exception {
        // The article URL is read from the content fragment's arguments, and the page is fetched
        // and decoded as ISO-8859-2.
        String url = life.getSupportFragmentManager().findFragmentById(R.id.contentArea).getArguments().getString("article_url");
        String page = new String(new URL(url).openStream().readAllBytes(), "ISO-8859-2");
        // Adding 6 skips the six characters of href=", so the link starts at the prefix and runs
        // to the next quote; &amp; is turned back into & as the WebView would pass it.
        int at = page.indexOf("href=\"" + prefix) + 6;
        return page.substring(at, page.indexOf('"', at)).replace("&amp;", "&");
    }

    /**
     * A ListView counts only when shown and holding children; its own children are not searched,
     * and among a group's children the last match wins.
     */
    private static ListView shownList(View view) {
        if (view instanceof ListView) {
            return view.isShown() && ((ListView) view).getChildCount() > 0 ? (ListView) view : null;
        }
        ListView found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = shownList(((ViewGroup) view).getChildAt(i));
            found = list != null ? list : found;
        }
        return found;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, int x) {
        // Every event has time 0 and y=10; only the action and x differ.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    private static Bitmap picture(int color, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    private static Bitmap drawn(View view) {
        // Renders the view's current state into a bitmap of its size, so it must have been laid
        // out with a width and height above zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
