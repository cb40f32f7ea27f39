package hu.garralio.repo.model;

import org.simpleframework.xml.Root;

/**
 * Binds an "advertisement" element. Every attribute is optional, so any field may be unset after
 * parsing.
 */
@Root(name = "advertisement")
public class Advertisement {

    /**
     * This is a primitive int, so a missing position attribute leaves it at 0. The Integer zone
     * fields stay null instead.
     */
    @org.simpleframework.xml.Attribute(name = "position", required = false)
    protected int position;
    @org.simpleframework.xml.Attribute(name = "zoneId", required = false)
    protected Integer zoneId;
    /**
     * Width and height are kept as the raw attribute strings, and nothing here parses them as
     * numbers. For example, "300" and "300px" are both stored as given.
     */
    @org.simpleframework.xml.Attribute(name = "width", required = false)
    protected String width;
    @org.simpleframework.xml.Attribute(name = "zoneId1", required = false)
    protected Integer zoneId1;
    @org.simpleframework.xml.Attribute(name = "zoneId2", required = false)
    protected Integer zoneId2;
    @org.simpleframework.xml.Attribute(name = "height", required = false)
    protected String height;

    /**
     * Gets the value of the position property.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     */
    public void setPosition(int value) {
        this.position = value;
    }

    /**
     * Gets the value of the zoneId property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getZoneId() {
        return zoneId;
    }

    /**
     * Sets the value of the zoneId property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setZoneId(Integer value) {
        this.zoneId = value;
    }

    /**
     * Gets the value of the width property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setWidth(String value) {
        this.width = value;
    }

    /**
     * Gets the value of the zoneId1 property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getZoneId1() {
        return zoneId1;
    }

    /**
     * Sets the value of the zoneId1 property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setZoneId1(Integer value) {
        this.zoneId1 = value;
    }

    /**
     * Gets the value of the zoneId2 property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getZoneId2() {
        return zoneId2;
    }

    /**
     * Sets the value of the zoneId2 property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setZoneId2(Integer value) {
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

}
