/*
 * Binds one minute XML element, a single entry of a Minutes list, with body, time, title and icon
 * as optional string attributes.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "minute")
public class Minute {

    @Attribute(name = "body", required = false)
    protected String body;
    /**
     * time stays a raw string; no parsing into a date or time happens here, so whatever text the
     * XML holds passes through unchanged.
     */
    @Attribute(name = "time", required = false)
    protected String time;
    @Attribute(name = "title", required = false)
    protected String title;
    @Attribute(name = "icon", required = false)
    protected String icon;

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value) {
        this.icon = value;
    }

}
