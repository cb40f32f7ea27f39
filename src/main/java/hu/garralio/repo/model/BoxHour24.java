/*
 * Maps a boxHour24 XML element onto fields through Simple XML annotations and serves them through
 * getters, setters and the generic item accessors of the implemented interfaces. Here both dates,
 * the formatted time and the category fields are required, and the item offers no image source,
 * article URL or web URL. Dates are converted to epoch milliseconds on demand, and the timeline
 * date follows the creation date. Coordinates turn into GeoData only when both are present.
 */
package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "boxHour24")
public class BoxHour24
        implements IBox, IItem {


    /**
     * The required attributes must exist in the XML for reading to succeed, so creationDate and
     * modificationDate are set after parsing. The flags, dataHref, author and the coordinates stay
     * null when absent.
     */
    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "title", required = true)
    protected String title;
    @Attribute(name = "creationDate", required = true)
    protected XMLGregorianCalendar creationDate;
    @Attribute(name = "modificationDate", required = true)
    protected XMLGregorianCalendar modificationDate;
    @Attribute(name = "categoryTitle", required = true)
    protected String categoryTitle;
    @Attribute(name = "categoryId", required = true)
    protected String categoryId;
    @Attribute(name = "lead", required = true)
    protected String lead;
    /**
     * Kept as the text read from the XML; nothing in this class derives it from creationDate.
     */
    @Attribute(name = "formattedTime", required = true)
    protected String formattedTime;
    @Attribute(name = "hasVideoContent", required = false)
    protected Boolean hasVideoContent;
    @Attribute(name = "hasImageContent", required = false)
    protected Boolean hasImageContent;
    @Attribute(name = "hasAdultContent", required = false)
    protected Boolean hasAdultContent;
    /**
     * Stored under data-href in the XML but listed as dataHref in getItemAttributeNames.
     */
    @Attribute(name = "data-href", required = false)
    protected String dataHref;
    @Attribute(name = "author", required = false)
    protected String author;
    /**
     * Capitalised in the XML but lowercase in the attribute-name list.
     */
    @Attribute(name = "Latitude", required = false)
    protected Double latitude;
    @Attribute(name = "Longitude", required = false)
    protected Double longitude;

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

    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    public XMLGregorianCalendar getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(XMLGregorianCalendar value) {
        this.modificationDate = value;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String value) {
        this.lead = value;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String value) {
        this.formattedTime = value;
    }

    /**
     * The is- and get- variants of each flag read the same field and can yield null.
     */
    public Boolean isHasVideoContent() {
        return hasVideoContent;
    }

    public void setHasVideoContent(Boolean value) {
        this.hasVideoContent = value;
    }

    public Boolean isHasImageContent() {
        return hasImageContent;
    }

    public void setHasImageContent(Boolean value) {
        this.hasImageContent = value;
    }

    public Boolean isHasAdultContent() {
        return hasAdultContent;
    }

    public void setHasAdultContent(Boolean value) {
        this.hasAdultContent = value;
    }

    public String getDataHref() {
        return dataHref;
    }

    public void setDataHref(String value) {
        this.dataHref = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getItemId() {
        return id;
    }

    public java.lang.Long getModelId() {
        return MODEL_ID_UNKNOWN;
    }

    public String getIndexId() {
        return null;
    }

    public String getItemTitle() {
        return title;
    }

    public String getItemLead() {
        return lead;
    }

    public String getItemCategoryId() {
        return categoryId;
    }

    public String getItemCategoryTitle() {
        return categoryTitle;
    }

    /**
     * This box has no image attribute, so the image source is always null.
     */
    public String getItemImageSrc() {
        return null;
    }

    /**
     * Converts through GregorianCalendar to epoch milliseconds; for example, one second past the
     * epoch in UTC gives 1000. The null check matters only for instances built without reading XML
     * or cleared through the setter.
     */
    public java.lang.Long getItemCreationDate() {
        return creationDate != null ? creationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    public java.lang.Long getItemModificationDate() {
        return modificationDate != null ? modificationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    /**
     * Timeline ordering uses the creation time.
     */
    @Override
    public java.lang.Long getItemTimelineDate() {
        return getItemCreationDate();
    }

    @Override
    public String getItemModelClass() {
        return getClass().getSimpleName();
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The saved-for-later count is fixed at 0 for this box.
     */
    @Override
    public Integer getSavedForLater() {
        return 0;
    }

    @Override
    public String getItemContent() {
        return null;
    }

    @Override
    public String getItemCategoryGroup() {
        return null;
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return null;
    }

    @Override
    public java.lang.Long getItemSyncDate() {
        return null;
    }

    @Override
    public java.lang.Long getItemPublicationDate() {
        return null;
    }

    @Override
    public String getContainerId() {
        return null;
    }

    /**
     * Builds a fresh array on each call. The names follow the fields, including author and
     * formattedTime, which the item accessors do not otherwise expose.
     */
    @Override
    public String[] getItemAttributeNames() {
        return new String[]{ "formattedTime", "hasVideoContent", "hasImageContent", "hasAdultContent", "dataHref", "author", "latitude", "longitude"};
    }

    public Boolean getHasVideoContent() {
        return hasVideoContent;
    }

    public Boolean getHasImageContent() {
        return hasImageContent;
    }

    public Boolean getHasAdultContent() {
        return hasAdultContent;
    }

    /**
     * Only a full coordinate pair produces GeoData, passed longitude first; otherwise the result
     * is null.
     */
    @Override
    public GeoData getGeoData() {
        if (latitude != null && longitude != null) {
            return new GeoData(longitude, latitude);
        }
        return null;
    }

	/**
	 * Always null, because this box has no article URL attribute.
	 */
	@Override
	public String getArticleUrl() {
		return null;
	}

    /**
     * Always null here; dataHref is reachable only through getDataHref.
     */
    @Override
    public String getItemWebUrl() {
        return null;
    }
}
