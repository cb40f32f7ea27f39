package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for boxText complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="boxText">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="modificationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="categoryTitle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="categoryId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="categoryGroup" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lead" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageSrc" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageAlt" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="hasVideoContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasImageContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasAdultContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="data-href" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="author" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Longitude" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="Latitude" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Root(name = "boxText")
public class BoxText implements IBox, IItem {

	/**
	 * Required by the mapping, so a boxText without an id fails to deserialize.
	 */
	@Attribute(required = true)
	protected String id;
	/**
	 * Title is required here as well, so getItemTitle is non-null for any instance read from XML.
	 */
	@Attribute(required = true)
	protected String title;
	@Attribute(required = false)
	protected XMLGregorianCalendar creationDate;
	@Attribute(required = false)
	protected XMLGregorianCalendar modificationDate;
	@Attribute(required = false)
	protected String categoryTitle;
	@Attribute(required = false)
	protected String categoryId;
	@Attribute(required = false)
	protected String categoryGroup;
	@Attribute(required = false)
	protected String lead;
	@Attribute(required = false)
	protected String imageSrc;
	@Attribute(required = false)
	protected String imageAlt;
	@Attribute(required = false)
	protected Boolean hasVideoContent;
	@Attribute(required = false)
	protected Boolean hasImageContent;
	@Attribute(required = false)
	protected Boolean hasAdultContent;
	/**
	 * data-href is not a legal Java identifier. The explicit name maps it to dataHref, and the
	 * attribute name list uses "dataHref".
	 */
	@Attribute(name = "data-href", required = false)
	protected String dataHref;
	@Attribute(required = false)
	protected String author;
	@Attribute(name = "Longitude", required = false)
	protected Double longitude;
	@Attribute(name = "Latitude", required = false)
	protected Double latitude;

	/**
	 * Gets the value of the hasVideoContent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean getHasVideoContent() {
		return hasVideoContent;
	}

	/**
	 * Returns the same nullable field as isHasImageContent; null means the attribute was absent.
	 */
	public Boolean getHasImageContent() {
		return hasImageContent;
	}

	public Boolean getHasAdultContent() {
		return hasAdultContent;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public String getItemCategoryGroup() {
		// Among these box types, only this one exposes a category group; BoxTopstory and BoxVideo
		// return null.
		return getCategoryGroup();
	}

	public String getCategoryGroup() {
		return categoryGroup;
	}

	public void setCategoryGroup(String categoryGroup) {
		this.categoryGroup = categoryGroup;
	}

	/**
	 * Gets the value of the title property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * Gets the value of the creationDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCreationDate() {
		return creationDate;
	}

	/**
	 * Sets the value of the creationDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCreationDate(XMLGregorianCalendar value) {
		this.creationDate = value;
	}

	/**
	 * Gets the value of the modificationDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getModificationDate() {
		return modificationDate;
	}

	/**
	 * Sets the value of the modificationDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setModificationDate(XMLGregorianCalendar value) {
		this.modificationDate = value;
	}

	/**
	 * Gets the value of the categoryTitle property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCategoryTitle() {
		return categoryTitle;
	}

	/**
	 * Sets the value of the categoryTitle property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCategoryTitle(String value) {
		this.categoryTitle = value;
	}

	/**
	 * Gets the value of the categoryId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * Sets the value of the categoryId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCategoryId(String value) {
		this.categoryId = value;
	}

	/**
	 * Gets the value of the lead property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLead() {
		return lead;
	}

	/**
	 * Sets the value of the lead property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLead(String value) {
		this.lead = value;
	}

	/**
	 * Gets the value of the imageSrc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getImageSrc() {
		return imageSrc;
	}

	/**
	 * Sets the value of the imageSrc property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setImageSrc(String value) {
		this.imageSrc = value;
	}

	/**
	 * Gets the value of the imageAlt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getImageAlt() {
		return imageAlt;
	}

	/**
	 * Sets the value of the imageAlt property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setImageAlt(String value) {
		this.imageAlt = value;
	}

	/**
	 * Gets the value of the hasVideoContent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isHasVideoContent() {
		return hasVideoContent;
	}

	/**
	 * Sets the value of the hasVideoContent property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setHasVideoContent(Boolean value) {
		this.hasVideoContent = value;
	}

	/**
	 * Gets the value of the hasImageContent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isHasImageContent() {
		return hasImageContent;
	}

	/**
	 * Sets the value of the hasImageContent property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setHasImageContent(Boolean value) {
		this.hasImageContent = value;
	}

	/**
	 * Gets the value of the hasAdultContent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isHasAdultContent() {
		return hasAdultContent;
	}

	/**
	 * Sets the value of the hasAdultContent property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setHasAdultContent(Boolean value) {
		this.hasAdultContent = value;
	}

	/**
	 * Gets the value of the dataHref property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDataHref() {
		return dataHref;
	}

	/**
	 * Sets the value of the dataHref property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDataHref(String value) {
		this.dataHref = value;
	}

	/**
	 * Gets the value of the author property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the value of the author property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAuthor(String value) {
		this.author = value;
	}

	@Override
	public String getArticleUrl() {
		return null;
	}

	@Override
	public String getContainerId() {
		return null;
	}

	@Override
	public String getIndexId() {
		return null;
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
	public java.lang.Long getItemCreationDate() {
		if (creationDate != null) {
			// toGregorianCalendar uses the default time zone when the value carries none, so
			// zone-less dates convert according to the JVM setting.
			return creationDate.toGregorianCalendar().getTimeInMillis();
		}
		return null;
	}

	@Override
	public String getItemImageSrc() {
		return imageSrc;
	}

	@Override
	public String getItemLead() {
		return lead;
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
		// Always null; there is no publication date field and no fallback to the creation date,
		// unlike BoxMinutes.
		return null;
	}

	@Override
	public java.lang.Long getItemSyncDate() {
		return null;
	}

	@Override
	public java.lang.Long getItemTimelineDate() {
		// The timeline position is the creation date, so it is null whenever creationDate is
		// absent.
		return getItemCreationDate();
	}

	@Override
	public String getItemTitle() {
		return title;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	@Override
	public Integer getSavedForLater() {
		// Constant 0; no saved-for-later state is kept here.
		return 0;
	}

	@Override
	public String getItemContent() {
		// This box has no body content, only attributes.
		return null;
	}

	@Override
	public String getItemModelClass() {
		// The simple class name serves as the model class tag and changes if the class is renamed.
		return this.getClass().getSimpleName();
	}

	@Override
	public String[] getItemAttributeNames() {
		// Property-style names. "dataHref" is used rather than the XML name data-href, and the
		// coordinates are in lower case.
		return new String[]{"imageAlt","hasVideoContent","hasImageContent","hasAdultContent","dataHref","author","latitude","longitude"};
	}

	@Override
	public HashMapProperty getItemAttributes() {
		// Always null in this class.
		return null;
	}

	@Override
	public java.lang.Long getModelId() {
		// Always -1; the id attribute is the distinguishing value.
		return MODEL_ID_UNKNOWN;
	}

	@Override
	public String getItemId() {
		return id;
	}

	@Override
	public GeoData getGeoData() {
		if (latitude != null && longitude != null) {
			// A point is built only when both coordinates exist. Longitude is the first
			// constructor argument.
			return new GeoData(longitude, latitude);
		}
		return null;
	}

	@Override
	public String getItemWebUrl() {
		if (getItemAttributes() != null) {
			return getItemAttributes().getValue("dataHref");
		}
		return dataHref;
	}

}
