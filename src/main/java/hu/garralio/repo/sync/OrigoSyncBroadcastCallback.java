/*
 * Carries one sync result to a listener: the result code, the sync type, its timestamp and, for
 * category syncs, the category id.
 */
package hu.garralio.repo.sync;

public interface OrigoSyncBroadcastCallback {
	void onOrigoSyncError(final Params params);

	void onOrigoSyncSuccess(final Params params);

	final class Params {
		public int res, syncType;
		public String categoryId;
		public Long timestamp;

		public Params(int res, int syncType, Long timestamp, String categoryId) {
			this.res = res;
			this.syncType = syncType;
			this.timestamp = timestamp;
			this.categoryId = categoryId;
		}
	}
}
