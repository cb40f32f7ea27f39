/*
 * Holds one author entry, built either from explicit values or from a JSON object in which every
 * key is optional. A missing key leaves that field null, or 0 for pos. Only isClicked changes
 * after construction, through setClicked.
 */
package hu.garralio.life.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StarAuthor {

    private String id;
    private String title;
    private int pos;
    private String folder;
    private String gcId;
    private String profileImageSrc;
    private String group;
    /**
     * Starts false in both constructors.
     */
    private boolean isClicked = false;

    public StarAuthor(String id, String title, int pos, String folder, String gcId, String profileImageSrc, String group) {
        this.id = id;
        this.title = title;
        this.pos = pos;
        this.folder = folder;
        this.gcId = gcId;
        this.profileImageSrc = profileImageSrc;
        this.group = group;
    }

    /**
     * A null jsonObject yields an instance with every field unset. A key that is present but
     * cannot be read as the expected type throws JSONException.
     */
    public StarAuthor(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("id"))
                this.id = jsonObject.getString("id");
            if (jsonObject.has("title"))
                this.title = jsonObject.getString("title");
            // The JSON key position fills the pos field.
            if (jsonObject.has("position"))
                this.pos = jsonObject.getInt("position");
            if (jsonObject.has("folder"))
                this.folder = jsonObject.getString("folder");
            if (jsonObject.has("gcId"))
                this.gcId = jsonObject.getString("gcId");
            if (jsonObject.has("profileImageSrc"))
                this.profileImageSrc = jsonObject.getString("profileImageSrc");
            if (jsonObject.has("group"))
                this.group = jsonObject.getString("group");
        }
    }


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPos() {
        return pos;
    }

    public String getFolder() {
        return folder;
    }

    public String getGcId() {
        return gcId;
    }

    public String getProfileImageSrc() {
        return profileImageSrc;
    }

    public String getGroup() {
        return group;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public boolean isClicked() {
        return isClicked;
    }
}
