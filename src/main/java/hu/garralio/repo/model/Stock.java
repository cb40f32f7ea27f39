/*
 * Maps a stock XML element: a required id, optional summary figures kept as raw strings, and zero
 * or more inline rate entries. As an IItem it uses id for both item id and title, returns null for
 * both URLs, reports saved-for-later as 1 and asks GeoData for location data.
 */
package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "stock")
public class Stock
extends FakeItem
implements IItem {

    @Attribute(name = "id", required = true)
    protected String id;
    /**
     * min, max, last, change, changePercent and dateTime stay as raw attribute text; callers must
     * parse them and handle null for any that are absent.
     */
    @Attribute(name = "min", required = false)
    protected String min;
    @Attribute(name = "max", required = false)
    protected String max;
    @Attribute(name = "last", required = false)
    protected String last;
    @Attribute(name = "change", required = false)
    protected String change;
    @Attribute(name = "changePercent", required = false)
    protected String changePercent;
    @Attribute(name = "dateTime", required = false)
    protected String dateTime;
    /**
     * inline=true with entry "rate" means rate elements sit directly inside stock without a
     * wrapper; when there are none the field stays null until getRate runs.
     */
    @ElementList(required = false, inline = true, entry = "rate")
    protected List<Rate> rate;

    /**
     * Replaces a null list with an empty ArrayList once and returns the live list, so additions or
     * removals by the caller change this stock's rates.
     */
    public List<Rate> getRate() {
        if (rate == null) {
            rate = new ArrayList<Rate>();
        }
        return this.rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String value) {
        this.min = value;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String value) {
        this.max = value;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String value) {
        this.last = value;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String value) {
        this.change = value;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String value) {
        this.changePercent = value;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String value) {
        this.dateTime = value;
    }

    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {
        return null;
    }

    @Override
    public String getItemId() {
        return id;
    }

    /**
     * Reuses id as the title because no name field exists; the required id makes this non-null for
     * a parsed stock.
     */
    @Override
    public String getItemTitle() {
        return id;
    }

    @Override
    public Integer getSavedForLater() {
        return 1;
    }

    @Override
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

}
