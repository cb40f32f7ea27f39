/*
 * Wraps the inline forecast elements of a short element; getForecast creates an empty list on
 * first call when none were read, so it never returns null.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "short")
public class Short {

    @ElementList(required = false, inline = true)
    protected List<Forecast> forecast;

    public List<Forecast> getForecast() {
        if (forecast == null) {
            forecast = new ArrayList<Forecast>();
        }
        return forecast;
    }

}
