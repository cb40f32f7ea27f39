/*
 * Fetches the horoscope widget content as JSON with a GET request to the fixed horoscope endpoint.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetHoroscopeCommand extends Task<String> {

	public GetHoroscopeCommand() {
		super();
		mRequest = new HTTPRequest(TaskGlobals.HOROSCOPE);
	}
	
	public void execute() throws IOException {
		super.execute("GET");
	}
}
