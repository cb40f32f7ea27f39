/*
 * Binds a pilot XML element and lets it act as a list item through IItem. Scalar details such as
 * team, points, birth data and career counts are optional string attributes, cv is a child
 * element's text, and beforeF1 and teams are wrapped lists of action and team entries. Only name
 * is required. The IItem methods map nick to the item id and name to the title, and return fixed
 * values for the rest.
 */
package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pilot")
public class Pilot extends FakeItem implements IItem {

    /**
     * The only required attribute: Simple XML rejects a pilot without name, and getItemTitle
     * returns it.
     */
    @Attribute(name = "name", required = true)
    protected String name;
    @Attribute(name = "id", required = false)
    protected String id;
    @Attribute(name = "imageSrc", required = false)
    protected String imageSrc;
    @Attribute(name = "thumbSrc", required = false)
    protected String thumbSrc;
    /**
     * team holds the single team attribute, separate from the teams list element.
     */
    @Attribute(name = "team", required = false)
    protected String team;
    /**
     * Stats such as pointLast, positionLast, competitions, wins, pole, fastestLap, pointTotal and
     * championTotal are kept as raw strings; nothing here parses them, so callers doing arithmetic
     * must convert them and handle non-numeric text.
     */
    @Attribute(name = "pointLast", required = false)
    protected String pointLast;
    @Attribute(name = "positionLast", required = false)
    protected String positionLast;
    @Attribute(name = "flagSrc", required = false)
    protected String flagSrc;
    @Attribute(name = "nick", required = false)
    protected String nick;
    @Attribute(name = "birthOfDay", required = false)
    protected String birthOfDay;
    @Attribute(name = "birthOfPlace", required = false)
    protected String birthOfPlace;
    @Attribute(name = "national", required = false)
    protected String national;
    @Attribute(name = "residence", required = false)
    protected String residence;
    @Attribute(name = "family", required = false)
    protected String family;
    @Attribute(name = "high", required = false)
    protected String high;
    @Attribute(name = "weight", required = false)
    protected String weight;
    @Attribute(name = "web", required = false)
    protected String web;
    /**
     * cv is taken from the text of a cv child element rather than from an attribute.
     */
    @Element(name = "cv", required = false)
    protected String cv;
    /**
     * Not inline: the XML wraps the entries, as in a beforeF1 element holding action elements,
     * each read as one String. An absent wrapper leaves the field null until getBeforeF1 is
     * called.
     */
    @ElementList(name = "beforeF1", entry = "action", required = false)
    protected List<String> beforeF1;
    @Attribute(name = "competitions", required = false)
    protected String competitions;
    @Attribute(name = "wins", required = false)
    protected String wins;
    @Attribute(name = "pole", required = false)
    protected String pole;
    @Attribute(name = "fastestLap", required = false)
    protected String fastestLap;
    @Attribute(name = "pointTotal", required = false)
    protected String pointTotal;
    @Attribute(name = "championTotal", required = false)
    protected String championTotal;
    /**
     * Same wrapped form: a teams element holding team entries, each read as one string.
     */
    @ElementList(name = "teams", entry = "team", required = false)
    protected List<String> teams;

    public String getThumbSrc() {
        return thumbSrc;
    }

    public void setThumbSrc(String imgSrc) {
        thumbSrc = imgSrc;
    }

    public String getName() {
        return name;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getId() {
        return id;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    public String getBirthOfDay() {
        return birthOfDay;
    }

    public void setBirthOfDay(String value) {
        this.birthOfDay = value;
    }

    public String getBirthOfPlace() {
        return birthOfPlace;
    }

    public void setBirthOfPlace(String value) {
        this.birthOfPlace = value;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String value) {
        this.national = value;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String value) {
        this.residence = value;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String value) {
        this.family = value;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String value) {
        this.high = value;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String value) {
        this.weight = value;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String value) {
        this.web = value;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String value) {
        this.cv = value;
    }

    public String getCompetitions() {
        return competitions;
    }

    public void setCompetitions(String value) {
        this.competitions = value;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String value) {
        this.wins = value;
    }

    public String getPole() {
        return pole;
    }

    public void setPole(String value) {
        this.pole = value;
    }

    public String getFastestLap() {
        return fastestLap;
    }

    public void setFastestLap(String value) {
        this.fastestLap = value;
    }

    public String getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(String value) {
        this.pointTotal = value;
    }

    public String getChampionTotal() {
        return championTotal;
    }

    public void setChampionTotal(String value) {
        this.championTotal = value;
    }

    public String getPositionLast() {
        return positionLast;
    }

    public void setPositionLast(String value) {
        this.positionLast = value;
    }

    public String getPointLast() {
        return pointLast;
    }

    public void setPointLast(String value) {
        this.pointLast = value;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String value) {
        this.team = value;
    }

    public String getFlagSrc() {
        return flagSrc;
    }

    public void setFlagSrc(String value) {
        this.flagSrc = value;
    }

    /**
     * Lazily creates the list, so it never returns null, even after setTeams(null); the list
     * returned is the live field.
     */
    public List<String> getTeams() {
        if (teams == null) {
            teams = new ArrayList<>();
        }
        return teams;
    }

    /**
     * Replaces the list reference outright; the caller's list is stored as given, so later changes
     * to it show through getTeams.
     */
    public void setTeams(List<String> teams) {
        this.teams = teams;
    }

    /**
     * Same lazy pattern as getTeams: an empty list replaces null on first access.
     */
    public List<String> getBeforeF1() {
        if (beforeF1 == null) {
            beforeF1 = new ArrayList<>();
        }
        return beforeF1;
    }

    public void setBeforeF1(List<String> beforeF1) {
        this.beforeF1 = beforeF1;
    }

    /**
     * Uses nick, not id, as the item id, so a pilot without a nick attribute has a null item id,
     * and pilots sharing a nick share an id.
     */
    @Override
    public String getItemId() {
        return nick;
    }

    @Override
    public String getItemTitle() {
        return name;
    }

    /**
     * Always 1 for every pilot; the value is neither stored nor read from the XML.
     */
    @Override
    public Integer getSavedForLater() {
        return 1;
    }

    /**
     * Passes this pilot to GeoData.getGpsData and returns its result unchanged.
     */
    @Override
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

    /**
     * Pilots carry no article link; both URL methods return null, so callers get null here.
     */
    @Override
    public String getArticleUrl() {
        return null;
    }

    @Override
    public String getItemWebUrl() {
        return null;
    }
}
