/*
 * Listens for the sync service's finished broadcasts and turns their results into success or error
 * calls on one callback, chosen by the result code in the intent.
 */
package hu.garralio.repo.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class OrigoSyncBroadcastRecevier extends BroadcastReceiver {
	Context ctx;
	OrigoSyncBroadcastCallback callback;

	/**
	 * The receiver registers itself here, so every instance has to be passed to deregister later,
	 * or the context keeps delivering to it.
	 */
	public OrigoSyncBroadcastRecevier(Context ctx) {
		this.ctx = ctx;

		IntentFilter filter = new IntentFilter(OrigoSyncService.ACTION_SYNC_FINSHED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		ctx.registerReceiver(this, filter);
	}

	public void setCallback(OrigoSyncBroadcastCallback cb) {
		this.callback = cb;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing result counts as an error. Codes other than OK and ERROR reach no callback,
		// and while no callback is set, every broadcast is dropped.
		int res = intent.getIntExtra(OrigoSyncService.PARAM_ACTION_SYNC_RESULT,
				OrigoSyncService.RESULT_ACTION_SYNC_ERROR);
		int syncType = intent.getIntExtra(OrigoSyncService.PARAM_ACTION_SYNC_TYPE, 0);
		Long timestamp = intent.getLongExtra(OrigoSyncService.PARAM_ACTION_SYNC_TIMESTAMP, 0l);
		String categoryId = intent.getStringExtra(OrigoSyncService.PARAM_ACTION_SYNC_CATEGORY_ID);

		OrigoSyncBroadcastCallback.Params p = new OrigoSyncBroadcastCallback.Params(res, syncType, timestamp, categoryId);

		if (callback != null) {
			switch (res) {
			case OrigoSyncService.RESULT_ACTION_SYNC_OK:
				callback.onOrigoSyncSuccess(p);
				break;
			case OrigoSyncService.RESULT_ACTION_SYNC_ERROR:
				callback.onOrigoSyncError(p);
				break;
			}
		}
	}

	public void deregister() {
		try {
			// Failures, such as the receiver already being unregistered, are swallowed.
			ctx.unregisterReceiver(this);
		} catch (Exception e) {
		}
	}
}
