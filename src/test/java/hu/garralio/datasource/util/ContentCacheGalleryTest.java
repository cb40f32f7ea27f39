/*
 * Starts the StubServer and asks ContentCache for a gallery by id twice with the same callback,
 * which collects every BoxGallery it receives. The first request completes on a background thread
 * and reaches the callback through the main looper, so the test polls for it. The second request
 * must answer before any idling, and both answers must carry the same parsed content.
 */
package hu.garralio.datasource.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import hu.garralio.model.CachedContentItem;
import hu.garralio.repo.model.BoxGallery;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** L3 (the data path of J32): the gallery XML comes from the stand-in once, then from the cache. */
@RunWith(RobolectricTestRunner.class)
public class ContentCacheGalleryTest {

    @Test
    public void galleryIsDownloadedOnceThenAnsweredFromTheCache() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        final List<BoxGallery> galleries = new ArrayList<>();
        // The list lets the test count callbacks: one entry per answer, in order.
        ContentCache.IOnGallery callback = new ContentCache.IOnGallery() {
            @Override
            public void onGallery(BoxGallery galleryItem, CachedContentItem ccm) {
                galleries.add(galleryItem);
            }
        };

        ContentCache.with(app).getGallery("galeria-nyari-fesztival", callback);
        // Waits at most 500 rounds of 20 ms real time, about 10 s, running the main looper's queue
        // each round so a callback posted from the download can run; it stops at the first answer.
        for (int i = 0; i < 500 && galleries.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop timed out the list is empty and get(0) throws, which fails the test.
        BoxGallery downloaded = galleries.get(0);
        assertEquals("Nyári fesztivál a Duna-parton", downloaded.getTitle());
        assertEquals(5, downloaded.getPictures().getPicture().size());
        assertEquals("http://static.origos.hu/s/img/galeria/nyari-fesztival/01.png",
                downloaded.getPictures().getPicture().get(0).getImageSrc());

        // A cache hit answers at once, on this thread, with no download.
        ContentCache.with(app).getGallery("galeria-nyari-fesztival", callback);
        // No loop or idle runs between the second call and this check, so a count of 2 here shows
        // the answer did not wait on the looper.
        assertEquals(2, galleries.size());
        BoxGallery cached = galleries.get(1);
        assertEquals("galeria-nyari-fesztival", cached.getId());
        assertEquals("Reggeli csend a fesztivál után", cached.getPictures().getPicture().get(4).getTitle());
    }
}
