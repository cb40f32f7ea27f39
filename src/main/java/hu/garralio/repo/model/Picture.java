/*
 * Binds one picture XML element with position, imageSrc, imageAlt and title attributes, all
 * required, so Simple XML rejects a picture missing any of them.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "picture")
public class Picture {

    /**
     * position is an int, so parsing fails if the attribute text is not a whole number; Pictures
     * does not sort by it.
     */
    @Attribute(name = "position", required = true)
    protected int position;
    @Attribute(name = "imageSrc", required = true)
    protected String imageSrc;
    @Attribute(name = "imageAlt", required = true)
    protected String imageAlt;
    @Attribute(name = "title", required = true)
    protected String title;

    public int getPosition() {
        return position;
    }

    public void setPosition(int value) {
        this.position = value;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public void setImageAlt(String value) {
        this.imageAlt = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

}
