/*
 * Stores any IItem as XML in a database row, next to copies of its ids, dates and category fields,
 * so rows can be queried without rebuilding the object. create serializes the given object, stamps
 * the store and sync times and copies those fields. A row loaded from the database is rebuilt
 * lazily by getContent, which uses fqModelClass and xmlContent and caches the result in
 * deserialized. init performs that load once and refreshes the copied fields, and the IItem
 * methods mostly forward to the cached object.
 */
package hu.garralio.model;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import hu.garralio.repo.HashMapProperty;
import hu.garralio.repo.XMLHelper;

@Table(name = "cached_content_item")
public class CachedContentItem extends Model implements IItem {

    /**
     * The value create always puts in contentUrl.
     */
    public static final String DEFAULT_CONTENT_URL = "Repo";

    // information regarding the content
    @Column(name = "item_id")
    String id;
    @Column(name = "container_id")
    String containerId;
    @Column(name = "index_id")
    String indexId;
    @Column(name = "modification_date")
    Long modificationDate;
    @Column(name = "publication_date")
    Long publicationDate;

    @Column(name = "creation_date")
    Long creationDate;
    @Column(name = "category_id")
    String categoryId;
    @Column(name = "category_title")
    String categoryTitle;
    /**
     * a fully qualified class name to the IItem object stored in xmlContent as a String
     */
    @Column(name = "fq_model_class")
    String fqModelClass;
    /**
     * a simple class name to the IItem object stored in xmlContent as a String
     */
    @Column(name = "model_class")
    String simpleModelClass;
    /**
     * Item converted to XML
     */
    @Column(name = "xml_content")
    String xmlContent;
    /**
     * Integer flag column; create starts it at 0.
     */
    @Column(name = "saved_for_later")
    Integer savedForLater;
    /**
     * create sets the current time, and fillValuesFromObject replaces it only when the wrapped
     * item has its own sync date.
     */
    @Column(name = "sync_date")
    Long syncDate;
    /**
     * The time at which create ran.
     */
    @Column(name = "store_date")
    Long storeDate;

    @Column(name = "referenced_item_id")
    Long referencedItemId;

    @Column(name = "content_url")
    String contentUrl;

    // the object that is created once deserialized, kept so the IItem is not deserialized on each getter call
    Object deserialized;

    // Whether init has already run
    boolean initialized = false;

    /**
     * Utility method that ensures there is contents inside the CachedItem
     */
    public void init() {
        // Once init has run, later calls return at once, even if the first deserialization failed.
        if (initialized) {
            return;
        }

        // A row read from the database has no object yet, so getContent rebuilds it from the
        // stored class name and XML.
        if (deserialized == null) {
            getContent();
        }

        // Skipped when deserialization failed, so the loaded column values are left untouched.
        if (deserialized != null) {
            fillValuesFromObject();
        }

        initialized = true;
    }

    /**
     * Anything that isn't an IItem is rejected with IllegalArgumentException before any state is
     * built.
     */
    public static CachedContentItem create(Object item, Long referencedItemId) {
        if (!(item instanceof IItem)) {
            throw new IllegalArgumentException("Parameter must implement interface " + IItem.class.getSimpleName());
        }

        CachedContentItem cachedContentItem = new CachedContentItem();
        cachedContentItem.savedForLater = 0;
        cachedContentItem.contentUrl = DEFAULT_CONTENT_URL;
        // Both timestamps come from the current clock. An item carrying its own sync date
        // overrides syncDate a few lines below.
        cachedContentItem.storeDate = System.currentTimeMillis();
        cachedContentItem.syncDate = System.currentTimeMillis();
        cachedContentItem.referencedItemId = referencedItemId;
        cachedContentItem.deserialized = item;
        // deserialized must be assigned first, because serializeObject and fillValuesFromObject
        // both read it.
        cachedContentItem.serializeObject();
        cachedContentItem.fillValuesFromObject();
        return cachedContentItem;
    }

    /**
     * Casts deserialized to IItem, so any other object set through setDeserialized makes this
     * throw ClassCastException.
     */
    void fillValuesFromObject() {
        IItem item = (IItem) deserialized;

        // fill the variables that will be stored inside database fields
        this.id = item.getItemId();
        // keeps the current syncDate if the item has none
        if (item.getItemSyncDate() != null) {
            this.syncDate = item.getItemSyncDate();
        }
        this.creationDate = item.getItemCreationDate();
        this.modificationDate = item.getItemModificationDate();
        this.publicationDate = item.getItemPublicationDate();
        this.categoryId = item.getItemCategoryId();
        this.categoryTitle = item.getItemCategoryTitle();
        this.containerId = item.getContainerId();
        this.indexId = item.getIndexId();
        // Both class names are recorded; getContent later passes fqModelClass to Class.forName to
        // rebuild the object.
        this.simpleModelClass = deserialized.getClass().getSimpleName();
        this.fqModelClass = deserialized.getClass().getName();
    }

    // will be used to restore the object back from persistent storage
    void serializeObject() {
        xmlContent = XMLHelper.getInstance().serialize(deserialized);
    }

    /**
     * Returns an IItem representation of the stored content, deserializing it if needed
     */
    public Object getContent() {
        // Any failure, including a null or unknown class name, is logged at debug level and leaves
        // deserialized null, so null is returned.
        try {
            // Only the first successful call deserializes; later calls return the cached object.
            if (deserialized == null) {
                Class<?> classType = Class.forName(getFqModelClass());
                deserialized = XMLHelper.getInstance().deserialize(getXmlContent(), classType);
            }
        } catch (Exception ex) {
            Log.d("CachedItem", "Deserialization failed", ex);
        }

        return deserialized;
    }

    public Long getReferencedItemId() {
        return referencedItemId;
    }

    public void setReferencedItemId(Long referencedItemId) {
        this.referencedItemId = referencedItemId;
    }

    public Long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Long syncDate) {
        this.syncDate = syncDate;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public Long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Long modificationDate) {
        this.modificationDate = modificationDate;
    }

    public Long getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Long publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getFqModelClass() {
        return fqModelClass;
    }

    public void setFqModelClass(String fqModelClass) {
        this.fqModelClass = fqModelClass;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @Override
    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    @Override
    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public void setXmlContent(String xmlContent) {
        this.xmlContent = xmlContent;
    }

    @Override
    public Integer getSavedForLater() {
        return savedForLater;
    }

    public void setSavedForLater(Integer savedForLater) {
        this.savedForLater = savedForLater;
    }

    public Object getDeserialized() {
        return deserialized;
    }

    /**
     * Replaces only the cached object. xmlContent and the copied columns change only when
     * serializeObject and fillValuesFromObject run.
     */
    public void setDeserialized(Object deserialized) {
        this.deserialized = deserialized;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getSimpleModelClass() {
        return simpleModelClass;
    }

    public void setSimpleModelClass(String simpleModelClass) {
        this.simpleModelClass = simpleModelClass;
    }

    public void setStoreDate(Long storeDate) {
        this.storeDate = storeDate;
    }

    public Long getStoreDate() {
        return storeDate;
    }

    // -----------------------------------------------------------------------------------
    // IItem interface methods
    // -----------------------------------------------------------------------------------

    @Override
    public Long getModelId() {
        // Always MODEL_ID_UNKNOWN rather than a value from the wrapped item.
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getItemId() {
        // Each forwarding getter goes through getContent, so the first call may deserialize. If
        // that fails, the cast yields null and the call throws NullPointerException.
        return ((IItem) getContent()).getItemId();
    }

    @Override
    public String getItemTitle() {
        return ((IItem) getContent()).getItemTitle();
    }

    @Override
    public String getItemLead() {
        return ((IItem) getContent()).getItemLead();
    }

    @Override
    public String getItemImageSrc() {
        // Returns null instead of forwarding to the wrapped item.
        return null;
    }

    @Override
    public String[] getItemAttributeNames() {
        return ((IItem) getContent()).getItemAttributeNames();
    }

    @Override
    public String getItemCategoryGroup() {
        return ((IItem) getContent()).getItemCategoryGroup();
    }

    @Override
    public String getItemCategoryId() {
        return ((IItem) getContent()).getItemCategoryId();
    }

    @Override
    public String getItemCategoryTitle() {
        return ((IItem) getContent()).getItemCategoryTitle();
    }

    @Override
    public Long getItemCreationDate() {
        return ((IItem) getContent()).getItemCreationDate();
    }

    @Override
    public Long getItemModificationDate() {
        return ((IItem) getContent()).getItemModificationDate();
    }

    @Override
    public Long getItemPublicationDate() {
        return ((IItem) getContent()).getItemPublicationDate();
    }

    @Override
    public Long getItemTimelineDate() {
        return ((IItem) getContent()).getItemTimelineDate();
    }

    @Override
    public Long getItemSyncDate() {
        return ((IItem) getContent()).getItemSyncDate();
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return ((IItem) getContent()).getItemAttributes();
    }

    @Override
    public String getItemModelClass() {
        // Answers from the stored simple class name column rather than from the wrapped object.
        return getSimpleModelClass();
    }

    @Override
    public String getItemContent() {
        return ((IItem) getContent()).getItemContent();
    }


    // -----------------------------------------------------------------------------------
    // IItem interface methods @ END
    // -----------------------------------------------------------------------------------


    @Override
    public GeoData getGeoData() {
        // Location data is derived from the wrapped object by IItem.GeoData.getGpsData.
        return IItem.GeoData.getGpsData((IItem) getContent());
    }

    @Override
    public String getItemWebUrl() {
        return ((IItem) getContent()).getItemWebUrl();
    }

    @Override
    public String getArticleUrl() {
        return ((IItem) getContent()).getArticleUrl();
    }
}
