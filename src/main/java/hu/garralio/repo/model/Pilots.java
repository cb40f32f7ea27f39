/*
 * Collects the inline pilot children of a pilots element into a list of Pilot.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for pilots.</p>
 */
@Root(name = "pilots")
public class Pilots {

    @ElementList(inline = true, required = false)
    protected List<Pilot> pilot;

    /**
     * Creates an empty list on first use, so it never returns null.
     */
    public List<Pilot> getPilot() {
        if (pilot == null) {
            pilot = new ArrayList<Pilot>();
        }
        return this.pilot;
    }

}
