/*
 * Binds a currencies XML element whose inline currency children are read into a list of Currency.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "currencies")
public class Currencies {

    @ElementList(inline = true, required = false)
    protected List<Currency> currency;

    /**
     * Never returns null: an empty list is created on first call.
     */
    public List<Currency> getCurrency() {
        if (currency == null) {
            currency = new ArrayList<Currency>();
        }
        return this.currency;
    }

}
