/*
 * Holds the endpoint URLs used by the network commands. Some are fixed strings, and others are
 * String.format patterns whose placeholders callers fill, with the selected server URL in first
 * position wherever BASE_URL starts the pattern.
 */
package hu.garralio.life.communication;

public class TaskGlobals {

    public static final String URL_GALLERY_PATTERN = "/galeria/";
    /**
     * Positional placeholder: in constants built on it, String.format puts its first argument, the
     * server URL in the commands shown, at the very start.
     */
    public static final String BASE_URL = "%1$s";
    public static final String BASE_ACTIVE_URL = "http://active.newsportal.example/";
    public static final String MAGAZINE = BASE_URL + "category/content/group/life_android2015/limit/81/format/json/xsl/magazin/id/life/withGallery/1/maxHours/168";
    public static final String CATEGORY = BASE_URL + "/category/content/group/life_android2015/limit/80/format/json/xsl/napp/id/";
    /**
     * Two placeholders, filled in order by the first and second format arguments, form the path of
     * the article page.
     */
    public static final String ARTICLE = "http://active.newsportal.example/alk/life/%1$s/%2$s.html?group=life_android2015";
    /**
     * The single placeholder becomes the article id before ".html", and limit=1 keeps the response
     * to one comment entry.
     */
    public static final String COMMENT_URL = "http://comments.newsportal.example/comment/list?format=json&limit=1&aid=%1$s.html";
    public static final String CATEGORY_LIST = BASE_URL + "category/index/group/life_android2015/xsl/napp/format/json";
    public static final String HOROSCOPE = BASE_URL + "/widget/content/format/json/id/horoszkop";
    /**
     * The first format argument fills type and the second fills csillagjegy.
     */
    public static final String HOROSCOPE_SHARE_STRING = "http://magazine.example/horoszkop/ezo/index.html?type=%1$s&csillagjegy=%2$s";
    public static final String HOROSCOPE_CHINESE_SHARE_STRING = "http://www.magazine.example/horoszkop/%1$s.html";
    public static final String SEXTEST_QUESTION = "http://survey.quizsite.example/kerdoiv/mobilapi.php?action=KERDESEK";
    public static final String SEXTEST_ANSWER = "http://survey.quizsite.example/kerdoiv/mobilapi.php?action=VALASZOK";
    public static final String SZERINTETEK_TOP_URL = "http://rating.magazine.example/rating/getratinglist?interval=HOUR&value=72";
    public static final String LEGNEPSZERUBB_URL = BASE_URL + "widget/content/format/json/id/life_fb-top";
    public static final String HOROSCOPE_ARTICLE = "http://active.newsportal.example/alk/life/%1$s.html?nobgcolor";
    public static final String URL_CROSS_PROPOSER = BASE_URL + "category/content/id/cimlap/xsl/topstory/group/android2014/limit/1/format/json";
    /**
     * Used by plain concatenation: the zone id is appended directly after the zona= parameter.
     */
    public static String ADVERTISMENT_URL = "http://www.newsportal.example/s/partners/origo/html/mobil/adverticum-av.html?zona=";
    /**
     * The second placeholder takes the tag after it has been URL-encoded.
     */
    public static final String URL_SEARCH_BY_TAG = BASE_URL + "/category/tagdb/id/%2$s/xsl/napp/group/life_android2015/format/json";
    public static final String URL_GALLERY = BASE_URL + "gallery/content/group/life_android2015/format/json?id=%2$s";
    /**
     * The second placeholder takes a comma-separated category id list, such as "12,34,".
     */
    public static final String PERSONALIZED_URL = BASE_URL + "category/content/xsl/napp/group/life_android2015/offset/0/limit/80/id/%2$s/format/json";
}
