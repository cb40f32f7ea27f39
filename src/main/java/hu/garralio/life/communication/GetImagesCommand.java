/*
 * Fetches the JSON for one gallery with a GET request.
 */
package hu.garralio.life.communication;

import hu.garralio.life.app.LifeApp;
import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetImagesCommand extends Task<String> {

	public GetImagesCommand(String request) {
		super();
		// The selected server URL fills the pattern's first placeholder and the given gallery id
		// fills the second, the id query parameter.
		mRequest = new HTTPRequest(String.format(TaskGlobals.URL_GALLERY, LifeApp.getSelectedServerUrl(), request), (String) null);
	}
	
	public void execute() throws IOException {
		super.execute("GET");
	}

}
