/*
 * Tests an article from the list tap to the saved copy. openArticle finds the title text in the
 * list, taps the row's image and waits for the WebView; the tests then call the WebViewClient
 * callbacks by hand as a real page load would. The LoadingWebView shadow records every URL passed
 * to loadUrl, and readLog reads the read log row from the "data" database, which AppRun.waitFor
 * polls until it exists. Link tests check which activity each origo: or web link starts, or what
 * URL the article WebView loads instead.
 */
package hu.garralio.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.commonutils.CSSHandler;
import hu.garralio.life.commonutils.DbCore;
import hu.garralio.life.commonutils.ImageDownloader;
import hu.garralio.life.commonutils.PrefManager;
import hu.garralio.life.commonutils.ReadLogDbHandler;
import hu.garralio.life.customviews.ButtonFontSize.FontSize;
import hu.garralio.life.fragments.ArticleFragment;
import hu.garralio.life.fragments.LeftSearchFragment;
import hu.garralio.life.model.ReadLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Reading an article (J24-J27): its page, the automatic save, the toolbar and the links inside it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArticleJobsTest.LoadingWebView.class)
public class ArticleJobsTest {

    static final String ID = "titkos-eskuvo-a-tengerparton";
    static final String TITLE = "Titokban mondta ki az igent a népszerű színésznő";
    /**
     * The address the article WebView must load first for this article; readAndSave compares it
     * with the first recorded loadUrl.
     */
    static final String URL = "http://aktiv.garralio.hu/alk/life/sztarvilag/" + ID + ".html";

    /** The app started from its launcher with the tutorial closed. */
    static LifeActivity start() {
        LifeActivity life = AppRun.launch();
        AppRun.closeTutorial(life);
        // Drains every intent already recorded as started, so later getNextStartedActivity calls
        // see only what the test itself causes.
        while (shadowOf(life).getNextStartedActivity() != null) {
            // the tutorial's intent, already handled
        }
        return life;
    }

    @Test
    public void anArticleLoadsItsPageAndSavesItselfWithItsCssAndImages() {
        LifeActivity life = start();
        // Turning on image saving before the page finishes makes the saved HTML point at local
        // files, which the asserts below rely on.
        PrefManager.getInstance(life).setBoolean("kepek_mentese", true);

        ReadLog log = readAndSave(life, TITLE, URL, ID);

        assertEquals(TITLE, log.title);
        assertEquals("http://aktiv.garralio.hu/css/life_android.css", log.css);
        // The CSS is fetched in the background, so the check polls instead of asserting once.
        assertTrue(AppRun.waitFor(() -> CSSHandler.hasCSS(life, log.css)));
        String image = "http://static.origos.hu/s/img/lifehu/cikk/" + ID + ".png";
        // The expected local copy: ImageDownloader's directory plus the file name it derives from
        // the image URL.
        File saved = new File(ImageDownloader.getFilePath(life) + ImageDownloader.createFileName(image));
        // Passing the HTML as the message shows the saved page when the check fails.
        assertTrue(log.html, log.html.contains("<img src=\"file://" + saved + "\""));
        assertTrue(AppRun.waitFor(() -> saved.exists()));
    }

    @Test
    public void anArticleOpenedByALinkInsideAnotherSavesItsOwnPage() {
        LifeActivity life = start();
        WebView web = openArticle(life, TITLE);
        // A link to another article loads that article in the same WebView; finishing with the
        // last loaded URL lets it save under its own id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://aktiv.garralio.hu/alk/life/sztarvilag/uj-album-osszel.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        ReadLog log = AppRun.waitFor(() -> readLog(life, "uj-album-osszel"));
        assertEquals("Ősszel érkezik az énekesnő új albuma", log.title);
        assertTrue(log.html, log.html.contains("Az albumot egy kis stúdióban vették fel"));
    }

    @Test
    public void toolbarShowsCommentsJumpsSetsTheFontSizeSharesAndGoesBack() {
        LifeActivity life = start();
        WebView web = openArticle(life, TITLE);
        View article = life.findViewById(R.id.contentArea);

        // The comment button's text must show the comment count of 2 before its taps are checked.
        AppRun.waitFor(() -> AppRun.screenText(article.findViewById(R.id.comment)).contains("2"));
        article.findViewById(R.id.vote).performClick();
        assertEquals("javascript:scrolltorating()", shadowOf(web).getLastLoadedUrl());
        article.findViewById(R.id.comment).performClick();
        assertEquals("javascript:scrolltokomment()", shadowOf(web).getLastLoadedUrl());

        article.findViewById(R.id.fontsize).performClick();
        assertTrue(article.findViewById(R.id.fontSizeLlout).isShown());
        int[] buttons = {R.id.large, R.id.medium, R.id.small};
        FontSize[] sizes = {FontSize.LARGE, FontSize.NORMAL, FontSize.SMALL};
        // Large, medium and small map to FontSize values and to changeFontSize(3 - i): for i = 0
        // LARGE sends 3, for i = 2 SMALL sends 1.
        for (int i = 0; i < 3; i++) {
            article.findViewById(buttons[i]).performClick();
            assertEquals(sizes[i], LifeApp.getInstance().getPrefs().getFontSize());
            assertEquals("javascript:changeFontSize(" + (3 - i) + ")", shadowOf(web).getLastLoadedUrl());
        }

        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        // "Képek mentése" is off: the saved copy keeps the images' own addresses.
        assertTrue(AppRun.waitFor(() -> readLog(life, ID)).html.contains("<img src=\"http://static.origos.hu/"));
        // The page calls into the app through the interface registered as OrigoAndroid; reporting
        // the title and URL here makes sharing possible.
        ArticleFragment.WebAppInterface page = (ArticleFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("OrigoAndroid");
        page.updateArticleTitle(TITLE, URL);
        article.findViewById(R.id.moreAction).performClick();
        // The started activity is a chooser; the share intent itself sits in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(life).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link uses the plain garralio.hu host rather than the aktiv host the WebView
        // loaded.
        assertEquals("A Life alkalmazásban olvastam ezt a cikket: http://garralio.hu/alk/life/sztarvilag/" + ID + ".html",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The back button removes the article: the list title shows again and no WebView is left.
        article.findViewById(R.id.leftButtons).performClick();
        AppRun.waitFor(() -> find(life.findViewById(R.id.contentArea), TITLE));
        assertEquals(null, life.findViewById(R.id.webView));
    }

    @Test
    public void aTagOpensTheSearchAndBackFromItsArticleReopensTheSearchDrawer() {
        LifeActivity life = start();
        WebView web = openArticle(life, TITLE);

        // The tag link must be handled by the app (true) and open the search with the tag, which
        // the check below expects decoded to its accented text.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "origo://tag/?tag=h%E1zass%E1g"));
        ListView results = AppRun.waitFor(() -> {
            ListView list = life.findViewById(R.id.resultList);
            // All three must hold: the result list exists, it has results, and drawer 2 is open.
            return list != null && list.getCount() > 0 && life.getControl().isOpened(2) ? list : null;
        });
        assertEquals("házasság", ((TextView) life.findViewById(R.id.searchText)).getText().toString());
        results.performItemClick(null, 0, 0);
        // Tapping a result closes drawer 2 and shows the result article in a new WebView.
        WebView found = AppRun.waitFor(() -> life.getControl().isOpened(2) ? null : (WebView) life.findViewById(R.id.webView));
        assertTrue(found != web);

        life.findViewById(R.id.contentArea).findViewById(R.id.leftButtons).performClick();
        AppRun.waitFor(() -> life.getControl().isOpened(2));
        // Back from an article opened from search reopens drawer 2 with the search fragment, not
        // the list.
        assertTrue(life.getLayout().getLeftDrawerFragment() instanceof LeftSearchFragment);
    }

    @Test
    public void linksInTheArticleOpenTheirScreens() {
        LifeActivity life = start();
        WebView web = openArticle(life, TITLE);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The image link starts ImageViewerActivity with title, source and url extras; "+" in the
        // title arrives as a space, and the url is only checked by prefix.
        client.shouldOverrideUrlLoading(web, "origo://image/?url=http://static.origos.hu/s/img/lifehu/kep.jpg&title=Az+eskuvo&source=Life");
        Intent image = shadowOf(life).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Az eskuvo", image.getStringExtra("title"));
        assertEquals("Life", image.getStringExtra("source"));
        assertTrue(image.getStringExtra("url").startsWith("http://static.origos.hu/s/img/lifehu/kep.jpg"));

        client.shouldOverrideUrlLoading(web, "origo://gallery?id=galeria-nyari-fesztival");
        assertOpened(life, GalleryViewerActivity.class, "galleryUrl", "galeria-nyari-fesztival");
        client.shouldOverrideUrlLoading(web, "origo://slidegallery?id=elotte-utana");
        assertOpened(life, CompareGalleryViewerActivity.class, "galleryUrl", "elotte-utana");

        // A video is caught when the page loads its resource, not by a link, and plays in
        // VideoActivity.
        client.onLoadResource(web, "http://videa.hu/static/iphone/cikkvideo.mp4");
        VideoActivity video = AppRun.follow(life, VideoActivity.class);
        assertEquals("http://videa.hu/static/iphone/cikkvideo.mp4", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());

        // A link outside the app's article pages goes to BrowserActivity.
        client.shouldOverrideUrlLoading(web, "http://www.portal.example/life/sztarvilag.html");
        BrowserActivity browser = AppRun.follow(life, BrowserActivity.class);
        assertEquals("http://www.portal.example/life/sztarvilag.html", shadowOf((WebView) browser.findViewById(R.id.browserWebView)).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "http://aktiv.garralio.hu/alk/life/sztarvilag/uj-album-osszel.html");
        // An article link is rewritten before loading: the category segment becomes origo and the
        // group query is appended.
        assertEquals("http://aktiv.garralio.hu/alk/life/origo/uj-album-osszel.html?group=life_android2015", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://aktiv.garralio.hu/galeria/galeria-nyari-fesztival.html");
        // A gallery page link loads unchanged in the same WebView.
        assertEquals("http://aktiv.garralio.hu/galeria/galeria-nyari-fesztival.html", shadowOf(web).getLastLoadedUrl());
        // links whose last segment has no file ending
        client.shouldOverrideUrlLoading(web, "http://aktiv.garralio.hu/alk/life/sztarvilag/uj-album-osszel");
        assertEquals("http://aktiv.garralio.hu/alk/life/origo/uj-album-osszel.html?group=life_android2015", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://aktiv.garralio.hu/galeria/galeria-nyari-fesztival");
        assertEquals("http://aktiv.garralio.hu/galeria/galeria-nyari-fesztival", shadowOf(web).getLastLoadedUrl());

        // This link leaves the article and the list with the title shows again.
        client.shouldOverrideUrlLoading(web, "origo://not18");
        AppRun.waitFor(() -> find(life.findViewById(R.id.contentArea), TITLE));
    }

    @Test
    public void shareBeforeThePageReportedItsAddressShowsANotice() {
        LifeActivity life = start();
        WebView web = openArticle(life, TITLE);
        // onPageFinished alone never reports the title and URL through the JavaScript interface,
        // so sharing has no address to use.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);

        life.findViewById(R.id.contentArea).findViewById(R.id.moreAction).performClick();

        assertEquals("A megosztás átmenetileg nem működik", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(life).getNextStartedActivity());
    }

    /**
     * Reads the next started intent and checks its target class and one string extra; it fails
     * with a null pointer if nothing was started.
     */
    private static void assertOpened(LifeActivity life, Class<?> type, String key, String value) {
        Intent intent = shadowOf(life).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    /** The WebView as the host runs it, keeping every URL the app asks it to load (javascript: calls too). */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Kept per shadow, so each WebView has its own list, in call order.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before the real shadow runs, so javascript: calls are kept as well as page
            // URLs.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** Opens the article from the list, lets its page finish as the WebView would and waits for its read log row. */
    static ReadLog readAndSave(LifeActivity life, String title, String url, String id) {
        WebView web = openArticle(life, title);
        // The first URL asked of the new WebView must be the article's own address.
        assertEquals(url, ((LoadingWebView) shadowOf(web)).loaded.get(0));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return AppRun.waitFor(() -> readLog(life, id));
    }

    /**
     * Opens the "data" database for one lookup and closes it; waitFor treats a null result as not
     * yet saved and keeps polling.
     */
    static ReadLog readLog(Context context, String id) {
        DbCore core = new DbCore(context);
        core.open("data");
        ReadLog log = ReadLogDbHandler.getReadLog(core.db, id);
        core.close();
        return log;
    }

    /** Taps the list row that shows the title and waits for the article's WebView. */
    static WebView openArticle(LifeActivity life, String title) {
        TextView label = AppRun.waitFor(() -> find(life.findViewById(R.id.contentArea), title));
        // Labels with the ids textViewImage2 and textViewImage22 belong to imageView2; any other
        // label's row is tapped on imageView.
        int image = label.getId() == R.id.textViewImage2 || label.getId() == R.id.textViewImage22 ? R.id.imageView2 : R.id.imageView;
        View row = label;
        // Climbs from the label to the first ancestor that contains the chosen image view; that
        // ancestor is the row.
        while (row.findViewById(image) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(image).performClick();
        // The article WebView appears only after the fragment change runs, so this polls for it.
        return AppRun.waitFor(() -> (WebView) life.findViewById(R.id.webView));
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given string;
     * contentEquals compares the characters of any CharSequence, styled text included. Returns
     * null when nothing matches, which keeps waitFor polling.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
