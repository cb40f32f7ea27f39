package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for city.</p>
 */

@Root(name = "city")
public class City  extends FakeItem implements IItem{

    @Element(name = "short", required = false)
    protected Short _short;
    /**
     * Inside this package the bare name Long means hu.garralio.repo.model.Long, not java.lang.Long,
     * so the long element holds a forecast list.
     */
    @Element(name = "long", required = false)
    protected Long _long;
    /**
     * Required; it also serves as both the item id and the item title below.
     */
    @Attribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the short property.
     *
     * @return possible object is
     *         {@link Short }
     */
    public Short get_short() {
        return _short;
    }

    /**
     * Sets the value of the short property.
     *
     * @param value allowed object is
     *              {@link Short }
     */
    public void set_short(Short value) {
        this._short = value;
    }

    /**
     * Gets the value of the long property.
     *
     * @return possible object is
     *         {@link Long }
     */
    public Long get_long() {
        return _long;
    }

    /**
     * Sets the value of the long property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void set_long(Long value) {
        this._long = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * The name doubles as the identifier, so two cities with the same name share an id.
     */
    @Override
    public String getItemId() {
        return name;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    /**
     * Constant 1 for every city.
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
     * A city has no article or web page; both URL getters always return null.
     */
    @Override
    public String getArticleUrl(){
        return null;
    }

    @Override
    public String getItemWebUrl(){
        return null;
    }}
