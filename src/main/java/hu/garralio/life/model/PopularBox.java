/*
 * Collects Box entries in insertion order under one rate value given at construction. Both add
 * methods append to the list, and getBoxlist returns the list itself rather than a copy.
 */
package hu.garralio.life.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularBox {

    private ArrayList<Box> articles;
    /**
     * Set once by the constructor.
     */
    int rate;

    public PopularBox(int rate) {
        this.rate = rate;
        this.articles = new ArrayList<Box>();
    }

    public void addBoxToList(String articleId, String title, String imageSrc, Rating rating) {
        articles.add(new Box(articleId, title, imageSrc, rating));
    }

    public void addBoxToList(JSONObject jsonObject) throws JSONException {
        articles.add(new Box(jsonObject));
    }

    public ArrayList<Box> getBoxlist() {
        return articles;
    }

}
