/*
 * Maps one race XML element onto a list item: circuit facts, image and flag sources, and session
 * dates held both as plain strings and as XMLGregorianCalendar values, all read from attributes by
 * Simple XML. Only id must be present; any other missing attribute leaves its field null. The
 * IItem overrides expose id as the item id and raceName as the title. They return null for both
 * URLs and a fixed 1 for saved-for-later, and hand the race itself to GeoData for location data.
 */
package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "race")
public class Race
        extends FakeItem
        implements IItem {

    /**
     * id is the one required attribute, so Simple XML rejects a race element without it, and
     * getItemId has a value for each freshly parsed race.
     */
    @Attribute(name = "id", required = true)
    protected String id;
    @Attribute(name = "circuitName", required = false)
    protected String circuitName;
    @Attribute(name = "raceName", required = false)
    protected String raceName;
    @Attribute(name = "raceImageSmall", required = false)
    protected String raceImageSmall;
    @Attribute(name = "raceImageBig", required = false)
    protected String raceImageBig;
    /**
     * Build year, lap record, circuit length and number of turns are stored as raw attribute text,
     * so any numeric use needs parsing by the caller, who must also handle null.
     */
    @Attribute(name = "buildYear", required = false)
    protected String buildYear;
    @Attribute(name = "lapRecord", required = false)
    protected String lapRecord;
    @Attribute(name = "circuitLength", required = false)
    protected String circuitLength;
    @Attribute(name = "numberTurn", required = false)
    protected String numberTurn;
    @Attribute(name = "flagSrc", required = false)
    protected String flagSrc;
    /**
     * The five date string fields and the five calendar fields are filled independently from
     * separate attributes; nothing here keeps a string date in agreement with its calendar
     * counterpart.
     */
    @Attribute(name = "practice1Date", required = false)
    protected String practice1Date;
    @Attribute(name = "practice2Date", required = false)
    protected String practice2Date;
    @Attribute(name = "practice3Date", required = false)
    protected String practice3Date;
    @Attribute(name = "raceDate", required = false)
    protected String raceDate;
    @Attribute(name = "qualifyingDate", required = false)
    protected String qualifyingDate;
    /**
     * The calendar fields have getters but no setters in this class, so outside the package and
     * subclasses they are set only by deserialization.
     */
    @Attribute(name = "practice1DateTime", required = false)
    protected XMLGregorianCalendar practice1DateTime;
    @Attribute(name = "practice2DateTime", required = false)
    protected XMLGregorianCalendar practice2DateTime;
    @Attribute(name = "practice3DateTime", required = false)
    protected XMLGregorianCalendar practice3DateTime;
    @Attribute(name = "qualifyingDateTime", required = false)
    protected XMLGregorianCalendar qualifyingDateTime;
    @Attribute(name = "raceDateTime", required = false)
    protected XMLGregorianCalendar raceDateTime;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getCircuitName() {
        return circuitName;
    }

    public void setCircuitName(String value) {
        this.circuitName = value;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String value) {
        this.raceName = value;
    }

    public String getRaceImageSmall() {
        return raceImageSmall;
    }

    public void setRaceImageSmall(String value) {
        this.raceImageSmall = value;
    }

    public String getRaceImageBig() {
        return raceImageBig;
    }

    public void setRaceImageBig(String value) {
        this.raceImageBig = value;
    }

    public String getBuildYear() {
        return buildYear;
    }

    public void setBuildYear(String value) {
        this.buildYear = value;
    }

    public String getLapRecord() {
        return lapRecord;
    }

    public void setLapRecord(String value) {
        this.lapRecord = value;
    }

    public String getCircuitLength() {
        return circuitLength;
    }

    public void setCircuitLength(String value) {
        this.circuitLength = value;
    }

    public String getNumberTurn() {
        return numberTurn;
    }

    public void setNumberTurn(String value) {
        this.numberTurn = value;
    }

    public String getFlagSrc() {
        return flagSrc;
    }

    public void setFlagSrc(String value) {
        this.flagSrc = value;
    }

    public String getRaceDate() {
        return raceDate;
    }

    public void setRaceDate(String raceDate) {
        this.raceDate = raceDate;
    }

    public String getQualifyingDate() {
        return qualifyingDate;
    }

    public void setQualifyingDate(String qualifyingDate) {
        this.qualifyingDate = qualifyingDate;
    }

    public String getPractice1Date() {
        return practice1Date;
    }

    public void setPractice1Date(String practice1Date) {
        this.practice1Date = practice1Date;
    }

    public String getPractice2Date() {
        return practice2Date;
    }

    public void setPractice2Date(String practice2Date) {
        this.practice2Date = practice2Date;
    }

    public String getPractice3Date() {
        return practice3Date;
    }

    public void setPractice3Date(String practice3Date) {
        this.practice3Date = practice3Date;
    }

    /**
     * No article link exists for a race; IItem callers must handle the null here and in
     * getItemWebUrl.
     */
    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {
        return null;
    }

    @Override
    public String getItemId() {
        return id;
    }

    /**
     * raceName is optional, so a race element without that attribute yields a null title.
     */
    @Override
    public String getItemTitle() {
        return raceName;
    }

    /**
     * Returns the constant 1 whatever the race's state, so every race reports the same
     * saved-for-later value.
     */
    @Override
    public Integer getSavedForLater() {
        return 1;
    }

    /**
     * Passes this race to GeoData.getGpsData and returns its result unchanged; what location comes
     * back depends entirely on that method.
     */
    @Override
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

    /**
     * Returns the parsed race start as a calendar, or null when the raceDateTime attribute was
     * absent.
     */
    public XMLGregorianCalendar getRaceDateTime() {
        return raceDateTime;
    }

    public XMLGregorianCalendar getPractice1DateTime() {
        return practice1DateTime;
    }

    public XMLGregorianCalendar getPractice2DateTime() {
        return practice2DateTime;
    }

    public XMLGregorianCalendar getPractice3DateTime() {
        return practice3DateTime;
    }
}
