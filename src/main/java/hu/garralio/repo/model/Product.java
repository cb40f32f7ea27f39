package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for product.</p>
 */

@Root(name = "product")
public class Product {

    /**
     * Both title and id are required; a product element missing either fails to parse. No other
     * data is mapped.
     */
    @Attribute(name = "title", required = true)
    protected String title;
    @Attribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the title property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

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
     *              {@link java.lang.String }
     */
    public void setId(String value) {
        this.id = value;
    }

}
