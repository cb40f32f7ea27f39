package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Binds a "boxArticle" element and serves both as a box and as a list item.
 */
@Root(name = "boxArticle")
public class BoxArticle implements IBox, IItem {

    @Element(name = "body")
    protected String body;
    @org.simpleframework.xml.Attribute(name = "id", required = true)
    protected String id;
    @org.simpleframework.xml.Attribute(name = "title", required = true)
    protected String title;
    @org.simpleframework.xml.Attribute(name = "articleUrl", required = true)
    protected String articleUrl;
    @org.simpleframework.xml.Attribute(name = "creationDate", required = true)
    protected XMLGregorianCalendar creationDate;
    @org.simpleframework.xml.Attribute(name = "modificationDate", required = true)
    protected XMLGregorianCalendar modificationDate;
    /**
     * Although this is declared required, getItemPublicationDate still handles null, because the
     * setter can clear it.
     */
    @org.simpleframework.xml.Attribute(name = "publicationDate", required = true)
    protected XMLGregorianCalendar publicationDate;
    @org.simpleframework.xml.Attribute(name = "categoryTitle", required = true)
    protected String categoryTitle;
    @org.simpleframework.xml.Attribute(name = "categoryId", required = true)
    protected String categoryId;
    /**
     * "lead" exists both as an optional attribute (lead) and as an optional child element
     * (leadHtml). The two are independent, and getItemLead returns only the attribute.
     */
    @org.simpleframework.xml.Attribute(name = "lead", required = false)
    protected String lead;
    @Element(name = "lead", required = false)
    protected String leadHtml;
    /**
     * These flags are Boolean objects, so an absent attribute leaves them null, not false.
     */
    @org.simpleframework.xml.Attribute(name = "hasVideoContent", required = false)
    protected Boolean hasVideoContent;
    @org.simpleframework.xml.Attribute(name = "hasImageContent", required = false)
    protected Boolean hasImageContent;
    @org.simpleframework.xml.Attribute(name = "hasAdultContent", required = false)
    protected Boolean hasAdultContent;
    @org.simpleframework.xml.Attribute(name = "imageSrc", required = false)
    protected String imageSrc;
    @org.simpleframework.xml.Attribute(name = "imageAlt", required = false)
    protected String imageAlt;
    /**
     * The author attribute is required, so an article without one fails to parse.
     */
    @org.simpleframework.xml.Attribute(name = "author", required = true)
    protected String author;
    /**
     * Labels are read as "label" entries inside a wrapping element named after the field. An
     * absent list leaves the field null.
     */
    @ElementList(entry = "label", required = false)
    protected List<String> labels;
    @org.simpleframework.xml.Attribute(name = "source", required = false)
    protected String source;
    @org.simpleframework.xml.Attribute(name = "webLink", required = false)
    protected String webLink;
    /**
     * The XML attribute names are capitalised here as in BoxAlert.
     */
    @org.simpleframework.xml.Attribute(name = "Latitude", required = false)
    protected Double latitude;
    @org.simpleframework.xml.Attribute(name = "Longitude", required = false)
    protected Double longitude;
    /**
     * The four navigation links are optional child elements and are null when absent.
     */
    @Element(name = "nextArticle", required = false, type = BoxLink.class)
    protected BoxLink nextArticle;
    @Element(name = "prevArticle", required = false, type = BoxLink.class)
    protected BoxLink prevArticle;
    @Element(name = "freshArticle", required = false, type = BoxLink.class)
    protected BoxLink freshArticle;
    @Element(name = "randomArticle", required = false, type = BoxLink.class)
    protected BoxLink randomArticle;

    /**
     * Returns the same field as isHasVideoContent and may be null.
     */
    public Boolean getHasVideoContent() {
        return hasVideoContent;
    }

    public Boolean getHasImageContent() {
        return hasImageContent;
    }

    public Boolean getHasAdultContent() {
        return hasAdultContent;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public String getLeadHtml() {
        return leadHtml;
    }

    public void setLeadHtml(String leadHtml) {
        this.leadHtml = leadHtml;
    }

    /**
     * Gets the value of the labels property.
     *
     * @return possible object is
     * {@link List<String> }
     */
    public List<String> getLabels() {
        // The list is created on first access, so callers never get null. After setLabels(null),
        // the next call returns a new empty list.
        if (labels == null) {
            labels = new ArrayList<String>();
        }
        return labels;
    }

    /**
     * Gets the value of the source property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     *
     * @param source allowed object is
     *               {@link String }
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Gets the value of the webLink property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWebLink() {
        return webLink;
    }

    /**
     * Sets the value of the webLink property.
     *
     * @param webLink allowed object is
     *                {@link String }
     */
    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Gets the value of the body property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBody() {
        return body;
    }

    /**
     * Sets the value of the body property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBody(String value) {
        this.body = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the title property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the creationDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the modificationDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getModificationDate() {
        return modificationDate;
    }

    /**
     * Sets the value of the modificationDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setModificationDate(XMLGregorianCalendar value) {
        this.modificationDate = value;
    }

    /**
     * Gets the value of the publicationDate property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getPublicationDate() {
        return publicationDate;
    }

    /**
     * Sets the value of the publicationDate property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setPublicationDate(XMLGregorianCalendar value) {
        this.publicationDate = value;
    }

    /**
     * Gets the value of the categoryTitle property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Sets the value of the categoryTitle property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }

    /**
     * Gets the value of the categoryId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the value of the categoryId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    /**
     * Gets the value of the lead property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLead() {
        return lead;
    }

    /**
     * Sets the value of the lead property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLead(String value) {
        this.lead = value;
    }

    /**
     * Gets the value of the hasVideoContent property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isHasVideoContent() {
        return hasVideoContent;
    }

    /**
     * Sets the value of the hasVideoContent property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setHasVideoContent(Boolean value) {
        this.hasVideoContent = value;
    }

    /**
     * Gets the value of the hasImageContent property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isHasImageContent() {
        return hasImageContent;
    }

    /**
     * Sets the value of the hasImageContent property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setHasImageContent(Boolean value) {
        this.hasImageContent = value;
    }

    /**
     * Gets the value of the hasAdultContent property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isHasAdultContent() {
        return hasAdultContent;
    }

    /**
     * Sets the value of the hasAdultContent property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setHasAdultContent(Boolean value) {
        this.hasAdultContent = value;
    }

    /**
     * Gets the value of the author property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    @Override
    public java.lang.Long getModelId() {
        // Every instance reports -1 as its model id.
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getItemId() {
        return id;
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
    public String getItemImageSrc() {
        return imageSrc;
    }

    @Override
    public String getItemContent() {
        // The body element serves as the item content.
        return body;
    }

    @Override
    public java.lang.Long getItemCreationDate() {

        // The setter can store null, so null is returned rather than converting.
        if (creationDate != null) {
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

        // Falls back to the creation date when no publication date is set. For example, with
        // publicationDate null, this returns the creation time in milliseconds.
        if (publicationDate != null) {
            return publicationDate.toGregorianCalendar().getTimeInMillis();
        }

        return getItemCreationDate();
    }

    @Override
    public java.lang.Long getItemTimelineDate() {
        // Timeline ordering uses the creation date, not the publication date.
        return getItemCreationDate();
    }

    @Override
    public java.lang.Long getItemSyncDate() {
        return null;
    }

    @Override
    public Integer getSavedForLater() {
        // Articles always report 0 for saved-for-later.
        return 0;
    }

    @Override
    public GeoData getGeoData() {

        // Both coordinates must be present. GeoData takes longitude first.
        if (latitude != null && longitude != null) {
            return new GeoData(longitude, latitude);
        }

        return null;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String[] getItemAttributeNames() {
        // These are lower-case field names. The XML uses "Latitude" and "Longitude".
        return new String[]{
            "imageAlt", "hasImageContent", "hasVideoContent",
            "hasAdultContent", "webLink", "author", "source", "latitude", "longitude"
        };
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return null;
    }

    public BoxLink getNextArticle() {
        return nextArticle;
    }

    public void setNextArticle(BoxLink nextArticle) {
        this.nextArticle = nextArticle;
    }

    public BoxLink getPrevArticle() {
        return prevArticle;
    }

    public void setPrevArticle(BoxLink prevArticle) {
        this.prevArticle = prevArticle;
    }

    public void setFreshArticle(BoxLink freshArticle) {
        this.freshArticle = freshArticle;
    }

    public void setRandomArticle(BoxLink randomArticle) {
        this.randomArticle = randomArticle;
    }

    public BoxLink getRandomArticle() {
        return randomArticle;
    }

    public BoxLink getFreshArticle() {
        return freshArticle;
    }

    @Override
    public String getArticleUrl() {
        // articleUrl is a required attribute and is returned as parsed. The web URL comes from
        // elsewhere.
        return articleUrl;
    }

    @Override
    public String getItemWebUrl() {

        // The web URL is looked up under the key "webLink" in the attribute map. With no map,
        // it is the parsed webLink attribute.
        if (getItemAttributes() != null) {
            return getItemAttributes().getValue("webLink");
        }

        return webLink;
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
