package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for products.</p>
 */

@Root(name = "products")
public class Products {

    /**
     * Parsing reads each product element into a {@link Product}. The list's element type is
     * Object, so callers adding through getProduct are not held to that type.
     */
    @ElementList(inline = true, required = false, type = Product.class)
    protected List<Object> product;


    /**
     * Gets the value of the product property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the product property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProduct().add(newItem);
     * </pre>
     */
    public List<Object> getProduct() {
        if (product == null) {
            product = new ArrayList<Object>();
        }
        return this.product;
    }
}
