/*
 * Holds five counts, read from keys 1 to 5 of a JSON object, plus a count passed in separately.
 */
package hu.garralio.life.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Rating {

    public int[] rate;
    public int cnt;

    public Rating(JSONObject node, int cnt) throws JSONException {

        if (node != null) {
            // rate[i] holds the value under key i+1. With a null node, rate stays null while cnt
            // is still set.
            rate = new int[5];
            rate[0] = node.getInt("1");
            rate[1] = node.getInt("2");
            rate[2] = node.getInt("3");
            rate[3] = node.getInt("4");
            rate[4] = node.getInt("5");
        }

        this.cnt = cnt;

    }

}
