/*
 * Wraps the inline team elements of a teams element; getTeam replaces a null list with an empty
 * ArrayList once and then returns that same list.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "teams")
public class Teams {

    @ElementList(required = false, inline = true)
    protected List<Team> team;

    public List<Team> getTeam() {
        if (team == null) {
            team = new ArrayList<Team>();
        }
        return team;
    }

}
