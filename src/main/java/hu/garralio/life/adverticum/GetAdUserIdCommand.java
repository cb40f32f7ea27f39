package hu.garralio.life.adverticum;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

/**
 * POST with no params. AdHandler saves the body of a status 200 answer as the ad user id.
 */
public class GetAdUserIdCommand extends Task<String> {
    public GetAdUserIdCommand() {
        super();
        mRequest = new HTTPRequest("http://forrest.adverticum.net/iaur/", (String) null);
    }

    public void execute() throws IOException {
        super.execute("POST");
    }
}
