package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;
import hu.garralio.repo.XMLHelper;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for boxMinutes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="boxMinutes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="modificationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="publicationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="categoryTitle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="categoryId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lead" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="hasVideoContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasImageContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasAdultContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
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
@Root(name = "boxMinutes")
public class BoxMinutes implements IBox, IItem {

    /**
     * Optional child element. When it is present and holds a non-null minute list, getItemContent
     * serializes it back to XML as the item content.
     */
    @Element(required = false)
    protected Minutes minutes;
    /**
     * Required by the Simple XML mapping, so reading a boxMinutes element without an id attribute
     * fails instead of yielding a null id.
     */
    @Attribute(required = true)
    protected String id;
    @Attribute(required = false)
    protected String title;
    @Attribute(required = false)
    protected XMLGregorianCalendar creationDate;
    @Attribute(required = false)
    protected XMLGregorianCalendar modificationDate;
    @Attribute(required = false)
    protected XMLGregorianCalendar publicationDate;
    @Attribute(required = false)
    protected String categoryTitle;
    @Attribute(required = false)
    protected String categoryId;
    @Attribute(required = false)
    protected String lead;
    @Attribute(required = false)
    protected Boolean hasVideoContent;
    @Attribute(required = false)
    protected Boolean hasImageContent;
    @Attribute(required = false)
    protected Boolean hasAdultContent;
    @Attribute(required = false)
    protected String author;
    /**
     * The XML attribute names start with a capital letter while the fields do not. The explicit
     * name is what binds them, so it must stay in step with the feed.
     */
    @Attribute(name = "Longitude", required = false)
    protected Double longitude;
    @Attribute(name = "Latitude", required = false)
    protected Double latitude;
    /**
     * The four article links are optional child elements that share the BoxLink type and are told
     * apart only by element name. Any of them may be null after reading.
     */
    @Element(required = false,type=BoxLink.class,name="nextArticle")
    protected BoxLink nextArticle;
    @Element(required = false,type=BoxLink.class,name="prevArticle")
    protected BoxLink prevArticle;
    @Element(required = false,type=BoxLink.class,name="freshArticle")
    protected BoxLink freshArticle;
    @Element(required = false,type=BoxLink.class,name="randomArticle")
    protected BoxLink randomArticle;

    /**
     * Returns the same nullable field as isHasVideoContent. Null means the attribute was absent,
     * not false, so unbox it only after a null check.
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

    public Minutes getMinutes() {
        return minutes;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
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
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the modificationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getModificationDate() {
        return modificationDate;
    }

    /**
     * Sets the value of the modificationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setModificationDate(XMLGregorianCalendar value) {
        this.modificationDate = value;
    }

    /**
     * Gets the value of the publicationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPublicationDate() {
        return publicationDate;
    }

    /**
     * Sets the value of the publicationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPublicationDate(XMLGregorianCalendar value) {
        this.publicationDate = value;
    }

    /**
     * Gets the value of the categoryTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Sets the value of the categoryTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }

    /**
     * Gets the value of the categoryId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the value of the categoryId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    /**
     * Gets the value of the lead property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLead() {
        return lead;
    }

    /**
     * Sets the value of the lead property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLead(String value) {
        this.lead = value;
    }

    /**
     * Gets the value of the hasVideoContent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHasVideoContent() {
        return hasVideoContent;
    }

    /**
     * Sets the value of the hasVideoContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasVideoContent(Boolean value) {
        this.hasVideoContent = value;
    }

    /**
     * Gets the value of the hasImageContent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHasImageContent() {
        return hasImageContent;
    }

    /**
     * Sets the value of the hasImageContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasImageContent(Boolean value) {
        this.hasImageContent = value;
    }

    /**
     * Gets the value of the hasAdultContent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHasAdultContent() {
        return hasAdultContent;
    }

    /**
     * Sets the value of the hasAdultContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasAdultContent(Boolean value) {
        this.hasAdultContent = value;
    }

    /**
     * Gets the value of the author property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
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
	public java.lang.Long getModelId() {
		// Always -1 for every instance, whatever its content. The id field, also returned by
		// getItemId, is what tells these boxes apart.
		return MODEL_ID_UNKNOWN;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@Override
	public GeoData getGeoData() {
		// Coordinates are returned only when both are present; a single one gives null. The
		// constructor takes longitude first, so swapping the arguments would transpose every
		// point.
		if (latitude!=null && longitude!=null) {
			return new GeoData(longitude, latitude);
		}
		return null;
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
	public String getItemCategoryGroup() {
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
		if (creationDate!=null) {
			// toGregorianCalendar uses the default time zone when the value carries none, so the
			// epoch milliseconds for a zone-less date depend on the running JVM.
			return creationDate.toGregorianCalendar().getTimeInMillis();
		}
		return null;
	}

	@Override
	public String getItemImageSrc() {
		return null;
	}

	@Override
	public String getItemLead() {
		return lead;
	}

	@Override
	public java.lang.Long getItemModificationDate() {
		if (modificationDate!=null) {
			return modificationDate.toGregorianCalendar().getTimeInMillis();
		}
		return null;
	}

	@Override
	public java.lang.Long getItemPublicationDate() {
		if (publicationDate!=null) {
			return publicationDate.toGregorianCalendar().getTimeInMillis();
		}
		// Falls back to the creation date, so the result is null only when both dates are missing.
		return getItemCreationDate();
	}

	@Override
	public java.lang.Long getItemSyncDate() {
		return null;
	}

	@Override
	public java.lang.Long getItemTimelineDate() {
		// The timeline is ordered by creation date, not by publication date, even when a
		// publication date is present.
		return getItemCreationDate();
	}

	@Override
	public String getItemTitle() {
		return title;
	}

	@Override
	public String getItemWebUrl() {
		return null;
	}

	@Override
	public Integer getSavedForLater() {
		// Constant 0; nothing in this class records a saved-for-later state.
		return 0;
	}

	@Override
	public String getItemContent() {
		// Serialization runs only when the minute list exists. Any exception it throws is
		// swallowed, so a null result can mean either no content or a failed serialization.
		if (getMinutes()!=null && getMinutes().minute!=null) {
			try {
				return XMLHelper.getInstance().serialize(getMinutes());
			} catch (Exception e) {
			}
		}
		return null;
	}

	@Override
	public String getItemModelClass() {
		// The simple class name is returned as a type tag, so renaming the class changes this
		// value.
		return this.getClass().getSimpleName();
	}

	@Override
	public String[] getItemAttributeNames() {
		// These are lower-case Java-style names, not the XML attribute names. Latitude and
		// longitude appear here without the capital letters their attributes use.
		return new String[]{"hasImageContent","hasVideoContent","hasAdultContent","author","source","latitude","longitude"};
	}

	@Override
	public HashMapProperty getItemAttributes() {
		// Always null in this class; callers must handle a missing attribute map.
		return null;
	}

	@Override
	public String getItemId() {
		return id;
	}

}
