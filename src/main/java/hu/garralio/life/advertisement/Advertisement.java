/*
 * Ad slot description read from JSON. Each of location, device and zoneId is copied only when its
 * key is present, so a missing key or a null object leaves that field null.
 */
package hu.garralio.life.advertisement;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {
    public String zoneId;
    public String location;
    public String device;

    public Advertisement(JSONObject json) throws JSONException {
        if (json != null) {
            if (json.has("location")) {
                location = json.getString("location");
            }
            if (json.has("device")) {
                device = json.getString("device");
            }
            if (json.has("zoneId")) {
                zoneId = json.getString("zoneId");
            }
        }
    }
}
