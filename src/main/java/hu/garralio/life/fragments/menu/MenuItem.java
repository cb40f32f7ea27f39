/*
 * Holds one navigation menu entry: its category ID, label, color, static and subitem flags,
 * attached advertisements and an optional list of child entries. Each instance draws a random
 * serial when it is constructed, while equality depends on the category ID alone.
 */
package hu.garralio.life.fragments.menu;

import hu.garralio.life.advertisement.Advertisement;

import java.security.SecureRandom;
import java.util.ArrayList;

public class MenuItem {
    private String label;
    private String categoryID;
    private boolean staticItem;
    private String color;
    private boolean isSubitem;

    private ArrayList<MenuItem> subItems;

    public ArrayList<Advertisement> advertisement;

    /**
     * A random 64-bit value drawn once per instance. Unlike equals, it tells apart two items that
     * share a category ID.
     */
    private Long serial;

    public static MenuItem create(String categoryID, String label, boolean isStatic,
                                  String labelColor, boolean isSubitem, ArrayList<Advertisement> _advertisement) {
        MenuItem menuItem = new MenuItem(categoryID, label, isStatic, labelColor, isSubitem, _advertisement);
        menuItem.setStaticItem(isStatic);
        return menuItem;
    }

    public MenuItem(String categoryID, String label, boolean isStatic, String labelColor,
                    boolean isSubitem, ArrayList<Advertisement> _advertisement) {
        this.categoryID = categoryID;
        this.label = label;
        this.staticItem = isStatic;
        this.color = labelColor;
        this.isSubitem = isSubitem;
        advertisement = _advertisement;

        // Any failure to obtain the SHA1PRNG generator is rethrown as an unchecked exception, so
        // construction either produces a serial or fails.
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            serial = sr.nextLong();
        } catch (Exception e) {
            // this should never happen:
            throw new RuntimeException("Algorithm SHA1PRN not implemented.");
        }
    }

    public Long getSerial() {
        return serial;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isStaticItem() {
        return staticItem;
    }

    public void setStaticItem(boolean staticItem) {
        this.staticItem = staticItem;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSubitem() {
        return isSubitem;
    }

    public void setSubitem(boolean subitem) {
        isSubitem = subitem;
    }

    /**
     * The child list is created on the first add, so getSubMenuItems returns null for an item that
     * never had children.
     */
    public void addMenuItemToSubItems(MenuItem item) {
        if (subItems == null)
            subItems = new ArrayList<>();

        subItems.add(item);
    }

    public ArrayList<MenuItem> getSubMenuItems() {
        return this.subItems;
    }

    @Override
    public boolean equals(Object obj) {
        // Only categoryID is compared, and label, color and flags are ignored. As a result, every
        // DIVIDER entry equals every other DIVIDER entry.
        if (this.categoryID.equals(((MenuItem)obj).categoryID))
            return true;

        return false;
    }

    public boolean hasSubItems() {
        // Returns false both when no child was ever added and when the child list is empty.
        return subItems != null && subItems.size() != 0;
    }
}
