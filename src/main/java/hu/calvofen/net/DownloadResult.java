/*
 * Outcome of Downloader.download: body text when success is true, otherwise the caught exception.
 */
package hu.calvofen.net;

public class DownloadResult {
	public String responseText;
	public boolean success;
	public Exception exception;
}
