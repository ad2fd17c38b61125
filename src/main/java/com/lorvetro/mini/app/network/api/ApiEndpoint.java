/*
 * Holds the base URLs of the backend services, and one system property can redirect every one of
 * them.
 */
package com.lorvetro.mini.app.network.api;

public enum ApiEndpoint {

    NEWS_API_ENDPOINT("https://read-api.feedapp.example/"),
    USER_API_ENDPOINT("https://user-service.feedapp.example/"),
    PARSE_API_ENDPOINT("https://parse.feedapp.example/"),
    NEWS_SEARCH_ENDPOINT("https://search-api.feedapp.example/");

    private String url;

    ApiEndpoint(String url) {
        this.url = url;
    }

    /**
     * A non-empty backend.url property replaces the built-in URL, with a trailing slash added if
     * missing.
     */
    public String getUrl() {
        String override = System.getProperty("backend.url");
        if (override == null || override.isEmpty()) {
            return url;
        }
        return override.endsWith("/") ? override : override + "/";
    }
}
