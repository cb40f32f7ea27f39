package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for long.</p>
 */
@Root(name = "long")
public class Long {

    /**
     * This class shares its name with java.lang.Long. Inside this package the bare name Long means
     * this class, so write java.lang.Long for numbers.
     */
    @ElementList(inline = true, required = false)
    protected List<Forecast> forecast;

    /**
     * Gets the value of the forecast property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the forecast property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getForecast().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Forecast }
     */
    public List<Forecast> getForecast() {
        // Lazy creation guarantees a non-null list when the long element had no forecast entries.
        if (forecast == null) {
            forecast = new ArrayList<Forecast>();
        }
        return this.forecast;
    }

}
