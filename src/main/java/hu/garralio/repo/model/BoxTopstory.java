package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for boxTopstory complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="boxTopstory">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="modificationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="categoryTitle" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="categoryId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lead" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageSrc" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageAlt" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="hasVideoContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasImageContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="hasAdultContent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="data-href" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Root(name = "boxTopstory")
public class BoxTopstory implements IBox, IItem {

    /**
     * Every attribute is optional for this type, including id and title. getId, getItemId-style
     * accessors and getItemTitle may therefore return null.
     */
    @Attribute(required = false)
    protected String id;
    @Attribute(required = false)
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
     * The hyphenated XML name needs the explicit mapping to reach the dataHref field.
     */
    @Attribute(name = "data-href", required = false)
    protected String dataHref;

    /**
     * Gets the value of the hasVideoContent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getHasVideoContent() {
        return hasVideoContent;
    }

    /**
     * Same nullable field as isHasImageContent; null means absent rather than false.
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
     * Gets the value of the imageSrc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageSrc() {
        return imageSrc;
    }

    /**
     * Sets the value of the imageSrc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    /**
     * Gets the value of the imageAlt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageAlt() {
        return imageAlt;
    }

    /**
     * Sets the value of the imageAlt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageAlt(String value) {
        this.imageAlt = value;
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
     * Gets the value of the dataHref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataHref() {
        return dataHref;
    }

    /**
     * Sets the value of the dataHref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataHref(String value) {
        this.dataHref = value;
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
		// No category group field exists on this type, so this is always null.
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
			// Milliseconds since the epoch. A date without a zone is interpreted in the JVM
			// default time zone by toGregorianCalendar.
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
		if (modificationDate!=null) {
			return modificationDate.toGregorianCalendar().getTimeInMillis();
		}
		return null;
	}

	@Override
	public java.lang.Long getItemPublicationDate() {
		// Always null; no publication date field and no fallback.
		return null;
	}

	@Override
	public java.lang.Long getItemSyncDate() {
		return null;
	}

	@Override
	public java.lang.Long getItemTimelineDate() {
		// The timeline uses the creation date, which is optional here, so this may be null.
		return getItemCreationDate();
	}

	@Override
	public String getItemTitle() {
		return title;
	}

	@Override
	public Integer getSavedForLater() {
		// Constant 0.
		return 0;
	}

	@Override
	public String getItemContent() {
		// No body content for this box type.
		return null;
	}

	@Override
	public String getItemModelClass() {
		// The type tag is the simple class name and follows any rename.
		return this.getClass().getSimpleName();
	}

	@Override
	public String[] getItemAttributeNames() {
		// Property-style names, with "dataHref" instead of data-href. There are no coordinate or
		// author entries, because this type has no such fields.
		return new String[]{"imageAlt","hasImageContent","hasVideoContent","hasAdultContent","dataHref"};
	}

	@Override
	public HashMapProperty getItemAttributes() {
		// Always null in this class.
		return null;
	}

	@Override
	public String getItemWebUrl() {
		if (getItemAttributes()!=null) {
			return getItemAttributes().getValue("dataHref");
		}
		return dataHref;
	}

	@Override
	public java.lang.Long getModelId() {
		// Always -1 regardless of the instance.
		return MODEL_ID_UNKNOWN;
	}

	@Override
	public String getItemId() {
		return id;
	}

	@Override
	public GeoData getGeoData() {
		// This type has no coordinate fields, so location is delegated to GeoData.getGpsData with
		// the whole box.
		return GeoData.getGpsData(this);
	}

}
