package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "advertisements")
public class Advertisements {

    /**
     * Inline list: advertisement elements sit directly under the root with no wrapping element.
     * With none present, the field can stay null after parsing.
     */
    @ElementList(inline = true, required = false)
    protected List<Advertisement> advertisement;

    /**
     * Gets the value of the advertisement property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the object.
     * This is why there is not a <CODE>set</CODE> method for the advertisement property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAdvertisement().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Advertisement }
     */
    public List<Advertisement> getAdvertisement() {
        // The list is created on first access, so callers never get null. Items added to the
        // returned live list are kept in this object.
        if (advertisement == null) {
            advertisement = new ArrayList<Advertisement>();
        }
        return this.advertisement;
    }

}
