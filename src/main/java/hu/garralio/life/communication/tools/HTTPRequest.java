/*
 * Builds and sends one HttpURLConnection request and reports the outcome to an IResponseListener.
 * The URL template is filled with the selected server URL, and parameters are appended as query
 * parameters. The public requestMethod picks the verb, and a POST body is written form-urlencoded.
 * The response body is read, from the error stream for status 400 or above, then decoded and
 * passed with the status code. Exceptions inside request() are turned into onResponseFailed calls
 * rather than thrown.
 */
package hu.garralio.life.communication.tools;

import android.net.Uri;
import android.os.Build;

import hu.garralio.life.app.LifeApp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.HashMap;
import java.util.IllegalFormatConversionException;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class HTTPRequest {
	/**
	 * Must be set before request(); Task.execute assigns it.
	 */
	public String requestMethod;
	public static final int HTTP_CONNECTION_TIMEOUT = 10000;
	public static final int HTTP_READ_TIMEOUT = 10000;
	public static final int HTTP_READ_TIMEOUT_FILEUPLOAD = 600;
	private String mUrl;
	private String data;
	private HashMap<String, String> mRequestParams = new HashMap<String, String>();
    protected SSLContext mSSLContext;
    private String charsetName;

	private void disableConnectionReuseIfNecessary() {
		// Disable HTTP keep-alive on pre-Froyo devices.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			// This is a process-wide system property, so it affects every later connection, not
			// only this request.
			System.setProperty("http.keepAlive", "false");
		}
	}

	private HTTPRequest() {
		disableConnectionReuseIfNecessary();
	}

	public HTTPRequest(String url) {
		this();
		setUrl(url);
	}
	
	/**
	 * Unlike the one-argument constructor, this stores the URL as given, without formatting in the
	 * server URL, and fixes the charset used to decode the response.
	 */
	public HTTPRequest(String url, String charsetName) {
		this();
		this.mUrl = url;
		this.charsetName = charsetName;
	}

	@Deprecated
	public HTTPRequest(String url, SSLContext sslContext) {
		this(url);
		mSSLContext = sslContext;
	}

	/**
	 * String.format puts the selected server URL into a specifier such as %s, and leaves a URL
	 * without specifiers unchanged. Only IllegalFormatConversionException falls back to the raw
	 * URL; other format exceptions propagate out of the constructor.
	 */
	private String setUrl(String url) {
		try {
			this.mUrl = String.format(url, LifeApp.getSelectedServerUrl());
		} catch (IllegalFormatConversionException e) {
			this.mUrl = url;
		}
		return this.mUrl;
	}

	/**
	 * Null values are skipped, and a repeated key replaces the earlier value.
	 */
	public void addParam(String key, String value) {
		if (value != null) {
			mRequestParams.put(key, value);
		}
	}

	/**
	 * Installs a process-wide default Authenticator, so these credentials answer any connection's
	 * authentication challenge, not just this request's.
	 */
	public void setBasicAuthentication(final String userName,
			final String password) {
		// Basic authentication
		Authenticator.setDefault(new Authenticator() {

			protected PasswordAuthentication getPasswordAuthentication() {

				return new PasswordAuthentication(userName,
						password.toCharArray());
			}

		});
	}

	public void request(IResponseListener listener) throws IOException {
		// get builder for URL parameters
		Uri.Builder uriBuilder = Uri.parse(mUrl).buildUpon();
		
		HttpURLConnection urlConnection = null;		
		try {
			
			// Adding request parameters to the URL
			if(mRequestParams !=  null) {
				
				// HashMap iteration order is unspecified, so the order of query parameters can
				// differ from the order of addParam calls.
				for (Map.Entry<String, String> mapEntry : mRequestParams.entrySet()) {
					uriBuilder.appendQueryParameter(mapEntry.getKey(), mapEntry.getValue());
				}
			}
			
			URL url = new URL(uriBuilder.toString());			
			
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod(requestMethod);
			
			urlConnection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
			urlConnection.setReadTimeout(HTTP_READ_TIMEOUT);

			// Write parameters to request
			if(requestMethod.equalsIgnoreCase("POST")) {
				urlConnection.setDoOutput(true);
			}
			
			if(requestMethod.contentEquals("POST") && data != null){	
				char[] convertedData = data.toCharArray();				
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				// On the test server an extra X-Test header is sent with POST bodies.
				if (LifeApp.getInstance().getPrefs().isTestServerEnabled()) {
					urlConnection.setRequestProperty("X-Test", "ssl");
				}
				// The writer below encodes with the default charset, as getBytes() does.
				urlConnection.setRequestProperty("Content-length", String.valueOf(data.getBytes().length));
				// A write failure calls onResponseFailed but does not stop the method, which still
				// reads the response, so the listener can get both callbacks.
				try {
					OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
					writer.write(convertedData);
					writer.flush();
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponseFailed(e.getMessage().toString());
				}
			}
			
			// Error responses are read from the error stream
			BufferedInputStream stream = urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST
					? new BufferedInputStream(urlConnection.getErrorStream())
					: new BufferedInputStream(urlConnection.getInputStream());
			// For HEAD the Checksum header value is returned instead of a body, and it is null
			// when that header is absent.
			String responseBody = requestMethod.equals("HEAD") ? urlConnection.getHeaderField("Checksum") : readStream(stream);
			int response_code = urlConnection.getResponseCode();
			urlConnection.disconnect();
			listener.onResponseReceived(response_code, responseBody);
		} catch (Exception e) {
			listener.onResponseFailed(e.getMessage().toString());
		}
		finally {
			   if(urlConnection != null)
				try {
				   urlConnection.disconnect();
				}
				catch(Exception e) {
				
				}
			}   
	}

	/**
	 * Reads one byte at a time until end of stream, relying on the caller's BufferedInputStream,
	 * and keeps the whole body in memory. It decodes with charsetName when that is non-empty,
	 * otherwise with ISO-8859-2. An unknown charset name throws, and request() reports that as a
	 * failure.
	 */
	private String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i = is.read();
		while (i != -1) {
			bo.write(i);
			i = is.read();
		}
		if(charsetName != null && !"".equals(charsetName))
			return bo.toString(charsetName);
		return bo.toString("iso-8859-2");
	}

	public String getData() {
		return data;
	}

	/**
	 * The body is sent only when requestMethod is exactly "POST".
	 */
	public void setPostData(String data) {
		this.data = data;
	}
}
