/*
 * Binds an index XML element: optional id, title and version attributes, a list of containers,
 * optional products, categories, widgets and advertisements sections, and further index elements
 * nested inside it. Because index holds a List<Index>, the tree can nest to any depth.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "index")
public class Index {

    @ElementList(inline = true, required = false)
    protected List<Container> container;

    /**
     * products, categories and widgets have getters but no setters here, so their values come from
     * parsing.
     */
    @Element(required = false)
    protected Products products;

    @Element(required = false)
    protected Categories categories;

    @Element(required = false)
    protected Widgets widgets;

    /**
     * Inline list of child index elements, each parsed by these same rules, recursively.
     */
    @ElementList(inline = true, required = false)
    protected List<Index> index;

    @Element(required = false)
    protected Advertisements advertisements;

    @Attribute(name = "id", required = false)
    protected String id;

    @Attribute(name = "title", required = false)
    protected String title;

    @Attribute(name = "version", required = false)
    protected String version;

    public Products getProducts() {
        return products;
    }

    public Categories getCategories() {
        return categories;
    }

    public Widgets getWidgets() {
        return widgets;
    }

    /**
     * Both list getters create an empty list on first call when nothing was parsed, so they never
     * return null and the list returned is the live field.
     */
    public List<Container> getContainer() {
        if (container == null) {
            container = new ArrayList<Container>();
        }
        return this.container;
    }

    public List<Index> getIndex() {
        if (index == null) {
            index = new ArrayList<Index>();
        }
        return this.index;
    }

    public Advertisements getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(Advertisements value) {
        this.advertisements = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
