/*
 * Runs a tag search with a GET, URL-encoding the search text into the tag search pattern together
 * with the selected server URL.
 */
package hu.garralio.life.communication;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendSearchText extends Task<String> {

	public SendSearchText(String request) {
		super();
		String encodedRequest = "";
		try {
			// UTF-8 form encoding turns "kék ruha" into "k%C3%A9k+ruha"; if the charset were
			// unsupported, the text would fall back to an empty string.
			encodedRequest = URLEncoder.encode(request, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mRequest = new HTTPRequest(String.format(TaskGlobals.URL_SEARCH_BY_TAG, LifeApp.getSelectedServerUrl(), encodedRequest), (String) null);
	}

	public void execute() throws IOException {
		super.execute("GET");
	}
}
