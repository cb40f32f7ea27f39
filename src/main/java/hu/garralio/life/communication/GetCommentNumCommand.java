/*
 * Requests the comment list for one article as JSON, limited to a single entry.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetCommentNumCommand extends Task<String> {
	
	public GetCommentNumCommand(String articleid) {
		super();
		// The id fills the aid parameter before ".html", e.g. "abc" gives aid=abc.html; the cast
		// selects the HTTPRequest constructor taking two Strings.
		mRequest = new HTTPRequest(String.format(TaskGlobals.COMMENT_URL, articleid), (String) null);
	}
	
	public void execute() throws IOException {
		super.execute("GET");
	}
}
