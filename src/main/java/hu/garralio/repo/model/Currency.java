package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import java.math.BigDecimal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for currency.</p>
 */

@Root(name = "currency")
public class Currency extends FakeItem implements IItem {

    /**
     * All three attributes are required, so a currency missing any of them fails to parse.
     */
    @Attribute(name = "id", required = true)
    protected String id;
    /**
     * BigDecimal keeps the decimal text exactly; a value such as 312.45 is not rounded to a nearby
     * binary double.
     */
    @Attribute(name = "last", required = true)
    protected BigDecimal last;
    @Attribute(name = "change", required = true)
    protected BigDecimal change;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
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
     * Gets the value of the last property.
     *
     * @return possible object is
     *         {@link java.math.BigDecimal }
     */
    public BigDecimal getLast() {
        return last;
    }

    /**
     * Sets the value of the last property.
     *
     * @param value allowed object is
     *              {@link java.math.BigDecimal }
     */
    public void setLast(BigDecimal value) {
        this.last = value;
    }

    /**
     * Gets the value of the change property.
     *
     * @return possible object is
     *         {@link java.math.BigDecimal }
     */
    public BigDecimal getChange() {
        return change;
    }

    /**
     * Sets the value of the change property.
     *
     * @param value allowed object is
     *              {@link java.math.BigDecimal }
     */
    public void setChange(BigDecimal value) {
        this.change = value;
    }

    /**
     * The id serves as both the identifier and the display title.
     */
    @Override
    public String getItemId() {
        return id;
    }

    @Override
    public String getItemTitle() {
        return id;
    }

    /**
     * Constant 1 for every currency.
     */
    @Override
    public Integer getSavedForLater() {
        return 1;
    }

    @Override
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

    /**
     * A currency has no URLs; both URL getters always return null.
     */
    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {
        return null;
    }
}
