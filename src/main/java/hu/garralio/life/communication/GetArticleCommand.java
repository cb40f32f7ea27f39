/*
 * Fetches an article with an HTTP GET; the caller passes the full request URL, stored in the
 * inherited mRequest before execute runs.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetArticleCommand extends Task<String> {

	public GetArticleCommand(String request) {
		super();
		mRequest = new HTTPRequest(request);
	}
	
	public void execute() throws IOException {
		super.execute("GET");
	}

}
