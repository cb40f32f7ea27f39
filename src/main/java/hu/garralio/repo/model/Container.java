/*
 * Binds a container XML element: required id and title attributes, an optional name, and a mixed
 * run of box children. An ElementListUnion maps each child element name to its class, so
 * boxTopstory becomes a BoxTopstory, boxText a BoxText and so on, and all of them land in one list
 * of Object. Readers must check each entry's runtime type to use it.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name = "container")
public class Container {

    /**
     * Every entry is inline and optional, so boxes sit directly under container with no wrapper
     * element, and a container with no boxes leaves this field null.
     */
    @ElementListUnion({
            @ElementList(entry = "boxTopstory", type = BoxTopstory.class, inline = true, required = false),
            @ElementList(entry = "boxText", type = BoxText.class, inline = true, required = false),
            @ElementList(entry = "boxGallery", type = BoxGallery.class, inline = true, required = false),
            @ElementList(entry = "boxBlog", type = BoxBlog.class, inline = true, required = false),
            @ElementList(entry = "boxHour24", type = BoxHour24.class, inline = true, required = false),
            @ElementList(entry = "boxAlert", type = BoxAlert.class, inline = true, required = false),
            @ElementList(entry = "boxVideo", type = BoxVideo.class, inline = true, required = false),
            @ElementList(entry = "boxArticle", type = BoxArticle.class, inline = true, required = false),
            @ElementList(entry = "boxLink", type = BoxLink.class, inline = true, required = false),
            @ElementList(entry = "boxMinutes", type = BoxMinutes.class, inline = true, required = false),
            @ElementList(entry = "boxAdvertisement", type = BoxAdvertisement.class, inline = true, required = false),

    })
    protected List<Object> box;
    /**
     * Marked required: Simple XML rejects a container element that lacks id or title when parsing.
     */
    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "name", required = false)
    protected String name;
    @Attribute(name = "title", required = true)
    protected String title;

    /**
     * Lazily creates an empty list so callers get an empty list instead of null when no box was
     * read; the list returned is the live field.
     */
    public List<Object> getBox() {
        if (box == null) {
            box = new ArrayList<Object>();
        }
        return this.box;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

}
