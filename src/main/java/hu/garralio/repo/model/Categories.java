/*
 * Binds a categories XML element with Simple XML: a required id attribute and inline category
 * children collected into a list.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "categories")
public class Categories {

    @ElementList(inline = true, required = false)
    protected List<Category> category;
    @Attribute(name = "id", required = true)
    protected String id;

    /**
     * Creates an empty list when no category children were read, so callers never get null.
     */
    public List<Category> getCategory() {
        if (category == null) {
            category = new ArrayList<Category>();
        }
        return this.category;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
