/*
 * Receives a download result together with the request that produced it.
 */
package hu.calvofen.net;

public interface DownloadResultCallback {
	public void onResult(DownloadResult result, DownloadRequest request);
}
