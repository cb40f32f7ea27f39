/*
 * Describes one content category parsed from a JSON object, including its subcategories, label
 * color, icon address and attached advertisements. The constructor reads each key only when
 * present and calls itself for every subcategory entry, so nested subcategories at any depth
 * become a tree of Category objects. isStatic classifies a category by its ID, and the menu code
 * uses that result to let a category through its ID filter.
 */
package hu.garralio.life.model;

import hu.garralio.life.advertisement.Advertisement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    private String id;
    private String title;
    private int position;
    private String folder;
    private String gcID;
    private boolean hidden = false;
    private List<Category> subCategories;
    private String hexLabelColor;
    private String iconSrc;
    public ArrayList<Advertisement> advertisement;
    public boolean selected = false;

    public Category(JSONObject jFilter) throws JSONException {
        if (jFilter != null) {
            if(jFilter.has("id"))
                this.id = jFilter.getString("id");
            if(jFilter.has("title"))
                this.title = jFilter.getString("title");
            if(jFilter.has("position"))
                this.position = jFilter.getInt("position");
            if (jFilter.has("folder"))
                this.folder = jFilter.getString("folder");
            if (jFilter.has("gcId"))
                this.gcID = jFilter.getString("gcId");
            if (jFilter.has("hidden"))
                this.hidden = jFilter.getBoolean("hidden");
            if (jFilter.has("labelColor"))
                setHexLabelColor(jFilter.getString("labelColor"));
            if (jFilter.has("iconSrc"))
                setIconSrc(jFilter.getString("iconSrc"));
            // The subcategory list exists only when the key is present. A present but empty array
            // gives an empty list, which hasSubCategories treats the same as no list.
            if (jFilter.has("subCategories") && subCategories == null) {
                subCategories = new ArrayList<Category>();
                parseSubCategories(jFilter.getJSONArray("subCategories"));
            }
            // Each advertisement object is parsed in order by the Advertisement constructor.
            // Without the key, the field stays null.
            if (jFilter.has("advertisements")) {
                JSONArray jAdvertisements = jFilter.getJSONArray("advertisements");
                advertisement = new ArrayList<Advertisement>();
                for (int i = 0; i < jAdvertisements.length(); i++) {
                    JSONObject jad = jAdvertisements.getJSONObject(i);
                    Advertisement ad = new Advertisement(jad);
                    advertisement.add(ad);
                }
            }
        }
    }

    /**
     * subCategories must already be created; the constructor does this just before calling here.
     */
    private void parseSubCategories(JSONArray jSubCategories) throws JSONException {
        for(int i =0; i < jSubCategories.length(); i++) {
            JSONObject jCategory = jSubCategories.getJSONObject(i);
            subCategories.add(new Category(jCategory));
        }
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<Category> subCategories) {
        this.subCategories = subCategories;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        // Because of the string concatenation, a missing title comes back as the text "null"
        // instead of null.
        return "" + title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getGcID() {
        return gcID;
    }

    public void setGcID(String gcID) {
        this.gcID = gcID;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getHexLabelColor() {
        return hexLabelColor;
    }

    public void setHexLabelColor(String hexLabelColor) {
        this.hexLabelColor = hexLabelColor;
    }

    public boolean hasSubCategories() {
        if(subCategories != null && subCategories.size() != 0)
            return true;

        return false;
    }

    public String getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(String iconSrc) {
        this.iconSrc = iconSrc;
    }

    public boolean isStatic() {
        // An ID equal to "life", or containing "extra" anywhere, counts as static. So "life" and
        // "extra_extra" are static, while "lifestyle" is not. id must be non-null here.
        return (id.equals("life") || id.contains("extra"));
    }
}
