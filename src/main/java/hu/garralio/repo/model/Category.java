/*
 * Binds one category XML element with Simple XML: header styling, label colour, id, title,
 * position, sortable and hidden flags as attributes, plus optional advertisements and
 * subCategories child elements. Every attribute is optional, so absent ones keep the values the
 * constructor set. Getters and setters only copy fields, and isSortable/getSortable and
 * isIsHidden/getIsHidden each read the same field.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "category")
public class Category {

    @Element(required = false)
    protected Advertisements advertisements;

    @Element(required = false)
    protected SubCategories subCategories;

    @Attribute(name = "headerBackgroundColor", required = false)
    protected String headerBackgroundColor;
    @Attribute(name = "headerImgSrc", required = false)
    protected String headerImgSrc;
    @Attribute(name = "headerTextColor", required = false)
    protected String headerTextColor;
    @Attribute(name = "id", required = false)
    protected String id;
    @Attribute(name = "labelColor", required = false)
    protected String labelColor;
    @Attribute(name = "title", required = false)
    protected String title;
    /**
     * position is a primitive int, so an absent attribute leaves 0 rather than null.
     */
    @Attribute(name = "position", required = false)
    protected int position;
    @Attribute(name = "sortable", required = false)
    protected Boolean sortable;
    @Attribute(name = "isHidden", required = false)
    protected Boolean isHidden;

    /**
     * Simple XML builds the object through this no-argument constructor and then sets only the
     * attributes present, so a category without sortable or isHidden reads as false instead of
     * null.
     */
    public Category() {
        position = 0;
        sortable = false;
        isHidden = false;
    }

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

    /**
     * Returns the Boolean field itself: it is false after parsing when the attribute is absent,
     * but null if setSortable(null) was called, which throws when auto-unboxed into a boolean.
     */
    public Boolean isSortable() {
        return sortable;
    }

    public void setSortable(Boolean value) {
        this.sortable = value;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String value) {
        this.labelColor = value;
    }

    public String getHeaderImgSrc() {
        return headerImgSrc;
    }

    public void setHeaderImgSrc(String value) {
        this.headerImgSrc = value;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(String value) {
        this.headerBackgroundColor = value;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public void setHeaderTextColor(String value) {
        this.headerTextColor = value;
    }

    public Boolean isIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean value) {
        this.isHidden = value;
    }

    public Advertisements getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(Advertisements advertisements) {
        this.advertisements = advertisements;
    }

    public SubCategories getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(SubCategories subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Second accessor for sortable alongside isSortable; both read the same field.
     */
    public Boolean getSortable() {
        return sortable;
    }

    /**
     * Same as isIsHidden: returns the isHidden field.
     */
    public Boolean getIsHidden() {
        return isHidden;
    }

}
