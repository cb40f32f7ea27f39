/*
 * Fetches the survey questions with a GET to the fixed question endpoint; the null cast selects
 * the HTTPRequest constructor taking two Strings.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetQuestionCommand extends Task<String> {
	public GetQuestionCommand() {
		super();
		mRequest = new HTTPRequest(TaskGlobals.SEXTEST_QUESTION, (String) null);
	}
	
	public void execute() throws IOException {
		super.execute("GET");
	}
}
