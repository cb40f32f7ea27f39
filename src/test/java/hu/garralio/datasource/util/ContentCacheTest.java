/*
 * Round-trips data through the local database: a gallery parsed from XMLHelperTest.GALLERY is
 * saved in ContentCache under a key and read back by key and by item id. Separately, an Item made
 * from the same gallery has its attribute map written and reloaded with an ActiveAndroid Select.
 */
package hu.garralio.datasource.util;

import static org.junit.Assert.assertEquals;

import com.activeandroid.query.Select;

import hu.garralio.model.CachedContentItem;
import hu.garralio.model.Item;
import hu.garralio.repo.XMLHelper;
import hu.garralio.repo.XMLHelperTest;
import hu.garralio.repo.model.BoxGallery;
import hu.garralio.repo.model.Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentCacheTest {

    /**
     * Deserializes the shared gallery XML into an Index and takes the first box of the first
     * container; the cast fails if that box is not a BoxGallery.
     */
    static BoxGallery gallery() {
        Index index = (Index) XMLHelper.getInstance().deserialize(XMLHelperTest.GALLERY, Index.class);
        return (BoxGallery) index.getContainer().get(0).getBox().get(0);
    }

    @Test
    public void savedItemLoadsBackWithItsContent() {
        ContentCache cache = ContentCache.with(RuntimeEnvironment.getApplication());
        CachedContentItem saved = cache.save(gallery(), "kedvencek", false);

        // Loading by the same key with the content class must return the saved row with its
        // content rebuilt, not just the id.
        CachedContentItem loaded = cache.load("kedvencek", BoxGallery.class);
        assertEquals(saved.getId(), loaded.getId());
        BoxGallery content = (BoxGallery) loaded.getContent();
        assertEquals("Tavasz", content.getTitle());
        assertEquals(2, content.getPictures().getPicture().size());
        // The gallery fixture's item id is 42, so a lookup by id and type name finds the row that
        // save wrote.
        assertEquals("42", cache.loadById("42", "BoxGallery").getItemId());
    }

    @Test
    public void itemAttributesAreStoredAndReadBack() {
        Item item = Item.create(5L, gallery(), "c", "g");
        // A key with a space and an accented letter is stored next to the attributes taken from
        // the gallery, such as imageBig and root, and must come back unchanged.
        item.attributes.putValue("város név", "Szeged");
        item.save();

        Item loaded = new Select().from(Item.class).where("item_id = ?", "42").executeSingle();
        assertEquals("b.jpg", loaded.getItemAttributes().getValue("imageBig"));
        assertEquals("http://img.example/", loaded.getItemAttributes().getValue("root"));
        assertEquals("Szeged", loaded.getItemAttributes().getValue("város név"));
    }
}
