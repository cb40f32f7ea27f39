package hu.calvofen.tasks;

import android.os.AsyncTask;

import hu.calvofen.net.DownloadRequest;
import hu.calvofen.net.DownloadResult;
import hu.calvofen.net.Downloader;

/**
 * Runs one Downloader.download off the UI thread for the first URL argument and returns its
 * DownloadResult. Failures arrive inside the result rather than as exceptions.
 */
public class GetUrlTask extends AsyncTask<String, Void, DownloadResult> {
	private Downloader dl;
	
	public GetUrlTask() {
		super();
	}

	@Override
	protected DownloadResult doInBackground(String... params) {
		dl = new Downloader();
		String url = params[0];
		DownloadRequest request = new DownloadRequest(url);
		return dl.download(request);
	}
	
    @Override
    protected void onPostExecute(DownloadResult result) {
        super.onPostExecute(result);
    }
}
