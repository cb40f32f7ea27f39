/*
 * Persisted ActiveAndroid row in the "item" table holding one feed entry. The static create method
 * copies every field from any IItem source and adds what the source lacks: the sync time, the
 * container and index ids, a geo flag and a grid cell width. The source's extra attributes are
 * copied into a HashMapProperty, which later feeds GeoData, the web url and any other attribute
 * lookups. The getters then expose the stored values back through IItem, so a saved row can itself
 * serve as a source.
 */
package hu.garralio.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import hu.calvofen.IAdapterItem;
import hu.calvofen.util.ReflectionUtil;
import hu.garralio.repo.HashMapProperty;
import hu.garralio.repo.XMLHelper;
import hu.garralio.repo.model.BoxAdvertisement;
import hu.garralio.repo.model.BoxAlert;
import hu.garralio.repo.model.BoxGallery;
import hu.garralio.repo.model.BoxMinutes;
import hu.garralio.repo.model.BoxTopstory;
import hu.garralio.repo.model.BoxVideo;
import hu.garralio.repo.model.Minutes;

@Table(name = "item")
public class Item extends Model implements IItem, IAdapterItem {
    private static final int SENTENCE_LENGTH_1_IMAGE_MAX = 32;
    private static final int WORD_LENGTH_1__WITH_IMAGE_MAX = 9;
    private static final int SENTENCE_LENGTH_1_MAX = 42;
    private static final int WORD_LENGTH_1_MAX = 12;
    private static final int SENTENCE_LENGTH_2_MAX = 53;
    private static final int WORD_LENGTH_2_MAX = 22;
    static final int TEXT_LENGTH_SHORT = 1;
    static final int TEXT_LENGTH_MIDDLE = 2;
    static final int TEXT_LENGTH_LONG = 3;
    /**
     * Bounds of the grid cell width stored in gridLayoutWidth; create assigns MAX_WIDTH to the box
     * model classes.
     */
    private static final float MIN_WIDTH = 1f;
    private static final float MAX_WIDTH = 3f;

    /**
     * Item identifier as string.
     */
    @com.activeandroid.annotation.Column(name = "item_id")
    public String id;

    /**
     * Index identifier as string.
     */
    @com.activeandroid.annotation.Column(name = "index_id")
    public String indexId;

    /**
     * Container identifier as string.
     */
    @com.activeandroid.annotation.Column(name = "container_id")
    public String containerId;

    /**
     * Item title.
     */
    @com.activeandroid.annotation.Column(name = "title")
    public String title;

    /**
     * Item content url.
     */
    @com.activeandroid.annotation.Column(name = "content_url")
    public String contentUrl;

    /**
     * Item article url.
     */
    @com.activeandroid.annotation.Column(name = "articleUrl")
    public String articleUrl;

    /**
     * Item lead.
     */
    @com.activeandroid.annotation.Column(name = "lead")
    public String lead;

    /**
     * Item category identifier.
     */
    @com.activeandroid.annotation.Column(name = "category_id")
    public String categoryId;

    /**
     * Item category title.
     */
    @com.activeandroid.annotation.Column(name = "category_title")
    public String categoryTitle;

    /**
     * Url of thumbnail image.
     */
    @com.activeandroid.annotation.Column(name = "image_src")
    public String imageSrc;

    /**
     * Model class name as string.
     */
    @com.activeandroid.annotation.Column(name = "model_class")
    public String modelClass;

    /**
     * Creation date in milliseconds represented as long (null if not available).
     */
    @com.activeandroid.annotation.Column(name = "creation_date")
    public Long creationDate;

    /**
     * Modification date in milliseconds represented as long (null if not available).
     */
    @com.activeandroid.annotation.Column(name = "modification_date")
    public Long modificationDate;

    /**
     * Publication date in milliseconds represented as long (null if not available).
     */
    @com.activeandroid.annotation.Column(name = "publication_date")
    public Long publicationDate;
    /**
     * Timeline date in milliseconds represented as long (null if not available).
     */
    @com.activeandroid.annotation.Column(name = "timeline_date")
    public Long timelineDate;

    /**
     * Synchronization date in milliseconds represented as long (null if not available).
     */
    @com.activeandroid.annotation.Column(name = "sync_date")
    public Long syncDate;

    /**
     * Additional item attributes as name-value pairs.
     */
    @com.activeandroid.annotation.Column(name = "attributes")
    public HashMapProperty attributes = new HashMapProperty();

    /**
     * Html content of an item.
     */
    @com.activeandroid.annotation.Column(name = "content")
    public String content;

    /**
     * Item is saved by the user so it won't be deleted.
     */
    @com.activeandroid.annotation.Column(name = "saved_for_later")
    public Integer savedForLater = 0;

    /**
     * Marks the item for purge.
     */
    @com.activeandroid.annotation.Column(name = "marked_for_purge")
    public Integer markedForPurge;

    /**
     * Set once in create: 3f (MAX_WIDTH) for topstory, minutes, advertisement and alert boxes,
     * otherwise the value returned by getGridViewLayoutWidth.
     */
    @com.activeandroid.annotation.Column(name = "grid_layout_width")
    public Float gridLayoutWidth;

    @com.activeandroid.annotation.Column(name = "adult_content")
    public Integer adultContent;

    /**
     * 1 when the source item had GeoData at creation time, otherwise 0; read back by hasGeoData().
     */
    @com.activeandroid.annotation.Column(name = "has_geo_data")
    public Integer hasGeoData;

    public static float getGridViewLayoutWidth(String title, boolean hasImage, boolean isMedia) {
	boolean hasTitle = title != null && title.length() > 0;
	if (hasTitle) {
	    int titleLength = title.length();
	    String[] words = title.split("\\ ");
	    int maxWordLength = 0;
	    for (int i = 0; i < words.length; i++) {
		if (words[i].length() > maxWordLength) {
		    maxWordLength = words[i].length();
		}
	    }
	}
	return MIN_WIDTH;
    }

    /**
     * Takes the last underscore-separated segment, e.g. "news_sport_42" gives "42"; a group
     * without underscores is returned whole, and null or empty input gives an empty string.
     */
    final static String getCategoryIdFromCategoryGroup(String categoryGroup) {
	String result = "";
	if (categoryGroup != null && categoryGroup.length() > 0) {
	    String[] parts = categoryGroup.split("_");
	    return parts[parts.length - 1];
	}
	return result;
    }

    /**
     * Builds an unsaved row from a source item; the caller supplies the sync time and the
     * container and index the row belongs to. It does not call save().
     */
    public static Item create(Long syncDate, IItem rssItem, String containerId, String indexId) {
	Item item = new Item();
	item.savedForLater = 0;
	item.id = rssItem.getItemId();
	// The item id doubles as the initial content url; setContentUrl can replace it later.
	item.contentUrl = rssItem.getItemId();
	item.title = rssItem.getItemTitle();
	item.articleUrl = rssItem.getArticleUrl();
	item.lead = rssItem.getItemLead();
	item.categoryId = rssItem.getItemCategoryId();

	// A blank category id falls back to the one encoded in the category group, so "" or "   " with
	// the group "x_7" yields "7".
	if (item.categoryId == null || item.categoryId.trim().length() == 0) {
	    if (rssItem.getItemCategoryGroup() != null && rssItem.getItemCategoryGroup().length() > 0) {
		item.categoryId = getCategoryIdFromCategoryGroup(rssItem.getItemCategoryGroup());
	    }
	}

	item.categoryTitle = rssItem.getItemCategoryTitle();
	item.markedForPurge = 0;
	item.imageSrc = rssItem.getItemImageSrc();
	item.modelClass = rssItem.getItemModelClass();
	item.content = rssItem.getItemContent();
	item.creationDate = rssItem.getItemCreationDate();
	item.modificationDate = rssItem.getItemModificationDate();
	item.publicationDate = rssItem.getItemPublicationDate();
	item.timelineDate = rssItem.getItemTimelineDate();
	item.syncDate = syncDate;
	item.containerId = containerId;
	item.indexId = indexId;
	// Each attribute is read from the source by name through ReflectionUtil. Double values go in
	// through the numeric overload and are stored as their toString text, other non-null values go
	// in as strings, and nulls are skipped, so their keys stay absent.
	String[] attributeNames = rssItem.getItemAttributeNames();
	if (attributeNames != null && attributeNames.length > 0) {
	    for (int i = 0; i < attributeNames.length; i++) {
		String name = attributeNames[i];
		Object val = ReflectionUtil.getObjectValue(rssItem, name);
		if (val instanceof Double) {
		    item.attributes.putValue(name, (Double) val);
		} else if (val != null) {
		    String sValue = ReflectionUtil.getObjectAsString(val);
		    item.attributes.putValue(name, sValue);
		}
	    }
	}
	// The flag comes from the source's getGeoData, so it is fixed at creation and is not
	// recomputed if the attributes change later.
	item.hasGeoData = rssItem.getGeoData() != null ? 1 : 0;
	// Video and gallery boxes count as media for the width calculation.
	boolean hasMediaTitle = BoxVideo.class.getSimpleName().equals(rssItem.getItemModelClass()) || BoxGallery.class
		.getSimpleName().equals(rssItem.getItemModelClass());
	// modelClass must be non-null here, since equals is called on it.
	if (item.modelClass.equals(BoxTopstory.class.getSimpleName())
		|| item.modelClass.equals(BoxMinutes.class.getSimpleName())
		|| item.modelClass.equals(BoxAdvertisement.class.getSimpleName())
		|| item.modelClass.equals(BoxAlert.class.getSimpleName())) {
	    item.gridLayoutWidth = MAX_WIDTH;
	} else {
	    item.gridLayoutWidth = getGridViewLayoutWidth(item.getItemTitle(), item.getItemImageSrc() != null,
		    hasMediaTitle);
	}
	return item;
    }

    /**
     * Compares the stored flag with 1, so any other value, including the 0 set by create, reads as
     * false.
     */
    public boolean hasGeoData() {
	return hasGeoData == 1;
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
    public String getItemCategoryTitle() {
	return categoryTitle;
    }

    @Override
    public String getItemImageSrc() {
	return imageSrc;
    }

    @Override
    public Long getItemCreationDate() {
	return creationDate;
    }

    @Override
    public Long getItemModificationDate() {
	return modificationDate;
    }

    @Override
    public Long getItemPublicationDate() {
	return publicationDate;
    }

    @Override
    public Long getItemTimelineDate() {
	return timelineDate;
    }

    @Override
    public Long getItemSyncDate() {
	return syncDate;
    }
    
    @Override
    public HashMapProperty getItemAttributes() {
	return attributes;
    }

    @Override
    public String getItemModelClass() {
	return modelClass;
    }

    /**
     * Parses the XML content into Minutes only for minutes-box items; any other model class, null
     * content or a failed parse returns null.
     */
    public Minutes getMinutes() {
	Minutes result = null;
	if (BoxMinutes.class.getSimpleName().equals(this.getItemModelClass())) {
	    String content = getItemContent();
	    if (content != null) {
		try {
		    result = (Minutes) XMLHelper.getInstance().deserialize(content, Minutes.class);
		} catch (Exception e) {

		}

	    }
	}
	return result;
    }

    @Override
    public String getItemContent() {
	return this.content;
    }

    /**
     * Built from the live attribute map in its insertion order; an empty map gives an empty array,
     * not null.
     */
    @Override
    public String[] getItemAttributeNames() {
	return attributes.getAttributes().keySet().toArray(new String[0]);
    }

    @Override
    public String getIndexId() {
	return indexId;
    }

    @Override
    public String getContainerId() {
	return containerId;
    }

    public Float getGridLayoutWidth() {
	return gridLayoutWidth;
    }

    @Override
    public Integer getSavedForLater() {
	return savedForLater;
    }

    public void setSavedForLater(Integer savedForLater) {
	this.savedForLater = savedForLater;
    }

    public Item setGridLayoutWidth(float gridLayoutWidth) {
	this.gridLayoutWidth = gridLayoutWidth;
	return this;
    }

    /**
     * Returns the ActiveAndroid row id from Model.getId(), not the feed id held in the id field.
     */
    @Override
    public Long getModelId() {
	return getId();
    }

    public String getContentUrl() {
	return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
	this.contentUrl = contentUrl;
    }

    /**
     * Recomputed from the attributes on every call, independently of the hasGeoData column.
     */
    @Override
    public GeoData getGeoData() {
	return GeoData.getGpsData(this);
    }

    /**
     * Prefers the dataHref attribute and falls back to webLink; returns null when neither is
     * stored.
     */
    @Override
    public String getItemWebUrl() {
	String result = null;
	if (getItemAttributes() != null) {
	 if(this.getItemAttributeNames() != null) {
	    String dataHref = getItemAttributes().getValue("dataHref");
	    String webLink = getItemAttributes().getValue("webLink");
	    result = dataHref != null ? dataHref : webLink;
	 }
	}
	return result;
    }

    public void setMarkedForPurge(Integer markedForPurge) {
	this.markedForPurge = markedForPurge;
    }

    public Integer getMarkedForPurge() {
	return markedForPurge;
    }

    @Override
    public String getArticleUrl() {
	return articleUrl;
    }

    /**
     * Always null for stored rows, so the category-group fallback in create only applies when the
     * source provides a group.
     */
    @Override
    public String getItemCategoryGroup() {
	return null;
    }
}
