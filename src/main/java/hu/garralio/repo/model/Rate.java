/*
 * Holds one rate element's five attributes c, h, l, o and t as unparsed strings, with plain
 * getters and setters; Stock collects these entries in its rate list.
 */
package hu.garralio.repo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "rate")
public class Rate {

    /**
     * All five attributes are required, so Simple XML fails to read a rate element that lacks any
     * one of them.
     */
    @Attribute(name = "c", required = true)
    protected String c;
    @Attribute(name = "h", required = true)
    protected String h;
    @Attribute(name = "l", required = true)
    protected String l;
    @Attribute(name = "o", required = true)
    protected String o;
    @Attribute(name = "t", required = true)
    protected String t;

    public String getT() {
        return t;
    }

    public void setT(String value) {
        this.t = value;
    }

    public String getO() {
        return o;
    }

    public void setO(String value) {
        this.o = value;
    }

    public String getH() {
        return h;
    }

    public void setH(String value) {
        this.h = value;
    }

    public String getL() {
        return l;
    }

    public void setL(String value) {
        this.l = value;
    }

    public String getC() {
        return c;
    }

    public void setC(String value) {
        this.c = value;
    }

}
