/*
 * Drives a full refresh. startSync wipes stored categories and items, asks OrigoSyncService for
 * the category list and the full front page, and listens for the finished broadcasts through its
 * own receiver. The receiver calls the success and error methods here, which update shared flags
 * and counters, and evaluateSyncCallback decides when to call onSyncDone. The category-content
 * methods send one request per stored category and count the answers, so they rely on categories
 * stored by an earlier sync.
 */
package hu.garralio.repo.sync.util;

import android.content.Context;
import android.content.Intent;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import hu.garralio.model.Category;
import hu.garralio.model.Item;
import hu.garralio.repo.sync.OrigoSyncBroadcastCallback;
import hu.garralio.repo.sync.OrigoSyncBroadcastRecevier;
import hu.garralio.repo.sync.OrigoSyncService;

import java.util.List;

public class SyncUtil implements OrigoSyncBroadcastCallback {
	public static final String ACTION_NAVIGATION_SYNC_DONE = "hu.garralio.sync.NAVIGATION_SYNC_DONE";

	public interface ISyncCallback {
		void onSyncDone();
	}

	Context ctx;
	OrigoSyncBroadcastRecevier syncResultReceiver;
	ISyncCallback syncCallback;

	/**
	 * These flags are set by the categories and cimlap results, and both being true together ends
	 * the first phase.
	 */
	boolean hasCategories, hasCimlap;
	/**
	 * Counts for one category batch: answers so far, split by outcome, and how many requests were
	 * sent.
	 */
	int categoriesSynced, categoriesSyncFailed, categoriesToSync;

	public SyncUtil(Context ctx) {
		this.ctx = ctx;
	}

	public void startSync(ISyncCallback syncCallback) {
		hasCategories = false;
		hasCimlap = false;
		// Each call registers a new receiver in place of the previous one, which is unregistered.
		if (syncResultReceiver != null) {
			syncResultReceiver.deregister();
		}
		syncResultReceiver = new OrigoSyncBroadcastRecevier(ctx);
		syncResultReceiver.setCallback(this);

		this.syncCallback = syncCallback;

		sendSyncRequest();
	}

	public void release() {
		ctx.unregisterReceiver(syncResultReceiver);
	}

	void purgeExpiredData() {
		// Deletes every Category and Item row, not just old ones, so the tables stay empty until
		// the new sync stores data.
		new Delete().from(Category.class).execute();
		new Delete().from(Item.class).execute();
	}

	void sendSyncRequest() {
		purgeExpiredData();

		// start sync-ing categories
		Intent categoriesIntent = new Intent(ctx, OrigoSyncService.class);
		categoriesIntent.putExtra(OrigoSyncService.PARAM_ACTION_SYNC_TYPE,
				OrigoSyncService.ACTION_SYNC_TYPE_CATEGORIES);
		// Both requests go to the same IntentService, which handles them one after the other in
		// the order they were sent.
		ctx.startService(categoriesIntent);

		// start sync-ing cimlap
		Intent cimlapIntent = new Intent(ctx, OrigoSyncService.class);
		cimlapIntent.putExtra(OrigoSyncService.PARAM_ACTION_SYNC_TYPE,
				OrigoSyncService.ACTION_SYNC_TYPE_TELJES_CIMLAP);
		ctx.startService(cimlapIntent);
	}

	void sendCategorySyncRequest(String categoryId) {
		Intent i = new Intent(ctx, OrigoSyncService.class);
		i.putExtra(OrigoSyncService.PARAM_ACTION_SYNC_TYPE,
				OrigoSyncService.ACTION_SYNC_TYPE_CATEGORY_ITEMS);
		i.putExtra(OrigoSyncService.PARAM_ACTION_SYNC_CATEGORY_ID, categoryId);
		ctx.startService(i);
	}

	public void startSyncCategoryContents() {
		List<Category> categories = new Select().from(Category.class).execute();
		// Counters restart for each batch. A batch started while another is still answering mixes
		// both sets of results into the same counts.
		categoriesSynced = categoriesSyncFailed = 0;
		categoriesToSync = categories.size();

		for (Category category : categories) {
			sendCategorySyncRequest(category.getCategoryId());
		}
	}

	public void startSyncSubCategoryContents() {
		List<Category> subCategories = new Select().from(Category.class)
				.where("parent_id IS NOT NULL AND parent_id<>''").execute();
		categoriesSynced = categoriesSyncFailed = 0;
		categoriesToSync = subCategories.size();

		for (Category subCategory : subCategories) {
			sendCategorySyncRequest(subCategory.getCategoryId());
		}
	}

	@Override
	public void onOrigoSyncError(final Params params) {
		// Results of other types, such as cimlap or topstory syncs, change no state but still
		// reach evaluateSyncCallback.
		switch (params.syncType) {
		case OrigoSyncService.ACTION_SYNC_TYPE_CATEGORIES:
			hasCategories = false;
			break;
		case OrigoSyncService.ACTION_SYNC_TYPE_TELJES_CIMLAP:
			hasCimlap = false;
			break;
		case OrigoSyncService.ACTION_SYNC_TYPE_CATEGORY_ITEMS:
			categoriesSyncFailed++;
			gotAllCategories();
			break;
		}

		evaluateSyncCallback();
	}

	@Override
	public void onOrigoSyncSuccess(final Params params) {
		switch (params.syncType) {
		case OrigoSyncService.ACTION_SYNC_TYPE_CATEGORIES:
			hasCategories = true;
			break;
		case OrigoSyncService.ACTION_SYNC_TYPE_TELJES_CIMLAP:
			hasCimlap = true;
			break;
		case OrigoSyncService.ACTION_SYNC_TYPE_CATEGORY_ITEMS:
			categoriesSynced++;
			gotAllCategories();
			break;
		}

		evaluateSyncCallback();
	}

	private boolean gotAllCategories() {
		// Example: 4 categories give 4 requests, and after 3 successes and 1 error, 3 + 1 >= 4
		// returns true.
		return categoriesSyncFailed + categoriesSynced >= categoriesToSync;
	}

	private void evaluateSyncCallback() {
		if (syncCallback == null) {
			return;
		}

		// Until a category batch starts, all counters are 0, so the first result of any type calls
		// onSyncDone. Categories and cimlap together call it once, as both flags are cleared then;
		// once a category batch is counted in full, every later result calls it again.
		if (hasCategories && hasCimlap) {
			hasCategories = hasCimlap = false;
			syncCallback.onSyncDone();
		} else if (gotAllCategories()) {
			syncCallback.onSyncDone();
		}
	}

	private void broadcastNavigationSyncMessage() {
		Intent broadCastIntent = new Intent(ACTION_NAVIGATION_SYNC_DONE);
		broadCastIntent.addCategory(Intent.CATEGORY_DEFAULT);

		ctx.sendBroadcast(broadCastIntent);
	}
}
