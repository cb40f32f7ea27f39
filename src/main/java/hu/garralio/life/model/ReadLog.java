/*
 * Holds one article's id, title, time, HTML and CSS strings.
 */
package hu.garralio.life.model;

public class ReadLog {
    public String article_id;
    public String css;
    public String html;
    public String title;
    public String time;
}
