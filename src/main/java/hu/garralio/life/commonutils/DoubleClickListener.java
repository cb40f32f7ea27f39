package hu.garralio.life.commonutils;

/**
 * Called by SpecialGalleryImageView on a second tap within its double tap time.
 */
public interface DoubleClickListener {

    void doubleClick();
}
