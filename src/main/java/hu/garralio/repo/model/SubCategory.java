/*
 * Maps a subCategory element: optional title and id, a sort position, sortable and hidden flags
 * from attributes, and an optional advertisements child element, each with a plain getter and
 * setter.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "subCategory")
public class SubCategory {

    @Attribute(name = "title", required = false)
    protected String title;
    @Attribute(name = "id", required = false)
    protected String id;
    /**
     * A missing position attribute leaves the initial 0 in place.
     */
    @Attribute(name = "position", required = false)
    protected int position = 0;

    /**
     * Optional child element; stays null when the subCategory has no advertisements.
     */
    @Element(required = false)
    protected Advertisements advertisements;

    /**
     * Both flags start as false, so an element lacking the attribute reads as false; setting null
     * through the setters makes the getters return null, and unboxing that throws.
     */
    @Attribute(name = "sortable", required = false)
    protected Boolean sortable = false;
    @Attribute(name = "isHidden", required = false)
    protected Boolean isHidden = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        this.position = value;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public Boolean getSortable() {
        return sortable;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setSortable(Boolean sortable) {
        this.sortable = sortable;
    }

    public Advertisements getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(Advertisements advertisements) {
        this.advertisements = advertisements;
    }
}
