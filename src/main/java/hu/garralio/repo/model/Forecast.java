package hu.garralio.repo.model;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for forecast.</p>
 */

@Root(name = "forecast")
public class Forecast {

    /**
     * Every attribute is optional. The int fields default to 0 when absent, so a missing temp and
     * a real 0 read the same; only date, code and desc can be null.
     */
    @Attribute(name = "date", required = false)
    protected XMLGregorianCalendar date;
    @Attribute(name = "temp", required = false)
    protected int temp;
    @Attribute(name = "wspeed", required = false)
    protected int wspeed;
    @Attribute(name = "wdir", required = false)
    protected int wdir;
    @Attribute(name = "cloud", required = false)
    protected int cloud;
    @Attribute(name = "fall", required = false)
    protected int fall;
    /**
     * code and desc are kept as raw strings, with no lookup or validation here.
     */
    @Attribute(name = "code", required = false)
    protected String code;
    /**
     * tempMin and tempMax are independent attributes; nothing here checks tempMin <= tempMax or
     * ties them to temp.
     */
    @Attribute(name = "tempMin", required = false)
    protected int tempMin;
    @Attribute(name = "tempMax", required = false)
    protected int tempMax;
    @Attribute(name = "desc", required = false)
    protected String desc;

    /**
     * Gets the value of the date property.
     *
     * @return possible object is
     *         {@link javax.xml.datatype.XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     * @param value allowed object is
     *              {@link javax.xml.datatype.XMLGregorianCalendar }
     */
    public void setDate(XMLGregorianCalendar value) {
        // No copy is made, so later changes to the passed calendar show through this object.
        this.date = value;
    }

    /**
     * Gets the value of the temp property.
     */
    public int getTemp() { return temp;
    }

    /**
     * Sets the value of the temp property.
     */
    public void setTemp(int value) {
        this.temp = value;
    }

    /**
     * Gets the value of the wspeed property.
     */
    public int getWspeed() {
        return wspeed;
    }

    /**
     * Sets the value of the wspeed property.
     */
    public void setWspeed(int value) {
        this.wspeed = value;
    }

    /**
     * Gets the value of the wdir property.
     */
    public int getWdir() {
        return wdir;
    }

    /**
     * Sets the value of the wdir property.
     */
    public void setWdir(int value) {
        this.wdir = value;
    }

    /**
     * Gets the value of the cloud property.
     */
    public int getCloud() {
        return cloud;
    }

    /**
     * Sets the value of the cloud property.
     */
    public void setCloud(int value) {
        this.cloud = value;
    }

    /**
     * Gets the value of the fall property.
     */
    public int getFall() {
        return fall;
    }

    /**
     * Sets the value of the fall property.
     */
    public void setFall(int value) {
        this.fall = value;
    }

    /**
     * Gets the value of the code property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the tempMin property.
     */
    public int getTempMin() {
        return tempMin;
    }

    /**
     * Sets the value of the tempMin property.
     */
    public void setTempMin(int value) {
        this.tempMin = value;
    }

    /**
     * Gets the value of the tempMax property.
     */
    public int getTempMax() {
        return tempMax;
    }

    /**
     * Sets the value of the tempMax property.
     */
    public void setTempMax(int value) {
        this.tempMax = value;
    }

    /**
     * Gets the value of the desc property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDesc(String value) {
        this.desc = value;
    }

}
