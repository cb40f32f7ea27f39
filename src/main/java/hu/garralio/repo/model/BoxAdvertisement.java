/*
 * Maps a boxAdvertisement XML element, read by Simple XML, onto the IItem interface so an
 * advertisement slot can sit in item lists next to other boxes. The two zone ids and height are
 * parsed as attributes, and the two zone ids also make up the item id and title. Most other IItem
 * accessors return null, since the element carries no content, dates, category or links.
 */
package hu.garralio.repo.model;

import hu.garralio.model.IItem;
import hu.garralio.repo.HashMapProperty;

import org.simpleframework.xml.Root;

/**
 * All three attributes are marked required, so Simple XML rejects an element that lacks any of
 * them instead of leaving a default.
 */
@Root(name = "boxAdvertisement")
public class BoxAdvertisement implements IItem {

    /**
     * Primitive int, so an unset zone id reads as 0 rather than null.
     */
    @org.simpleframework.xml.Attribute(name = "zoneId1", required = true)
    protected int zoneId1;
    @org.simpleframework.xml.Attribute(name = "zoneId2", required = true)
    protected int zoneId2;
    @org.simpleframework.xml.Attribute(name = "height", required = true)
    protected String height;

    /**
     * Gets the value of the zoneId1 property.
     */
    public int getZoneId1() {
        return zoneId1;
    }

    /**
     * Sets the value of the zoneId1 property.
     */
    public void setZoneId1(int value) {
        this.zoneId1 = value;
    }

    /**
     * Gets the value of the zoneId2 property.
     */
    public int getZoneId2() {
        return zoneId2;
    }

    /**
     * Sets the value of the zoneId2 property.
     */
    public void setZoneId2(int value) {
        this.zoneId2 = value;
    }

    /**
     * Gets the value of the height property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getHeight() {
        return height;
    }

    /**
     * Sets the value of the height property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setHeight(String value) {
        this.height = value;
    }

    @Override
    public java.lang.Long getModelId() {
        // No model id is parsed for this element, so it reports the interface's unknown marker.
        return MODEL_ID_UNKNOWN;
    }

    @Override
    public String getItemId() {
        // Joins both zone ids with an underscore, e.g. zoneId1=12 and zoneId2=7 give "12_7"; two
        // boxes with the same pair share an id.
        return String.format("%d_%d", zoneId1, zoneId2);
    }

    @Override
    public String getItemTitle() {
        // Builds the title from the id, e.g. "ADVERTISEMENT 12_7".
        return String.format("ADVERTISEMENT %s", getItemId());
    }

    @Override
    public String getItemCategoryId() {
        return null;
    }

    @Override
    public String getItemCategoryGroup() {
        return null;
    }

    @Override
    public String getItemCategoryTitle() {
        return null;
    }

    @Override
    public String getItemModelClass() {
        return getClass().getSimpleName();
    }

    @Override
    public String getItemImageSrc() {
        return null;
    }

    @Override
    public java.lang.Long getItemCreationDate() {
        return null;
    }

    @Override
    public java.lang.Long getItemModificationDate() {
        return null;
    }

    @Override
    public java.lang.Long getItemPublicationDate() {
        return null;
    }

    @Override
    public java.lang.Long getItemTimelineDate() {
        return null;
    }

    @Override
    public java.lang.Long getItemSyncDate() {
        return null;
    }

    @Override
    public Integer getSavedForLater() {
        // Returns null, not the 0 that BoxAlert and BoxArticle report.
        return null;
    }

    @Override
    public String getItemContent() {
        return null;
    }

    @Override
    public String getItemLead() {
        return null;
    }

    @Override
    public String[] getItemAttributeNames() {
        return null;
    }

    @Override
    public HashMapProperty getItemAttributes() {
        return null;
    }

    @Override
    public GeoData getGeoData() {
        // No coordinates are parsed here, so location comes from GeoData.getGpsData given this
        // item.
        return GeoData.getGpsData(this);
    }

    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {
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

}
