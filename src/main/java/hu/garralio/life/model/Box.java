/*
 * Holds one content box parsed from a server JSON object: titles, URLs, image addresses, a
 * question, a score, optional picture and entry lists, and other display data. The JSON
 * constructor reads each key only when it is present. Absent fields stay null, zero or false, and
 * a present key with the wrong type throws JSONException. The other constructors fill in only an
 * ID or a few display fields. Getters and setters expose the state directly. getTitle is the only
 * getter that substitutes a value: it returns an empty string when there is no title.
 */
package hu.garralio.life.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Box {

    private String id;
    private String title;
    private String dataUrl;
    private String style;
    private String creationDate;
    private String categoryId;
    private String imageSrc;
    public String articleUrl;
    private String categoryTitle;
    private String _tag;
    private String question;
    /**
     * The JSON constructor never reads actRate or vote; they change only through their setters.
     */
    private int actRate;
    private Vote vote;
    private String lead;
    private String root;
    private int score;

    private String imageBig;
    private String imageSmall;

    private String template;

    /**
     * rate and isProposer are public and the JSON constructor never sets them. Only the
     * four-argument constructor sets rate.
     */
    public Rating rate;
    public boolean isProposer = false;

    private List<PictureLife> pictures;
    private List<PPItem> ppItems;

    private String url;

    /**
     * A non-static inner class, so every PPItem belongs to an enclosing Box, and code outside Box
     * needs a Box instance to create one.
     */
    public class PPItem {

        public int poz;
        public String ido;
        public String cim;

        /**
         * All three keys are optional. A missing key leaves poz at 0 or the string null, and a
         * null object produces an item with only default values.
         */
        public PPItem(JSONObject json) throws JSONException {
            if (json != null) {
                if (json.has("poz"))
                    poz = json.getInt("poz");
                if (json.has("ido"))
                    ido = json.getString("ido");
                if (json.has("cim"))
                    cim = json.getString("cim");
            }
        }
    }

    public Box() {}

    public Box(String id) {
        this.id = id;
    }

    public Box(String id, String title, String imageSrc, Rating rate) {
        this.id = id;
        this.imageSrc = imageSrc;
        this.rate = rate;
        this.title = title;
    }

    public Box(JSONObject json_object) throws JSONException {
        if (json_object != null) {
            if (json_object.has("id"))
                this.id = json_object.getString("id");
            if (json_object.has("title"))
                this.title = json_object.getString("title");
            if (json_object.has("data-url"))
                this.dataUrl = json_object.getString("data-url");
            if (json_object.has("style"))
                this.style = json_object.getString("style");
            if (json_object.has("creationDate"))
                this.creationDate = json_object.getString("creationDate");
            if (json_object.has("categoryId"))
                this.categoryId = json_object.getString("categoryId");
            if (json_object.has("imageSrc")) {
                this.imageSrc = json_object.getString("imageSrc");
                if (imageSrc.startsWith("//"))
                    imageSrc = "https:" + imageSrc;
            }
            if (json_object.has("articleUrl"))
                this.articleUrl = json_object.getString("articleUrl");
            if (json_object.has("categoryTitle"))
                this.categoryTitle = json_object.getString("categoryTitle");
            if (json_object.has("_tag"))
                this._tag = json_object.getString("_tag");
            // Only the question text is taken from the nested object. If the szavazas value is not
            // an object, getJSONObject throws JSONException.
            if (json_object.has("szavazas")) {
                JSONObject jvote = json_object.getJSONObject("szavazas");
                if (jvote.has("kerdes"))
                    question = jvote.getString("kerdes");
            }
            if (json_object.has("root"))
                root = json_object.getString("root");
            if (json_object.has("score"))
                score = json_object.getInt("score");
            if (json_object.has("lead"))
                lead = json_object.getString("lead");
            if (json_object.has("imageSmall"))
                imageSmall = json_object.getString("imageSmall");
            if (json_object.has("imageBig"))
                imageBig = json_object.getString("imageBig");
            if (json_object.has("template"))
                setTemplate(json_object.getString("template"));
            // The list is created only when the key exists, so getPictures returns null, not an
            // empty list, for a box without pictures. Each element is parsed by the PictureLife
            // constructor.
            if (json_object.has("pictures")) {
                JSONArray jPictures = json_object.getJSONArray("pictures");
                pictures = new ArrayList<PictureLife>();
                for (int i = 0; i < jPictures.length(); i++) {
                    JSONObject jPicture = jPictures.getJSONObject(i);
                    PictureLife p = new PictureLife(jPicture);
                    pictures.add(p);
                }
            }
            // Entries under bejegyzes become PPItem objects in array order. As with pictures, the
            // list stays null when the key is absent, and no setter replaces it.
            if (json_object.has("bejegyzes")) {
                JSONArray jPP = json_object.getJSONArray("bejegyzes");
                ppItems = new ArrayList<>();
                for (int i = 0; i < jPP.length(); i++) {
                    JSONObject jItem = jPP.getJSONObject(i);
                    PPItem ppi = new PPItem(jItem);
                    ppItems.add(ppi);
                }
            }
            // url and articleUrl are separate fields, filled from different keys.
            if (json_object.has("url"))
                setUrl(json_object.getString("url"));
        }
    }


    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getTitle() {
        // Returns "" instead of null when no title was parsed or set.
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String get_tag() {
        return _tag;
    }

    public void set_tag(String _tag) {
        this._tag = _tag;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getActRate() {
        return actRate;
    }

    public void setActRate(int actRate) {
        this.actRate = actRate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public String getRoot() {return this.root;}

    public void setRoot(String root) {
        this.root = root;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public List<PictureLife> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureLife> pictures) {
        this.pictures = pictures;
    }

    public List<PPItem> getPpItems() {
        return ppItems;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
