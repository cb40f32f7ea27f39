/*
 * Wraps the inline widget elements of a widgets element; getWidget creates an empty list on first
 * call if none were read, so callers never receive null.
 */
package hu.garralio.repo.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "widgets")
public class Widgets {

    @ElementList(required = false, inline = true)
    protected List<Widget> widget;

    public List<Widget> getWidget() {
        if (widget == null) {
            widget = new ArrayList<Widget>();
        }
        return widget;
    }

}
