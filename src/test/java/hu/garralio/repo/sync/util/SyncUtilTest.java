/*
 * Runs the three sync calls of SyncUtil against StubServer and reads the stored categories and
 * items back with ActiveAndroid queries. The calls only request services; runRequestedSyncs runs
 * each requested intent through OrigoSyncService by hand and then idles the main looper. syncsDone
 * counts callbacks across all three steps, so the steps must stay in this order, and the later
 * calls, which pass no callback, are expected to reach the one given to startSync.
 */
package hu.garralio.repo.sync.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.activeandroid.query.Select;

import hu.garralio.datasource.util.RepoQueryUtil;
import hu.garralio.model.Category;
import hu.garralio.model.Item;
import hu.garralio.repo.sync.OrigoSyncService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** J54-J56: the sync calls against the stand-in; Robolectric runs the requested services and delivers the broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SyncUtilTest {

    /**
     * A field rather than a local, since the anonymous callback has to change it.
     */
    int syncsDone;

    @Test
    public void syncStoresTheCategoriesThenTheirItems() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SyncUtil sync = new SyncUtil(app);

        sync.startSync(new SyncUtil.ISyncCallback() {
            @Override
            public void onSyncDone() {
                syncsDone++;
            }
        });
        runRequestedSyncs(app);
        assertEquals(1, syncsDone);
        List<String> ids = new ArrayList<>();
        for (Category category : RepoQueryUtil.getCategories()) {
            ids.add(category.getCategoryId());
        }
        // level 0 by position, the hidden author group left out
        assertEquals(16, ids.size());
        // Pins both which categories are stored and the order getCategories returns them in.
        assertEquals(Arrays.asList("life", "extra_sajat-cimlap", "sztarvilag", "trend", "egeszseg"), ids.subList(0, 5));
        Item top = new Select().from(Item.class).where("item_id = ? AND index_id = ?", "nagy-nyari-interju", "cimlap").executeSingle();
        assertEquals("Sosem akartam híres lenni - nagyinterjú a nyár színésznőjével", top.getItemTitle());

        sync.startSyncSubCategoryContents();
        runRequestedSyncs(app);
        assertEquals(2, syncsDone);
        assertEquals(4, itemCount("divat"));

        sync.startSyncCategoryContents();
        runRequestedSyncs(app);
        assertEquals(3, syncsDone);
        assertEquals(20, itemCount("life"));
        sync.release();
    }

    private static int itemCount(String indexId) {
        return new Select().from(Item.class).where("index_id = ?", indexId).execute().size();
    }

    /**
     * Loops until no service request is left, so requests made while an earlier intent runs are
     * handled too.
     */
    private static void runRequestedSyncs(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // handleIntent() calls onHandleIntent on the test thread instead of an IntentService
            // worker thread.
            Robolectric.buildIntentService(OrigoSyncService.class, intent).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
