/*
 * Posts survey answers as a JSON string to the answer endpoint.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class PutSexTestResultCommand extends Task<String> {

	public PutSexTestResultCommand(String jsonPostData) {
		super();
		mRequest = new HTTPRequest(TaskGlobals.SEXTEST_ANSWER, (String) null);
		// The body has to be set on the request before execute, which sends it with the POST
		// method.
		mRequest.setPostData(jsonPostData);
	}

	public void execute() throws IOException {
		super.execute("POST");
	}
}
