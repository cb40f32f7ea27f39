/*
 * Central constants for the news repository: a base address, fixed category IDs, URL templates
 * built from them, and static checks that classify a category ID or a URL. Templates with %s
 * placeholders are filled with String.format, for example URL_ARTICLE with an article ID. Each
 * category check throws IllegalArgumentException on null. Otherwise it compares exactly, except
 * the foto and video checks, which match a case-sensitive prefix.
 */
package hu.garralio.config;

import java.util.Locale;

public class RepoConfig {

    public static final String REPO_BASE_URL = "https://repo.newsportal.example";
    public static final String CIMLAP_CATEGORY_ID = "cimlap";
    public static final String TOPSTORY_CATEGORY_ID = "topstory";
    public static final String HOUR24_CATEGORY_ID = "24";
    public static final String GAZDASAG_CATEGORY_ID = "gazdasag";
    public static final String F1_CATEGORY_ID = "f1hirek";
    public static final String IDOJARAS_CATEGORY_ID = "idojaras";
    public static final String MAIN_CATEGORY_ID = "level1";
    public static final String POSTR_URL_PATTERN = "postr.hu";
    public static final int HOUR24_MAX_ITEMS = 64;
    /**
     * Also fills the limit segment of URL_CIMLAP_MAGAZIN_CONTENT, so that URL ends in
     * /offset/0/limit/40/id/cimlap/format/json.
     */
    public static final int LIST_VIEW_MAX_ITEMS = 40;
    /**
     * Spells out the base host instead of using REPO_BASE_URL, so changing the base address leaves
     * this URL unchanged.
     */
    public static final String NEWS_MAP = "https://repo.newsportal.example/category/newsmap/limit/100/maxhours/24";

    public static final String TEMPORARY_CATEGORY_ID = "temporary_category";
    // categories which are not displayed in the category menu
    public static String[] EXCLUDE_FROM_DYNAMIC_MENU = {
            CIMLAP_CATEGORY_ID, TOPSTORY_CATEGORY_ID, "postr", HOUR24_CATEGORY_ID};
    public static final String REPO_APP_HELP_URL = "20131001-segitseg";
    public static final String INTERNAL_TODAY_IN_HISTORY_CATEGORY_ID = "todayInHistoryCategory";
    /**
     * isFotoCategory and isVideoCategory match these as the start of an ID, not as a whole ID.
     */
    public static final String FOTO_CATEGORY_PREFIX = "foto";
    public static final String VIDEO_CATEGORY_PREFIX = "video";

    // URLs
    public static final String URL_CIMLAP = REPO_BASE_URL + "/category/content/xsl/napp/group/default/id/" + CIMLAP_CATEGORY_ID + "/";
    public static final String URL_TELJES_CIMLAP = REPO_BASE_URL + "/category/content/id/" + MAIN_CATEGORY_ID + "/xsl/win8";
    public static final String URL_CIMLAP_TOPSTORY = REPO_BASE_URL + "/category/content/id/" + CIMLAP_CATEGORY_ID + "/xsl/topstory";
    public static final String URL_ROVAT_TOPSTORY = REPO_BASE_URL + "/category/content/id/%s/xsl/topstory";
    public static final String URL_CIMLAP_MAGAZIN_CONTENT = REPO_BASE_URL + "/category/xsl/magazin/group/napp/offset/0/limit/" + LIST_VIEW_MAX_ITEMS + "/id/" + CIMLAP_CATEGORY_ID + "/format/json";
    public static final String URL_CATEGORIES = REPO_BASE_URL + "/category/index/group/default";
    /**
     * Ends with '?', so anything appended to it becomes the query string.
     */
    public static final String URL_WIDGET_ECONOMY = REPO_BASE_URL + "/widget/content/id/" + GAZDASAG_CATEGORY_ID + "/stock?";
    public static final String URL_WIDGET_F1 = REPO_BASE_URL + "/widget/content/id/f1";
    /**
     * Takes two placeholders in this order, latitude then longitude:
     * String.format(URL_WIDGET_WEATHER, lat, lng).
     */
    public static final String URL_WIDGET_WEATHER = REPO_BASE_URL + "/widget/content/id/" + IDOJARAS_CATEGORY_ID + "/lat/%s/lng/%s/xsl/win8";
    public static final String URL_CATEGORY_CONTENT = REPO_BASE_URL + "/category/content/id/%s/xsl/magazin";
    /**
     * Same path as URL_CIMLAP with the ID left open. Formatting it with "cimlap" yields URL_CIMLAP
     * without its trailing slash.
     */
    public static final String URL_CATEGORY_CONTENT_24 = REPO_BASE_URL + "/category/content/xsl/napp/group/default/id/%s";
    public static final String URL_ARTICLE = REPO_BASE_URL + "/article/content/xsl/napp/format/html/id/%s";
    /**
     * Unlike URL_ARTICLE, this template and URL_GALLERY pass the ID as an id query parameter
     * rather than as a path segment.
     */
    public static final String URL_POSTR_ARTICLE = REPO_BASE_URL + "/postr/content/xsl/win8?id=%s";
    public static final String URL_GALLERY = REPO_BASE_URL + "/gallery/content/xsl/napp?id=%s";
    /**
     * The first placeholder is the limit and the second is the year.
     */
    public static final String URL_TODAY_IN_HISTORY = REPO_BASE_URL + "/category/history/limit/%s/year/%s";
    public static final String URL_SEARCH_BY_TAG = REPO_BASE_URL + "/category/tagdb/xsl/napp/id/%s";

    /**
     * Null throws IllegalArgumentException, while an empty string passes the guard and returns
     * false. The category checks below share this guard.
     */
    public static boolean isCimlap(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return CIMLAP_CATEGORY_ID.equals(categoryId);
    }

    public static boolean isPostrUrl(String url) {
        return url.toLowerCase(Locale.ROOT).indexOf(RepoConfig.POSTR_URL_PATTERN) != -1;
    }

    /**
     * Compares against the string "24" exactly, so "24" is true but " 24" is false.
     */
    public static boolean is24Hour(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return HOUR24_CATEGORY_ID.equals(categoryId);
    }

    public static boolean isGazdasag(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return GAZDASAG_CATEGORY_ID.equals(categoryId);
    }

    public static boolean isF1(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return F1_CATEGORY_ID.equals(categoryId);
    }

    public static boolean isIdojaras(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return IDOJARAS_CATEGORY_ID.equals(categoryId);
    }

    public static boolean isTodayInHistory(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return INTERNAL_TODAY_IN_HISTORY_CATEGORY_ID.equals(categoryId);
    }

    /**
     * The prefix test is case-sensitive: "foto" and "fotogaleria" are true, but "Foto" is false.
     */
    public static boolean isFotoCategory(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return categoryId.startsWith(FOTO_CATEGORY_PREFIX);
    }

    /**
     * Same rule with the video prefix: "videok" is true, but "avideo" is false.
     */
    public static boolean isVideoCategory(String categoryId) {
        if (categoryId == null) {
            throw new IllegalArgumentException("categoryId cannot be empty");
        }
        return categoryId.startsWith(VIDEO_CATEGORY_PREFIX);
    }
}
