package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Root;

/**
 * Binds a "boxAlert" element and serves both as a box and as a list item.
 */
@Root(name = "boxAlert")
public class BoxAlert implements IBox, IItem {

    @org.simpleframework.xml.Attribute(name = "id", required = true)
    protected String id;
    @org.simpleframework.xml.Attribute(name = "textColor", required = true)
    protected String textColor;
    @org.simpleframework.xml.Attribute(name = "backgroundColor", required = true)
    protected String backgroundColor;
    @org.simpleframework.xml.Attribute(name = "title", required = true)
    protected String title;
    /**
     * Dates are parsed as XMLGregorianCalendar. The getItem*Date methods convert them to epoch
     * milliseconds.
     */
    @org.simpleframework.xml.Attribute(name = "creationDate", required = true)
    protected XMLGregorianCalendar creationDate;
    @org.simpleframework.xml.Attribute(name = "modificationDate", required = true)
    protected XMLGregorianCalendar modificationDate;
    @org.simpleframework.xml.Attribute(name = "categoryTitle", required = true)
    protected String categoryTitle;
    @org.simpleframework.xml.Attribute(name = "categoryId", required = true)
    protected String categoryId;
    @org.simpleframework.xml.Attribute(name = "lead", required = true)
    protected String lead;
    @org.simpleframework.xml.Attribute(name = "imageSrc", required = false)
    protected String imageSrc;
    @org.simpleframework.xml.Attribute(name = "imageAlt", required = false)
    protected String imageAlt;
    /**
     * The XML attribute name contains a hyphen, so the field is named dataHref.
     */
    @org.simpleframework.xml.Attribute(name = "data-href", required = false)
    protected String dataHref;
    /**
     * The XML attribute names are capitalised ("Latitude", "Longitude"), while the fields and
     * getItemAttributeNames use lower case.
     */
    @org.simpleframework.xml.Attribute(name = "Latitude", required = false)
    protected Double latitude;
    @org.simpleframework.xml.Attribute(name = "Longitude", required = false)
    protected Double longitude;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the textColor property.
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * Sets the value of the textColor property.
     */
    public void setTextColor(String value) {
        this.textColor = value;
    }

    /**
     * Gets the value of the backgroundColor property.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the value of the backgroundColor property.
     */
    public void setBackgroundColor(String value) {
        this.backgroundColor = value;
    }

    /**
     * Gets the value of the title property.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the creationDate property.
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the modificationDate property.
     */
    public XMLGregorianCalendar getModificationDate() {
        return modificationDate;
    }

    /**
     * Sets the value of the modificationDate property.
     */
    public void setModificationDate(XMLGregorianCalendar value) {
        this.modificationDate = value;
    }

    /**
     * Gets the value of the categoryTitle property.
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Sets the value of the categoryTitle property.
     */
    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }

    /**
     * Gets the value of the categoryId property.
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the value of the categoryId property.
     */
    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    /**
     * Gets the value of the lead property.
     */
    public String getLead() {
        return lead;
    }

    /**
     * Sets the value of the lead property.
     */
    public void setLead(String value) {
        this.lead = value;
    }

    /**
     * Gets the value of the imageSrc property.
     */
    public String getImageSrc() {
        return imageSrc;
    }

    /**
     * Sets the value of the imageSrc property.
     */
    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    /**
     * Gets the value of the imageAlt property.
     *
     */
    public String getImageAlt() {
        return imageAlt;
    }

    /**
     * Sets the value of the imageAlt property.
     */
    public void setImageAlt(String value) {
        this.imageAlt = value;
    }

    /**
     * Gets the value of the dataHref property.
     */
    public String getDataHref() {
        return dataHref;
    }

    /**
     * Sets the value of the dataHref property.
     */
    public void setDataHref(String value) {
        this.dataHref = value;
    }

    /**
     * Gets the value of the latitude property.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Gets the value of the longitude property.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public java.lang.Long getModelId() {
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public String getItemCategoryId() {
        return categoryId;
    }

    @Override
    public String getItemCategoryGroup() {
        return null;
    }

    @Override
    public String getItemCategoryTitle() {
        return categoryTitle;
    }

    @Override
    public String getItemModelClass() {
        return getClass().getSimpleName();
    }

    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public String getItemImageSrc() {
        return imageSrc;
    }

    @Override
    public String getItemContent() {
        return null;
    }

    @Override
    public String getItemLead() {
        return lead;
    }

    @Override
    public java.lang.Long getItemCreationDate() {

        // The attribute is required when parsing, but the setter can still store null. In that
        // case this returns null rather than throwing.
        if (creationDate != null) {
            // If the parsed value carries no timezone, toGregorianCalendar applies the JVM default
            // timezone, which shifts the resulting milliseconds.
            return creationDate.toGregorianCalendar().getTimeInMillis();
        }

        return null;
    }

    @Override
    public java.lang.Long getItemModificationDate() {

        if (modificationDate != null) {
            return modificationDate.toGregorianCalendar().getTimeInMillis();
        }

        return null;
    }

    @Override
    public java.lang.Long getItemPublicationDate() {
        // An alert has no publication date of its own, so its creation date is used. A null
        // creation date gives null here too.
        return getItemCreationDate();
    }

    @Override
    public java.lang.Long getItemTimelineDate() {
        // Timeline ordering also follows the creation date.
        return getItemCreationDate();
    }

    @Override
    public java.lang.Long getItemSyncDate() {
        return null;
    }

    @Override
    public Integer getSavedForLater() {
        // Alerts always report 0 for saved-for-later.
        return 0;
    }

    @Override
    public GeoData getGeoData() {

        // Geo data is produced only when both coordinates are present. Note that the GeoData
        // constructor takes longitude first, then latitude.
        if (latitude != null && longitude != null) {
            return new GeoData(longitude, latitude);
        }

        return null;
    }

    @Override
    public String[] getItemAttributeNames() {
        // These are the lower-case field names, not the XML attribute names such as "data-href" or
        // "Latitude".
        return new String[]{
            "imageAlt", "textColor", "backgroundColor", "dataHref", "latitude", "longitude"
        };
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return null;
    }

    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {

        // The web URL is looked up under the key "dataHref" in the attribute map. With no map,
        // it is the parsed data-href attribute.
        if (getItemAttributes() != null) {
            return getItemAttributes().getValue("dataHref");
        }

        return dataHref;
    }

    @Override
    public String getContainerId() {
        return null;
    }

    @Override
    public String getIndexId() {
        return null;
    }

}
