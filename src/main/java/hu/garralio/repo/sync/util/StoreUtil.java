/*
 * Writes a parsed Index into ActiveAndroid tables. storeItems and storeFullIndexItems both walk
 * the index's containers and pass each one to storeItemsForContainer. That method turns the
 * container's box entries into Item rows through getItems and saves them in one transaction. The
 * full-index variant also saves the category tree first, skips some containers and continues past
 * failing ones.
 */
package hu.garralio.repo.sync.util;

import android.util.Log;

import com.activeandroid.ActiveAndroid;

import hu.garralio.config.RepoConfig;
import hu.garralio.model.Category;
import hu.garralio.model.IItem;
import hu.garralio.model.Item;
import hu.garralio.repo.model.Container;
import hu.garralio.repo.model.Index;
import hu.garralio.repo.model.SubCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StoreUtil {
	public final static String TAG = "Sync";

	public static void storeItems(Index index, Long syncTimestamp) throws Exception {
		int itemSum = 0, containerSum = 0;

		// A null index, a null container list or an empty one stores nothing and returns normally.
		if (index == null || index.getContainer() == null || index.getContainer().size() <= 0) {
			// no items.
			return;
		}

		String indexId = index.getId();

		// An exception from any container ends the loop and reaches the caller, but containers
		// processed before it are already committed.
		for (Container categoryItems : index.getContainer()) {
			int syncedItemsCount = storeItemsForContainer(categoryItems, syncTimestamp, indexId);
			itemSum += syncedItemsCount;
			containerSum++;
		}

		Log.d(StoreUtil.class.getSimpleName(), String.format(
				"@%d synced %d container(s) with total %d item(s).", syncTimestamp,
				containerSum, itemSum));
	}

	public static void storeFullIndexItems(Index index, Long syncTimestamp) throws Exception {
		int itemSum = 0, containerSum = 0;

		// the full index carries the category list too: store it for the menu and the category syncs
		if (index != null && index.getCategories() != null) {
			for (hu.garralio.repo.model.Category category : index.getCategories().getCategory()) {
				// Each category and subcategory is saved on its own, outside any transaction,
				// before the containers are checked, so categories are stored even when the index
				// holds no items.
				Category.fromRepoModel(syncTimestamp, category).save();
				if (category.getSubCategories() != null) {
					for (SubCategory subCategory : category.getSubCategories().getSubCategory()) {
						Category.fromRepoModel(syncTimestamp, subCategory, category).save();
					}
				}
			}
		}

		if (index == null || index.getContainer() == null || index.getContainer().size() <= 0) {
			// no items.
			return;
		}

		String indexId = index.getId();
		List<String> skipCategories = Arrays.asList(new String[] { "foto", "video" });

		for (Container categoryItems : index.getContainer()) {
			String categoryId = categoryItems.getId();
			// Containers with no id, or with the id foto or video, are skipped and not counted.
			if (categoryId == null || skipCategories.contains(categoryId)) {
				continue;
			} else if (RepoConfig.CIMLAP_CATEGORY_ID.equals(categoryId)
					|| RepoConfig.TOPSTORY_CATEGORY_ID.equals(categoryId)) {
				// topstory items are stored under cimlap
				categoryId = RepoConfig.CIMLAP_CATEGORY_ID;
			}

			try {
				// The possibly remapped id goes in as the indexId argument, while the container's
				// own id is still used as categoryId. For a topstory container, Item.create
				// therefore receives the topstory id and the cimlap id.
				int syncedItemsCount = storeItemsForContainer(categoryItems, syncTimestamp,
						categoryId);
				itemSum += syncedItemsCount;
				containerSum++;
			} catch (Exception e) {
				// a failing container is skipped
			}
		}

		Log.d(StoreUtil.class.getSimpleName(), String.format(
				"@%d synced %d container(s) with total %d item(s).", syncTimestamp,
				containerSum, itemSum));
	}

	public static List<Item> getItems(List box, long timestamp, String categoryId, String indexId) {
		List<Item> items = new ArrayList<>();

		Item syncItem = null;

		// Entries that are not IItem are logged and left out, as are entries for which Item.create
		// throws, so the list can be shorter than the box. An empty box gives an empty list.
		for (Object entry : box) {
			if (!(entry instanceof IItem)) {
				Log.w(StoreUtil.class.getSimpleName(),
						"No handler for Item class: " + entry.getClass().getSimpleName());
			} else {
				IItem item = (IItem) entry;

				try {
					syncItem = Item.create(timestamp, item, categoryId, indexId);
					items.add(syncItem);
				} catch (Exception e) {
					Log.e(TAG, "Failed to create item.", e);
				}
			}
		}

		return items;
	}

	private static int storeItemsForContainer(Container categoryItems, Long syncTimestamp,
			String indexId) throws Exception {
		int total = -1;
		String categoryId = categoryItems.getId();

		List<Item> items = new ArrayList<>();
		items.addAll(getItems(categoryItems.getBox(), syncTimestamp, categoryId, indexId));
		// Reversing makes the last box entry the first one saved.
		Collections.reverse(items);

		// save all items in one transaction
		ActiveAndroid.beginTransaction();

		try {
			total = 0;
			for (Item item : items) {
				item.save();
				total++;
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			// If a save throws, setTransactionSuccessful is never reached, so ending the
			// transaction rolls back the whole container and the exception propagates.
			ActiveAndroid.endTransaction();
		}
		Log.d(StoreUtil.class.getSimpleName(), String.format("@%d synced %d items", syncTimestamp,
				total));

		return total;
	}
}
