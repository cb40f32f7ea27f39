/*
 * Fetches a URL with HTTP GET through one process-wide Apache HttpClient and reports the outcome
 * as a DownloadResult instead of throwing. download(request) calls get, which logs the URL and
 * executes it on the shared client. Only status 200 yields body text; any other status, and any
 * exception, gives success false with the exception stored. The callback overload runs the same
 * download on the calling thread, then passes the result and request to the callback.
 */
package hu.calvofen.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Downloader {
	public static final String TAG = "PortalRepo";
	
	private HttpClient client;
	
	public static class HttpClientFactory {
		private static DefaultHttpClient client;
	 
		/**
		 * Builds the client lazily on the first call and returns the same instance afterwards;
		 * synchronized so concurrent first calls still create one client. The default client built
		 * first only supplies params and its scheme registry. The final client gets 10-second
		 * socket and connect timeouts and a ThreadSafeClientConnManager so several threads can
		 * share it. NoConnectionReuseStrategy closes each connection after its response.
		 */
		public synchronized static DefaultHttpClient getThreadSafeClient() {
			if (client != null)
				return client;
			client = new DefaultHttpClient();
			ClientConnectionManager mgr = client.getConnectionManager();
			HttpParams params = client.getParams();
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
			client.setReuseStrategy(new NoConnectionReuseStrategy());
			return client;
		}  
	}
		  
	private HttpResponse get(String requestStr) throws IOException {
		Log.d(TAG, requestStr);
		HttpGet request = new HttpGet(requestStr);
		HttpClient client = HttpClientFactory.getThreadSafeClient();
		return client.execute(request);
	}

	public DownloadResult download(DownloadRequest request) {
		DownloadResult result = new DownloadResult();
		
		try {
			HttpResponse response = get(request.url);
			
			int statusCode = response.getStatusLine().getStatusCode();
			String resourceContent = null;
			if (statusCode == 200) {
				// The body is decoded as UTF-8 regardless of the response's declared charset.
				resourceContent = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else {
				// Reads the error body to the end so the connection is released before the status
				// error is thrown.
				EntityUtils.toString(response.getEntity());
				throw new RuntimeException(String.format("Unexpected response status %d, url: %s", statusCode, request.url));
			}

			result.responseText = resourceContent;
			result.success = true;
		} catch(Exception e) {
			// This also catches the non-200 RuntimeException above, so callers see that message in
			// result.exception.
			Log.e(TAG, String.format("Getting %s failed with message: %s", request.url, e.getMessage()));

			result.success = false;
			result.exception = e;
		}
		
		return result;
	}
	
	public void download(DownloadRequest request, DownloadResultCallback callback) {
		DownloadResult result = download(request);
		callback.onResult(result, request);
	}
}
