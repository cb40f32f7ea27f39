/*
 * Runs sync jobs one intent at a time on the IntentService worker thread. The sync-type extra
 * picks a feed URL. The feed is downloaded, parsed into an Index and handed to StoreUtil, and a
 * finished broadcast then carries the result back. The receiver reads that broadcast with the
 * action and extra keys defined here, so both sides must change together.
 */
package hu.garralio.repo.sync;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import hu.calvofen.net.DownloadRequest;
import hu.calvofen.net.DownloadResult;
import hu.calvofen.net.Downloader;
import hu.garralio.config.RepoConfig;
import hu.garralio.repo.XMLHelper;
import hu.garralio.repo.model.Index;
import hu.garralio.repo.sync.util.StoreUtil;

public class OrigoSyncService extends IntentService {
	public static final String ACTION_SYNC_FINSHED = "hu.garralio.repo.sync.action.SYNC_FINSHED";
	public static final String PARAM_ACTION_SYNC_TYPE = "syncType";
	public static final String PARAM_ACTION_SYNC_CATEGORY_ID = "categoryId";
	public static final String PARAM_ACTION_SYNC_RESULT = "syncResult";
	public static final String PARAM_ACTION_SYNC_TIMESTAMP = "syncTimestamp";

	public static final int RESULT_ACTION_SYNC_OK = 1;
	public static final int RESULT_ACTION_SYNC_ERROR = 2;

	public static final int ACTION_SYNC_TYPE_CATEGORIES = 1;
	public static final int ACTION_SYNC_TYPE_CATEGORY_CIMLAP = 2;
	public static final int ACTION_SYNC_TYPE_CATEGORY_ITEMS = 3;
	public static final int ACTION_SYNC_TYPE_ARTICLE = 4;
	public static final int ACTION_SYNC_TYPE_TOPSTORY = 5;
	public static final int ACTION_SYNC_TYPE_TELJES_CIMLAP = 6;

	private Downloader dl = new Downloader();

	public static String SERVICE_NAME = OrigoSyncService.class.getSimpleName();

	public OrigoSyncService() {
		super(SERVICE_NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int result = 0;
		// This is taken once, before downloading, so the stored rows and the broadcast carry the
		// same value.
		Long timestamp = System.currentTimeMillis();
		int intentType = intent.getIntExtra(PARAM_ACTION_SYNC_TYPE, 0);
		String categoryId = intent.getStringExtra(PARAM_ACTION_SYNC_CATEGORY_ID);

		switch (intentType) {
		case ACTION_SYNC_TYPE_TELJES_CIMLAP:
			result = syncFullCategories(timestamp,
					RepoConfig.URL_TELJES_CIMLAP);
			broadcastResult(ACTION_SYNC_TYPE_TELJES_CIMLAP, result, timestamp, null);
			break;

		case ACTION_SYNC_TYPE_CATEGORY_CIMLAP:
			result = syncCategoryItems(
					timestamp,
					RepoConfig.URL_CIMLAP
			);
			broadcastResult(ACTION_SYNC_TYPE_CATEGORY_CIMLAP, result, timestamp, null);
			break;

		case ACTION_SYNC_TYPE_CATEGORY_ITEMS:
			// The category id fills the URL template. It is also the only id sent back in a
			// broadcast.
			result = syncCategoryItems(timestamp, String.format(
					RepoConfig.URL_CATEGORY_CONTENT, categoryId));
			broadcastResult(ACTION_SYNC_TYPE_CATEGORY_ITEMS, result, timestamp, categoryId);
			break;

		case ACTION_SYNC_TYPE_ARTICLE:

			break;

		case ACTION_SYNC_TYPE_TOPSTORY:
			result = syncCategoryItems(timestamp,
					RepoConfig.URL_CIMLAP_TOPSTORY);
			broadcastResult(ACTION_SYNC_TYPE_TOPSTORY, result, timestamp, null);
			break;

		default:
			// Unknown types only log a warning and broadcast nothing, so a listener waiting for
			// that type hears nothing.
			Log.w(getClass().getSimpleName(), "Unknow sync-type, doing nothing: " + intentType);
		}
	}

	private int syncFullCategories(Long syncDate, String url) {
		// The result starts as ERROR. Only a parsed, non-null index that stores without throwing
		// turns it into OK, even when StoreUtil skipped failing containers.
		int ret = RESULT_ACTION_SYNC_ERROR;

		try {
			DownloadRequest req = new DownloadRequest(url);
			DownloadResult res = dl.download(req);

			// A failed download rethrows its own exception, so the catch below logs it and keeps
			// the ERROR result.
			if (!res.success) {
				throw res.exception;
			}

			Index index = (Index) XMLHelper.getInstance().deserialize(res.responseText, Index.class);

			if (index != null) {
				StoreUtil.storeFullIndexItems(index, syncDate);
				ret = RESULT_ACTION_SYNC_OK;
			}
		} catch (Exception e) {
			Log.w(getClass().getSimpleName(), "Sync failed with message: " + e.getMessage(), e);
		}

		return ret;
	}

	private int syncCategoryItems(Long syncDate, String url) {
		// Unlike the full sync, the result starts as OK and only an exception turns it into ERROR.
		// A null index, which storeItems skips, is therefore still reported as OK.
		int ret = RESULT_ACTION_SYNC_OK;

		try {
			DownloadRequest req = new DownloadRequest(url);
			DownloadResult res = dl.download(req);

			if (!res.success) {
				throw res.exception;
			}

			Index index = (Index) XMLHelper.getInstance().deserialize(res.responseText, Index.class);

			StoreUtil.storeItems(index, syncDate);
		} catch (Exception e) {
			Log.w(getClass().getSimpleName(), "Sync failed with message: " + e.getMessage(), e);
			ret = RESULT_ACTION_SYNC_ERROR;
		}

		return ret;
	}

	private void broadcastResult(int syncType, int resultCode, Long timestamp, String categoryId) {
		// The action and the DEFAULT category match the receiver's IntentFilter. The category id
		// extra is added only when one is given; otherwise the receiver reads null.
		Intent broadCastIntent = new Intent(ACTION_SYNC_FINSHED);
		broadCastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		if (categoryId != null) {
			broadCastIntent.putExtra(PARAM_ACTION_SYNC_CATEGORY_ID, categoryId);
		}
		broadCastIntent.putExtra(PARAM_ACTION_SYNC_RESULT, resultCode);
		broadCastIntent.putExtra(PARAM_ACTION_SYNC_TYPE, syncType);
		broadCastIntent.putExtra(PARAM_ACTION_SYNC_TIMESTAMP, timestamp);

		this.sendBroadcast(broadCastIntent);
	}
}
