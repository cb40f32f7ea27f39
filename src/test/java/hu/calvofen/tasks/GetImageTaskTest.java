/*
 * Checks GetImageTask against a stub server, with two fields shared by the fakes: rowPosition,
 * which the row reports, and shown, which the request appends to. Both tasks are made for position
 * 3. The first is delivered while the row still reports 3. For the second, the row is moved to 4
 * after the background work but before the main looper runs. A second entry in shown would mean a
 * stale image reached a recycled row.
 */
package hu.calvofen.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import hu.calvofen.IAdapterItem;
import hu.calvofen.IAdapterItemController;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** L11: GetImageTask loads the image for the row that asked, and drops it once the row shows another position. */
@RunWith(RobolectricTestRunner.class)
public class GetImageTaskTest {

    static final String IMAGE = "http://repo.newsportal.example/image/content/domain/galleries?uri=/galleriesdisplay/upload/1211/Telje2012111465034/img/n01.jpg";

    int rowPosition = 3;
    final List<Bitmap> shown = new ArrayList<>();

    @Test
    public void imageReachesTheRowOnlyWhileItKeepsItsPosition() throws Exception {
        StubServer.start();
        androidContentHandler();

        // get() waits only for the background work. The delivery reaches shown after idle() drains
        // the main looper.
        new GetImageTask(IMAGE, 3, row).execute(request).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0));

        // rowPosition is changed between get() and idle(), so the position check at delivery sees
        // 4 instead of 3.
        new GetImageTask(IMAGE, 3, row, 640).execute(request).get();
        rowPosition = 4;
        shadowOf(Looper.getMainLooper()).idle();
        // Still one entry: the second bitmap never reached the request.
        assertEquals(1, shown.size());
    }

    /** The host's part: Android's URLConnection.getContent gives an image body as its stream (the JVM would give an AWT image source). */
    static void androidContentHandler() {
        // The factory can be set only once per JVM; a second call throws an Error, which is
        // swallowed so later tests in the same JVM can go on.
        try {
            URLConnection.setContentHandlerFactory(mimeType -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // once per JVM
        }
    }

    /**
     * Records each bitmap it is handed and ignores the position.
     */
    final IGetImageRequest request = (bitmap, position) -> shown.add(bitmap);

    final IAdapterItemController row = new IAdapterItemController() {
        @Override
        public int getPosition() {
            // Read when the result is delivered, not when the task is created, which is what lets
            // the test move the row.
            return rowPosition;
        }

        @Override
        public void populate(IAdapterItem item, IAdapterItemController controller, int position, ViewGroup content, boolean inCheckState, boolean checked) {
        }

        @Override
        public void bind(View v) {
        }
    };
}
