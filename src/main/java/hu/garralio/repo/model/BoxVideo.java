package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for boxVideo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="boxVideo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="title" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="creationDate" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="categoryTitle" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="categoryId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lead" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageSrc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="imageAlt" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@Root(name = "boxVideo")
public class BoxVideo implements IBox, IItem {

    /**
     * All attributes except imageAlt are required, so reading a boxVideo that lacks any of them
     * fails rather than leaving the field null.
     */
    @Attribute(required = true)
    protected String id;
    @Attribute(required = true)
    protected String title;
    @Attribute(required = true)
    protected XMLGregorianCalendar creationDate;
    @Attribute(required = true)
    protected String categoryTitle;
    @Attribute(required = true)
    protected String categoryId;
    @Attribute(required = true)
    protected String lead;
    /**
     * The image source is mandatory for this type, so getItemImageSrc is non-null for instances
     * read from XML.
     */
    @Attribute(required = true)
    protected String imageSrc;
    @Attribute(required = false)
    protected String imageAlt;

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
			// Kept null-safe even though creationDate is required, because setCreationDate(null)
			// or an instance not built from XML can leave it empty.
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
		// There is no modification date field on this type, so this is always null.
		return null;
	}

	@Override
	public java.lang.Long getItemPublicationDate() {
		// Always null, with no fallback to the creation date.
		return null;
	}

	@Override
	public java.lang.Long getItemSyncDate() {
		return null;
	}

	@Override
	public java.lang.Long getItemTimelineDate() {
		// The timeline is ordered by the required creation date.
		return getItemCreationDate();
	}

	@Override
	public String getItemTitle() {
		return title;
	}

	@Override
	public Integer getSavedForLater() {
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
		// imageAlt is the only optional attribute, and it is the only name listed.
		return new String[]{"imageAlt"};
	}

	@Override
	public HashMapProperty getItemAttributes() {
		return null;
	}

	@Override
	public String getItemWebUrl() {
		// The web URL is the id returned unchanged, so any change in what the feed puts in id
		// changes this value too.
		return getId();
	}

	@Override
	public java.lang.Long getModelId() {
		// Always -1 for every instance.
		return MODEL_ID_UNKNOWN;
	}

	@Override
	public String getItemId() {
		return id;
	}

	@Override
	public GeoData getGeoData() {
		// There are no coordinate fields here, so the lookup is delegated to GeoData.getGpsData
		// with this box.
		return GeoData.getGpsData(this);
	}

}
