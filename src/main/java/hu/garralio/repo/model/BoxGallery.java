package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Simple XML maps this from a boxGallery element. root, imageSmall, imageBig and id are required,
 * so parsing fails without them. Every other field, including the pictures child, may be absent
 * and then stays null.
 */
@Root(name = "boxGallery")
@Order(elements = {"pictures"})
public class BoxGallery implements IBox, IItem {


    // This is the only child element. The other fields are attributes of boxGallery.
    @Element(name = "pictures", required = false)
    protected Pictures pictures;
    // Prefix for imageSmall and imageBig, as joined in getItemImageSrc.
    @Attribute(name = "root", required = true)
    protected String root;
    @Attribute(name = "imageSmall", required = true)
    protected String imageSmall;
    @Attribute(name = "imageBig", required = true)
    protected String imageBig;
    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "title", required = false)
    protected String title;
    @Attribute(name = "articleId", required = false)
    protected String articleId;
    @Attribute(name = "articleTitle", required = false)
    protected String articleTitle;
    @Attribute(name = "creationDate", required = false)
    protected XMLGregorianCalendar creationDate;
    @Attribute(name = "modificationDate", required = false)
    protected XMLGregorianCalendar modificationDate;
    @Attribute(name = "categoryTitle", required = false)
    protected String categoryTitle;
    @Attribute(name = "categoryId", required = false)
    protected String categoryId;
    @Attribute(name = "lead", required = false)
    protected String lead;
    @Attribute(name = "imageAlt", required = false)
    protected String imageAlt;
    // The XML name is data-href, but the attribute list uses dataHref.
    @Attribute(name = "data-href", required = false)
    protected String dataHref;


    /**
     * Gets the value of the pictures property.
     *
     * @return
     *         possible object is
     *         {@link Pictures }
     */
    public Pictures getPictures() {
        return pictures;
    }

    /**
     * Gets the value of the root property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getRoot() {
        return root;
    }

    /**
     * Sets the value of the root property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setRoot(String value) {
        this.root = value;
    }

    /**
     * Gets the value of the imageSmall property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getImageSmall() {
        return imageSmall;
    }

    /**
     * Sets the value of the imageSmall property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setImageSmall(String value) {
        this.imageSmall = value;
    }

    /**
     * Gets the value of the imageBig property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getImageBig() {
        return imageBig;
    }

    /**
     * Sets the value of the imageBig property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setImageBig(String value) {
        this.imageBig = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the title property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the articleId property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getArticleId() {
        return articleId;
    }

    /**
     * Sets the value of the articleId property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setArticleId(String value) {
        this.articleId = value;
    }

    /**
     * Gets the value of the articleTitle property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getArticleTitle() {
        return articleTitle;
    }

    /**
     * Sets the value of the articleTitle property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setArticleTitle(String value) {
        this.articleTitle = value;
    }

    /**
     * Gets the value of the creationDate property.
     *
     * @return
     *         possible object is
     *         {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     *
     * @param value
     *            allowed object is
     *            {@link XMLGregorianCalendar }
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the modificationDate property.
     *
     * @return
     *         possible object is
     *         {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getModificationDate() {
        return modificationDate;
    }

    /**
     * Sets the value of the modificationDate property.
     *
     * @param value
     *            allowed object is
     *            {@link XMLGregorianCalendar }
     */
    public void setModificationDate(XMLGregorianCalendar value) {
        this.modificationDate = value;
    }

    /**
     * Gets the value of the categoryTitle property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Sets the value of the categoryTitle property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }

    /**
     * Gets the value of the categoryId property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the value of the categoryId property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    /**
     * Gets the value of the lead property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getLead() {
        return lead;
    }

    /**
     * Sets the value of the lead property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setLead(String value) {
        this.lead = value;
    }

    /**
     * Gets the value of the imageAlt property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getImageAlt() {
        return imageAlt;
    }

    /**
     * Sets the value of the imageAlt property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setImageAlt(String value) {
        this.imageAlt = value;
    }

    /**
     * Gets the value of the dataHref property.
     *
     * @return
     *         possible object is
     *         {@link String }
     */
    public String getDataHref() {
        return dataHref;
    }

    /**
     * Sets the value of the dataHref property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setDataHref(String value) {
        this.dataHref = value;
    }

    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public java.lang.Long getModelId() {
        // Fixed at -1 for every instance, whatever was parsed.
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getIndexId() {
        return null;
    }

    @Override
    public String getItemTitle() {
        // May be null, because title is optional for galleries.
        return title;
    }

    @Override
    public String getItemLead() {
        // Null when lead was absent. categoryId and categoryTitle below are also optional here, so
        // they can be null too.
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
        // Plain concatenation with no separator, so root must end in a slash or imageBig must
        // start with one. Example: root "/img/" and imageBig "a.jpg" give "/img/a.jpg", but root
        // "/img" gives "/imga.jpg". A null part appears as the text "null".
        return root + imageBig;
    }

    @Override
    public java.lang.Long getItemCreationDate() {
        // Epoch milliseconds. A value without a time zone is read in the JVM default zone.
        // Example: 1970-01-01T00:00:10Z gives 10000. Null when the attribute was absent.
        return creationDate != null ? creationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    @Override
    public java.lang.Long getItemModificationDate() {
        return modificationDate != null ? modificationDate.toGregorianCalendar().getTimeInMillis() : null;
    }

    @Override
    public java.lang.Long getItemTimelineDate() {
        // Follows creationDate, so it is null whenever creationDate was absent.
        return getItemCreationDate();
    }

    @Override
    public String getItemModelClass() {
        // Uses the runtime simple name, so a subclass reports its own name and renaming the class
        // changes this value.
        return getClass().getSimpleName();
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
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

    @Override
    public String getContainerId() {
        return null;
    }

    @Override
    public String[] getItemAttributeNames() {
        // These are Java property names, not XML attribute names, so dataHref appears rather than
        // data-href. The list includes root and imageBig, which getItemImageSrc joins.
        return new String[]{"root", "imageSmall", "imageBig", "articleId", "articleTitle", "imageAlt", "dataHref"};
    }

    @Override
    public String getItemWebUrl() {
        if (getItemAttributes() != null) {
            return getItemAttributes().getValue("dataHref");
        }
        return dataHref;
    }

	@Override
	public String getArticleUrl() {
		// Always null. This element has articleId and articleTitle but no article URL attribute.
		return null;
	}
}
