package hu.garralio.life.model;

/**
 * One sign of the horoscope strip: the display name (e.g. "rák"), its image, the purple image shown
 * while it is selected, and the accent-free id (e.g. "rak") used as data key.
 */
public class HoroscopeStar {

    public String id;
    private String name;
    private int imageId;
    private int activeImageId;
    /**
     * Starts false and changes only through setClicked.
     */
    private boolean isClicked = false;

    public HoroscopeStar(String name, int imageId, int activeImageId, String id) {
        this.name = name;
        this.imageId = imageId;
        this.activeImageId = activeImageId;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getActiveImageId() {
        return activeImageId;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public boolean isClicked() {
        return isClicked;
    }
}
