/*
 * Parses one JSON document into eight maps of horoscope entries, which the constructor fills once
 * and the getters hand out. The constructor walks index and then the first element of its widgets
 * array. From that object, each entry under napi becomes its own inner map through initNapi, and
 * heti, havi, eves, szerelmi and karrier each fill one flat map through initHetiHaviEvi. The item
 * arrays under chinese and pairs fill two maps through initChineseHoroscope. A JSONException stops
 * parsing where it occurs, so maps filled before it keep their entries and the rest stay empty.
 */
package hu.garralio.life.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeHandler {

    /**
     * Two-level map: the outer key is each key of the napi object, and the inner key is each key
     * of that entry's object, mapped to its Horoscope.
     */
    private HashMap<String,HashMap<String,Horoscope>> napiHoroszkopList = new HashMap<>();
    private HashMap<String,Horoscope> hetihoroszkopList = new HashMap<>();
    private HashMap<String,Horoscope> haviHoroszkopList = new HashMap<>();
    private HashMap<String,Horoscope> evesHoroszkopList = new HashMap<>();
    private HashMap<String,Horoscope> szerelmiHoroszkopList = new HashMap<>();
    private HashMap<String,Horoscope> karrierHoroszkopList = new HashMap<>();
    /**
     * This map and the pairs map are keyed by each item's id string.
     */
    private HashMap<String,ChineseHoroscope> chineHoroszkopList = new HashMap<>();
    private HashMap<String,ChineseHoroscope> pairHoroszkopList = new HashMap<>();


    public HoroscopeHandler(String fullJsonString){
        try {

            JSONObject node = new JSONObject(fullJsonString);
            JSONObject nodeIndex = node.getJSONObject("index");
            // Only the first element of widgets is read, and an empty array throws here, before
            // any map is filled.
            JSONObject nodeHoroscopes = nodeIndex.getJSONArray("widgets").getJSONObject(0);

            JSONObject napiObj = nodeHoroscopes.getJSONObject("napi");
            Iterator<String> iter = napiObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                initNapi(napiObj.getJSONObject(key), key);
            }

            // The order of these calls sets how far a partial parse gets: if havi is absent,
            // getJSONObject throws before eves, szerelmi, karrier, chinese and pairs are read,
            // while napi and heti stay filled.
            initHetiHaviEvi(nodeHoroscopes.getJSONObject("heti"),hetihoroszkopList);
            initHetiHaviEvi(nodeHoroscopes.getJSONObject("havi"),haviHoroszkopList);
            initHetiHaviEvi(nodeHoroscopes.getJSONObject("eves"),evesHoroszkopList);
            initHetiHaviEvi(nodeHoroscopes.getJSONObject("szerelmi"),szerelmiHoroszkopList);
            initHetiHaviEvi(nodeHoroscopes.getJSONObject("karrier"),karrierHoroszkopList);


            initChineseHoroscope(nodeHoroscopes.getJSONObject("chinese"),chineHoroszkopList);
            initChineseHoroscope(nodeHoroscopes.getJSONObject("pairs"),pairHoroszkopList);




        } catch (JSONException e) {
            // Construction still completes after this, so the maps' contents are the only sign of
            // how much was parsed.
            e.printStackTrace();
        }
    }

    /**
     * Adds one ChineseHoroscope per element of the item array, keyed by its id, so a later element
     * with the same id replaces an earlier one.
     */
    private void initChineseHoroscope(JSONObject nodeChinese, HashMap<String, ChineseHoroscope> hMap) throws JSONException{
        if (nodeChinese != null) {
            JSONArray arr = nodeChinese.getJSONArray("item");
            for(int i =0;i < arr.length();i++){

                ChineseHoroscope chineseHoroscope = new ChineseHoroscope(arr.getJSONObject(i));
                hMap.put(arr.getJSONObject(i).getString("id"),chineseHoroscope);

            }

        }
    }

    /**
     * Builds a fresh inner map with one Horoscope per key of nodeDayObject and stores it under
     * key, replacing any map already there.
     */
    private void initNapi(JSONObject nodeDayObject, String key) throws JSONException {


        if (nodeDayObject != null) {

            HashMap<String,Horoscope> hMap = new HashMap<>();

            Iterator<String> iter = nodeDayObject.keys();
            while (iter.hasNext()) {
                String jegyKey = iter.next();
                Horoscope horoscope = new Horoscope(nodeDayObject.getJSONObject(jegyKey),jegyKey);
                hMap.put(jegyKey, horoscope);
            }

            napiHoroszkopList.put(key,hMap);

        }
    }

    /**
     * Fills the given map in place with one Horoscope per key. Keys already present are
     * overwritten, and a child without title or description throws and ends the whole parse.
     */
    private void initHetiHaviEvi(JSONObject nodeHetiObject,HashMap<String,Horoscope> horoscopeHashMap) throws JSONException {

        if (nodeHetiObject != null) {
            Iterator<String> iter = nodeHetiObject.keys();
            while (iter.hasNext()) {
                String jegyKey = iter.next();
                Horoscope horoscope = new Horoscope(nodeHetiObject.getJSONObject(jegyKey),jegyKey);
                horoscopeHashMap.put(jegyKey,horoscope);
            }
        }

    }

    /**
     * The getters return the fields themselves, so a caller's changes to a map are seen by every
     * other user of this handler.
     */
    public HashMap<String, HashMap<String, Horoscope>> getNapiHoroszkopList() {
        return napiHoroszkopList;
    }

    public HashMap<String, Horoscope> getHetihoroszkopList() { return hetihoroszkopList; }

    public HashMap<String, Horoscope> getHaviHoroszkopList() { return haviHoroszkopList; }

    public HashMap<String, Horoscope> getEvesHoroszkopList() {
        return evesHoroszkopList;
    }

    public HashMap<String, Horoscope> getSzerelmiHoroszkopList() {
        return szerelmiHoroszkopList;
    }

    public HashMap<String, Horoscope> getKarrierHoroszkopList() { return karrierHoroszkopList; }

    public HashMap<String, ChineseHoroscope> getChineHoroszkopList() { return chineHoroszkopList; }

    public HashMap<String, ChineseHoroscope> getPairHoroszkopList() { return pairHoroszkopList; }


    /**
     * Non-static inner class, so each instance needs an enclosing HoroscopeHandler. It requires
     * title and description, and csillagJegy is the key the entry was stored under.
     */
    public class Horoscope{

        public String title;
        public String description;
        public String csillagJegy;

        public Horoscope(JSONObject node,String jegy) throws JSONException {
                title = node.getString("title");
                description = node.getString("description");
                csillagJegy = jegy;
        }

    }

    /**
     * The constructor requires both id and articleId, and a missing one throws JSONException.
     */
    public class ChineseHoroscope{

        public String id;
        public String articleId;

        public ChineseHoroscope(JSONObject node) throws JSONException {

                id = node.getString("id");
                articleId = node.getString("articleId");
        }

        /**
         * True only when articleId is set and non-empty.
         */
        public boolean hasArticleID(){
            return (this.articleId != null && !"".equals(articleId));
        }


    }


}
