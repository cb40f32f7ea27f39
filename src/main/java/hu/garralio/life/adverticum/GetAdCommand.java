/*
 * Task that POSTs the user id, zone id, app id and ad types as named parameters to the ad
 * endpoint. execute fixes the method to POST and passes on any IOException.
 */
package hu.garralio.life.adverticum;

import hu.garralio.life.communication.tools.HTTPRequest;
import hu.garralio.life.communication.tools.Task;

import java.io.IOException;

public class GetAdCommand extends Task<String> {
    public GetAdCommand(String userId, String zoneId, String appId, String adTypes) {
        super();
        mRequest = new HTTPRequest("http://forrest.adverticum.net/ia/", (String) null);
        mRequest.addParam("userid", userId);
        mRequest.addParam("zoneid", zoneId);
        mRequest.addParam("appid", appId);
        mRequest.addParam("types", adTypes);
    }

    public void execute() throws IOException {
        super.execute("POST");
    }
}
