/*
 * Sends a HEAD request to the magazine feed URL, so only response headers come back and no body is
 * downloaded.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetCheckSumCommand extends Task<String> {
	public GetCheckSumCommand() {
		super();
		mRequest = new HTTPRequest(TaskGlobals.MAGAZINE);
	}
	
	public void execute() throws IOException {
		// Explicitly force HEAD request
		super.execute("HEAD");
	}

}
