/*
 * Maps a team XML element: name, staff roles, two pilots with nicknames, statistics and image
 * sources, all string attributes, of which only name is required. Each field has a plain getter
 * and setter. For IItem it takes the item id from nick, the title from name and the web URL from
 * web, returns null for the article URL and a fixed 1 for saved-for-later, and passes itself to
 * GeoData for location data.
 */
package hu.garralio.repo.model;

import hu.garralio.model.FakeItem;
import hu.garralio.model.IItem;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "team")
public class Team
        extends FakeItem
        implements IItem {

    /**
     * name is the only required attribute, so Simple XML rejects a team element without it and
     * getItemTitle has a value for each parsed team.
     */
    @Attribute(name = "name", required = true)
    protected String name;
    /**
     * id is optional and is not what getItemId returns; nick plays that role instead.
     */
    @Attribute(name = "id", required = false)
    protected String id;
    /**
     * imageSrc, img and thumbSrc are three separate image attributes read independently; none
     * falls back to another when absent.
     */
    @Attribute(name = "imageSrc", required = false)
    protected String imageSrc;
    /**
     * Pilots are two fixed slots, each pairing a full name with a nickname.
     */
    @Attribute(name = "pilot1", required = false)
    protected String pilot1;
    /**
     * The XML names pilot_nick_1 and pilot_nick_2 use underscores while the fields are camelCase;
     * renaming a field is harmless, but changing the name value breaks matching with incoming XML.
     */
    @Attribute(name = "pilot_nick_1", required = false)
    protected String pilotNick1;
    @Attribute(name = "pilot2", required = false)
    protected String pilot2;
    @Attribute(name = "pilot_nick_2", required = false)
    protected String pilotNick2;
    @Attribute(name = "tester", required = false)
    protected String tester;
    @Attribute(name = "residence", required = false)
    protected String residence;
    @Attribute(name = "web", required = false)
    protected String web;
    @Attribute(name = "car", required = false)
    protected String car;
    @Attribute(name = "engine", required = false)
    protected String engine;
    /**
     * The founding year and the counts and totals are stored as raw attribute text; callers must
     * parse them and handle null for any attribute the element lacks.
     */
    @Attribute(name = "found", required = false)
    protected String found;
    /**
     * The leader, manager and designer roles are each a single optional string; a role absent from
     * the XML stays null.
     */
    @Attribute(name = "leader", required = false)
    protected String leader;
    @Attribute(name = "sportManager", required = false)
    protected String sportManager;
    @Attribute(name = "techManager", required = false)
    protected String techManager;
    @Attribute(name = "execManager", required = false)
    protected String execManager;
    @Attribute(name = "designManager", required = false)
    protected String designManager;
    @Attribute(name = "operationalManager", required = false)
    protected String operationalManager;
    @Attribute(name = "aeroDesigner", required = false)
    protected String aeroDesigner;
    @Attribute(name = "aeroEngineer", required = false)
    protected String aeroEngineer;
    @Attribute(name = "engineerManager", required = false)
    protected String engineerManager;
    /**
     * enginManager and engineerManager are two distinct attributes mapped to two distinct fields;
     * neither is merged into the other.
     */
    @Attribute(name = "enginManager", required = false)
    protected String enginManager;
    @Attribute(name = "teamManager", required = false)
    protected String teamManager;
    @Attribute(name = "img", required = false)
    protected String img;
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
    @Attribute(name = "positionLast", required = false)
    protected String positionLast;
    @Attribute(name = "pointLast", required = false)
    protected String pointLast;
    @Attribute(name = "thumbSrc", required = false)
    protected String thumbSrc;
    /**
     * nick doubles as the item id through getItemId, so a team whose element lacks nick has a null
     * item id even when id is set.
     */
    @Attribute(name = "nick", required = false)
    protected String nick;

    public String getName() {
        return name;
    }

    /**
     * The required check applies only while parsing, so passing null here lets getItemTitle return
     * null afterwards.
     */
    public void setName(String value) {
        this.name = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String value) {
        this.imageSrc = value;
    }

    public String getPilot1() {
        return pilot1;
    }

    public void setPilot1(String pilot1) {
        this.pilot1 = pilot1;
    }

    public String getPilotNick1() {
        return pilotNick1;
    }

    public void setPilotNick1(String pilotNick1) {
        this.pilotNick1 = pilotNick1;
    }

    public String getPilot2() {
        return pilot2;
    }

    public void setPilot2(String pilot2) {
        this.pilot2 = pilot2;
    }

    public String getPilotNick2() {
        return pilotNick2;
    }

    public void setPilotNick2(String pilotNick2) {
        this.pilotNick2 = pilotNick2;
    }

    public String getTester() {
        return tester;
    }

    public void setTester(String value) {
        this.tester = value;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String value) {
        this.residence = value;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String value) {
        this.web = value;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String value) {
        this.car = value;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String value) {
        this.engine = value;
    }

    public String getFound() {
        return found;
    }

    public void setFound(String value) {
        this.found = value;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String value) {
        this.leader = value;
    }

    public String getSportManager() {
        return sportManager;
    }

    public void setSportManager(String value) {
        this.sportManager = value;
    }

    public String getTechManager() {
        return techManager;
    }

    public void setTechManager(String value) {
        this.techManager = value;
    }

    public String getExecManager() {
        return execManager;
    }

    public void setExecManager(String value) {
        this.execManager = value;
    }

    public String getDesignManager() {
        return designManager;
    }

    public void setDesignManager(String value) {
        this.designManager = value;
    }

    public String getOperationalManager() {
        return operationalManager;
    }

    public void setOperationalManager(String value) {
        this.operationalManager = value;
    }

    public String getAeroDesigner() {
        return aeroDesigner;
    }

    public void setAeroDesigner(String value) {
        this.aeroDesigner = value;
    }

    public String getAeroEngineer() {
        return aeroEngineer;
    }

    public void setAeroEngineer(String value) {
        this.aeroEngineer = value;
    }

    public String getEngineerManager() {
        return engineerManager;
    }

    public void setEngineerManager(String value) {
        this.engineerManager = value;
    }

    public String getEnginManager() {
        return enginManager;
    }

    public void setEnginManager(String value) {
        this.enginManager = value;
    }

    public String getTeamManager() {
        return teamManager;
    }

    public void setTeamManager(String value) {
        this.teamManager = value;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String value) {
        this.img = value;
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

    public String getThumbSrc() {
        return thumbSrc;
    }

    public void setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Teams have no article link, so this returns null for every team.
     */
    @Override
    public String getArticleUrl() {
        return null;
    }

    /**
     * Returns nick rather than id; code that looks teams up by item id must use the nickname
     * value.
     */
    @Override
    public String getItemId() {
        return nick;
    }

    /**
     * Title comes from the required name attribute.
     */
    @Override
    public String getItemTitle() {
        return name;
    }

    /**
     * Returns the constant 1 for every team.
     */
    @Override
    public Integer getSavedForLater() {
        return 1;
    }

    /**
     * Passes this team to GeoData.getGpsData and returns its result as is.
     */
    @Override
    public GeoData getGeoData() {
        return GeoData.getGpsData(this);
    }

    /**
     * Goes through getWeb rather than the field, so a subclass overriding getWeb also changes the
     * web URL reported to IItem callers; null when the web attribute was absent.
     */
    @Override
    public String getItemWebUrl() {
        return getWeb();
    }
}
