/*
 * Gathers the inline picture children of a pictures element into a list of Picture.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for pictures.</p>
 */
@Root(name = "pictures")
public class Pictures {

    @ElementList(inline = true, name = "picture", required = false)
    protected List<Picture> picture;

    /**
     * Creates an empty list on first call when nothing was parsed, so it never returns null.
     */
    public List<Picture> getPicture() {
        if (picture == null) {
            picture = new ArrayList<Picture>();
        }
        return this.picture;
    }
}
