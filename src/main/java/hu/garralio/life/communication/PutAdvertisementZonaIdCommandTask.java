/*
 * Sends a GET to the advertisement page with a zone id appended, acting as its own result
 * receiver. Both callbacks do nothing, so the response and any failure are ignored, and exceptions
 * thrown while starting are only printed.
 */
package hu.garralio.life.communication;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.ITaskResult;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class PutAdvertisementZonaIdCommandTask implements ITaskResult {

    public void start(String zonaId) {
        PutAdvertisementCommand putAdvertisementCommand = new PutAdvertisementCommand(zonaId);
        putAdvertisementCommand.registerCommandResultReceiver(this);
        try {
            putAdvertisementCommand.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResultReceived(final String response, int statusCode) {
    }

    public void onResultFailed(String error) {
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing task; Task's
     * no-argument constructor is called implicitly.
     */
    class PutAdvertisementCommand extends Task<String> {

        public PutAdvertisementCommand(String zonaId) {
            mRequest = new HTTPRequest(TaskGlobals.ADVERTISMENT_URL + zonaId, (String) null);
        }

        public void execute() throws IOException {
            super.execute("GET");
        }
    }
}
