/*
 * Collects the inline minute children of a minutes element into a list of Minute.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "minutes")
public class Minutes {

    @ElementList(inline = true, required = false)
    protected List<Minute> minute;

    /**
     * Returns an empty list rather than null when none were read.
     */
    public List<Minute> getMinute() {
        if (minute == null) {
            minute = new ArrayList<Minute>();
        }
        return this.minute;
    }

}
