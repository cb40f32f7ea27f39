/*
 * Wraps the inline subCategory elements of a subCategories element; getSubCategory swaps a null
 * list for an empty one and returns that same list, so callers can add to it.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "subCategories")
public class SubCategories {

    @ElementList(required = false, inline = true)
    protected List<SubCategory> subCategory;

    public List<SubCategory> getSubCategory() {
        if (subCategory == null) {
            subCategory = new ArrayList<SubCategory>();
        }
        return subCategory;
    }
}
