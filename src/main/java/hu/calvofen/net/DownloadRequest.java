/*
 * Holds the URL to fetch; Downloader reads it and passes the same object back to callbacks.
 */
package hu.calvofen.net;

public class DownloadRequest {
	public DownloadRequest(String url) {
		this.url = url;
	}

	public String url;
}
