/*
 * Parses short XML documents with the shared XMLHelper and checks the typed model it returns: a
 * gallery box with its date and pictures, text and blog boxes whose data-href becomes the web URL,
 * and an index's products. Each box is cast to its concrete class, so an element read into the
 * wrong class fails with a ClassCastException.
 */
package hu.garralio.repo;

import static org.junit.Assert.assertEquals;

import hu.garralio.repo.model.BoxBlog;
import hu.garralio.repo.model.BoxGallery;
import hu.garralio.repo.model.BoxText;
import hu.garralio.repo.model.Index;
import hu.garralio.repo.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLHelperTest {

    /**
     * One container holding one boxGallery with two pictures at positions 1 and 2.
     */
    public static final String GALLERY = "<index id=\"g\"><container id=\"c\" title=\"Galéria\">"
            + "<boxGallery id=\"42\" root=\"http://img.example/\" imageSmall=\"s.jpg\" imageBig=\"b.jpg\" title=\"Tavasz\""
            + " creationDate=\"2026-03-01T10:15:00\">"
            + "<pictures><picture position=\"1\" imageSrc=\"http://img.example/1.jpg\" imageAlt=\"Első\" title=\"Egy\"/>"
            + "<picture position=\"2\" imageSrc=\"http://img.example/2.jpg\" imageAlt=\"Második\" title=\"Kettő\"/></pictures>"
            + "</boxGallery></container></index>";

    @Test
    public void readsGalleryWithDatesAndPictures() {
        Index index = (Index) XMLHelper.getInstance().deserialize(GALLERY, Index.class);
        BoxGallery gallery = (BoxGallery) index.getContainer().get(0).getBox().get(0);
        assertEquals("Tavasz", gallery.getTitle());
        // The year must come out as 2026 itself, so the creation date's getYear cannot count from
        // 1900 as java.util.Date does, which would give 126.
        assertEquals(2026, gallery.getCreationDate().getYear());
        assertEquals(2, gallery.getPictures().getPicture().size());
        // Index 1 must be the picture at position 2, so the list keeps document order.
        assertEquals("Második", gallery.getPictures().getPicture().get(1).getImageAlt());
    }

    @Test
    public void textAndBlogBoxesGiveTheirDataHrefAsWebUrl() {
        Index index = (Index) XMLHelper.getInstance().deserialize("<index><container id=\"c\" title=\"Hírek\">"
                + "<boxText id=\"7\" title=\"Budapest\" data-href=\"http://web.example/cikk/7\"/>"
                + "<boxBlog id=\"8\" title=\"Napló\" categoryTitle=\"Blog\" categoryId=\"blog\" articleUrl=\"http://web.example/a/8\""
                + " lead=\"Egy nap\" data-href=\"http://web.example/blog/8\"/></container></index>", Index.class);
        assertEquals("http://web.example/cikk/7", ((BoxText) index.getContainer().get(0).getBox().get(0)).getItemWebUrl());
        // The blog box is the container's second child, read into the same box list after the text
        // box.
        assertEquals("http://web.example/blog/8", ((BoxBlog) index.getContainer().get(0).getBox().get(1)).getItemWebUrl());
    }

    @Test
    public void readsTheProductsOfAnIndex() {
        Index index = (Index) XMLHelper.getInstance().deserialize("<index id=\"i\"><products>"
                + "<product id=\"p1\" title=\"Első\"/><product id=\"p2\" title=\"Második\"/></products></index>", Index.class);
        assertEquals(2, index.getProducts().getProduct().size());
        assertEquals("Második", ((Product) index.getProducts().getProduct().get(1)).getTitle());
    }
}
