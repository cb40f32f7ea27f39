/*
 * Holds one list row built from up to two Box values, plus flags and strings that callers set
 * directly.
 */
package hu.garralio.life.model;

/**
 * A Box adatokat tartalmaz.
 * Ha nincs 2. box, akkor a 2. box null lesz.
 */
public class ListItem {

    public Box box1, box2;
    public boolean isAd = false;
    public String tag;
    public String image;
    public String url;
    public String style;
    public boolean isBackgroundRollingAd = false;
    public boolean isProposer = false;

    /**
     * tag and style come only from box1, and a null box1 leaves both null.
     */
    public ListItem(Box box1, Box box2){
        this.box1 = box1;
        this.box2 = box2;
        tag = box1 != null ? box1.get_tag() : null;
        style = box1 != null ? box1.getStyle() : null;
    }

    /**
     * box2 stays null here.
     */
    public ListItem(Box box1) {
        this.box1  = box1;
        tag = box1 != null ? box1.get_tag() : null;
        style = box1 != null ? box1.getStyle() : null;
    }

    /**
     * Leaves both boxes, tag and style null and every flag false.
     */
    public ListItem() {}

}
