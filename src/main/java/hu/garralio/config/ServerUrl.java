package hu.garralio.config;

import android.webkit.URLUtil;

import hu.garralio.life.exception.InvalidServerUrlException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ServerUrl {
    /**
     * Developement server
     */
    DEV("Developement server", "https://dev.newsportal.example/"),
    /**
     * Producation server
     */
    PROD("Producation server", "https://repo.newsportal.example/") {
        @Override
        public boolean isDefault() {
            return true;
        }
    };

    /**
     * getAll returns this shared list to every caller. If it is emptied, the next getAll refills
     * it from values().
     */
    private static List<ServerUrl> all = null;
    private final static ServerUrl DEFAULT_SERVER = PROD;

    private String description;
    private String url;

    ServerUrl(String description, String url) {
        this.description = description;
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @throws InvalidServerUrlException if the url is not valid
     */
    public String getUrl() {
        // The url is validated on every call, so toString can also throw
        // InvalidServerUrlException.
        if (!URLUtil.isValidUrl(url)) {
            throw new InvalidServerUrlException(url);
        }
        return url;
    }

    @Override
    public String toString() {
        return getUrl();
    }

    public static List<ServerUrl> getAll() {
        if (all == null || all.isEmpty()) {
            all = new ArrayList<ServerUrl>();
            Collections.addAll(all, ServerUrl.values());
        }
        return all;
    }

    /**
     * Find the instance marked as default
     *
     * @return the default {@link ServerUrl} or null if not found any
     */
    private static ServerUrl findDefaultServer() {
        for (ServerUrl serverUrl : ServerUrl.getAll()) {
            if (serverUrl.isDefault()) {
                return serverUrl;
            }
        }
        return null;
    }

    /**
     * Returns the instance marked as default or, if not found any, the production server.
     *
     * @return the default {@link ServerUrl} or {@link #PROD} if a default instance doesn't
     * exist.
     */
    public static ServerUrl getDefaultServer() {
        ServerUrl defaultServer = findDefaultServer();
        // DEFAULT_SERVER matters only if no constant overrides isDefault.
        return defaultServer == null ? DEFAULT_SERVER : defaultServer;
    }

    /**
     * Find the server instance by url
     *
     * @param url url of the server
     * @return the {@link ServerUrl} by the given url or the default server if not found any.
     * @throws InvalidServerUrlException
     */
    public static ServerUrl findServerByUrl(String url) {
        if (url == null || !URLUtil.isValidUrl(url)) {
            throw new InvalidServerUrlException(url);
        }
        for (ServerUrl serverUrl : ServerUrl.getAll()) {
            if (url.equals(serverUrl.url)) {
                return serverUrl;
            }
        }
        return DEFAULT_SERVER;
    }

    public boolean isDefault() {
        return false;
    }

}
