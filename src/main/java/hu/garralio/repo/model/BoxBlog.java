/*
 * Maps a boxBlog XML element onto fields through Simple XML annotations. It exposes the values
 * both through plain getters and setters and through the generic item accessors of the implemented
 * interfaces. Dates arrive as XMLGregorianCalendar values and are turned into epoch milliseconds
 * on demand. Coordinates become a GeoData only when both are present. Several interface methods
 * return fixed nulls or zero, so the item view carries only the id, title, lead, category, image
 * source, dates and URLs.
 */
package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "boxBlog")
public class BoxBlog
        implements IBox, IItem {


    /**
     * The required attributes (id, title, categoryTitle, categoryId, articleUrl, lead) must be
     * present when Simple XML reads the element. The optional ones stay null when absent,
     * including the Boolean flags, which are not defaulted to false.
     */
    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "title", required = true)
    protected String title;
    @Attribute(name = "categoryTitle", required = true)
    protected String categoryTitle;
    @Attribute(name = "categoryId", required = true)
    protected String categoryId;
    @Attribute(name = "articleUrl", required = true)
    protected String articleUrl;
    @Attribute(name = "lead", required = true)
    protected String lead;
    @Attribute(name = "imageSrc", required = false)
    protected String imageSrc;
    @Attribute(name = "imageAlt", required = false)
    protected String imageAlt;
    @Attribute(name = "hasVideoContent", required = false)
    protected Boolean hasVideoContent;
    @Attribute(name = "hasImageContent", required = false)
    protected Boolean hasImageContent;
    @Attribute(name = "hasAdultContent", required = false)
    protected Boolean hasAdultContent;
    /**
     * The XML attribute is named data-href, while the field and the entry in getItemAttributeNames
     * use dataHref.
     */
    @Attribute(name = "data-href", required = false)
    protected String dataHref;
    @Attribute(name = "creationDate", required = false)
    protected XMLGregorianCalendar creationDate;
    @Attribute(name = "modificationDate", required = false)
    protected XMLGregorianCalendar modificationDate;
    /**
     * The XML attributes are capitalised as Latitude and Longitude, unlike the lowercase names
     * listed in getItemAttributeNames.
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

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String value) {
        this.imageAlt = value;
    }

    /**
     * The is- and get- forms of each content flag read the same field and may return null.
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

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public java.lang.Long getModelId() {
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getIndexId() {
        return null;
    }

    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public String getItemLead() {
        return lead;
    }

    @Override
    public String getItemCategoryId() {
        return categoryId;
    }

    @Override
    public String getItemCategoryTitle() {
        return categoryTitle;
    }

    @Override
    public String getItemImageSrc() {
        return imageSrc;
    }

    /**
     * Converts the calendar to epoch milliseconds through GregorianCalendar; for example, an
     * instant one second after the epoch in UTC yields 1000. An absent creationDate yields null
     * rather than a default.
     */
    @Override
    public java.lang.Long getItemCreationDate() {
        return creationDate != null ? creationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    @Override
    public java.lang.Long getItemModificationDate() {
        return modificationDate != null ? modificationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    /**
     * The timeline position is the creation time, so an item without creationDate has a null
     * timeline date.
     */
    @Override
    public java.lang.Long getItemTimelineDate() {
        return getItemCreationDate();
    }

    /**
     * Reports the runtime class's simple name, so a subclass reports its own name instead of
     * BoxBlog.
     */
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
     * Builds a new array on each call, so a caller may change it without affecting later calls.
     * The entries are field names, so data-href appears as dataHref.
     */
    @Override
    public String[] getItemAttributeNames() {

        return new String[]{"imageAlt", "hasImageContent", "hasVideoContent", "hasAdultContent", "dataHref", "latitude", "longitude"};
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
     * Builds a GeoData only when both coordinates are set, passing longitude first; if either
     * coordinate is missing the result is null.
     */
    @Override
    public GeoData getGeoData() {
        if (latitude != null && longitude != null) {
            return new GeoData(longitude, latitude);
        }
        return null;
    }

    /**
     * As written here getItemAttributes returns null, so the result is the dataHref field. If a
     * subclass supplies attributes, the dataHref entry of that map is returned instead.
     */
    public String getItemWebUrl() {
        if (getItemAttributes() != null) {
            return getItemAttributes().getValue("dataHref");
        }
        return dataHref;
    }

	/**
	 * articleUrl is a required attribute, so an instance read from XML carries that attribute's
	 * value here.
	 */
	@Override
	public String getArticleUrl() {
		return articleUrl;
	}
}
