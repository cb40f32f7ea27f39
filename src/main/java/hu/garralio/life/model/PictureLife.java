package hu.garralio.life.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One element of a box's "pictures" JSON array; the JSON counterpart of
 * hu.garralio.repo.model.Picture. Missing keys leave the fields null.
 */
public class PictureLife {

    private String imageSrc;
    private String imageAlt;

    public PictureLife(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("imageSrc"))
            this.imageSrc = jsonObject.getString("imageSrc");
        if (jsonObject.has("imageAlt"))
            this.imageAlt = jsonObject.getString("imageAlt");
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getImageAlt() {
        return imageAlt;
    }
}
