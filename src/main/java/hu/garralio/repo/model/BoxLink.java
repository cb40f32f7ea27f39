/*
 * Maps a boxLink XML element with a required id, title and index and an optional adult-content
 * flag. It implements only IBox, so it has no item view, and the index is kept as a String.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "boxLink")
public class BoxLink
        implements IBox {


    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "title", required = true)
    protected String title;
    /**
     * Left null when the attribute is absent; getHasAdultContent and isHasAdultContent both return
     * this field.
     */
    @Attribute(name = "hasAdultContent", required = false)
    protected Boolean hasAdultContent;
    @Attribute(name = "index", required = true)
    protected String index;

    public Boolean getHasAdultContent() {
        return hasAdultContent;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String value) {
        this.index = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public Boolean isHasAdultContent() {
        return hasAdultContent;
    }

    public void setHasAdultContent(Boolean value) {
        this.hasAdultContent = value;
    }
}
