/*
 * Builds an Item from a boxText parsed by XMLHelper and checks that its GeoData returns the box's
 * Latitude and Longitude attributes through the matching getters; a second test expects
 * CachedContentItem.create to throw IllegalArgumentException for a plain String.
 */
package hu.garralio.model;

import static org.junit.Assert.assertEquals;

import hu.garralio.repo.XMLHelper;
import hu.garralio.repo.model.Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemGeoDataTest {

    @Test
    public void storedItemGivesLatitudeAndLongitudeInTheirPlaces() {
        Index index = (Index) XMLHelper.getInstance().deserialize("<index><container id=\"c\" title=\"Hírek\">"
                + "<boxText id=\"7\" title=\"Budapest\" Latitude=\"47.5\" Longitude=\"19.04\"/></container></index>", Index.class);
        Item item = Item.create(1L, (IItem) index.getContainer().get(0).getBox().get(0), "c", "i");

        IItem.GeoData geoData = item.getGeoData();
        // Delta 0 requires exactly 47.5 and 19.04, so swapped coordinates fail.
        assertEquals(47.5, geoData.getLatitude(), 0);
        assertEquals(19.04, geoData.getLongitude(), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void cachingAnObjectThatIsNoItemIsRefused() {
        CachedContentItem.create("no item", null);
    }
}
