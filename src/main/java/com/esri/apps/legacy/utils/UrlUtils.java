package com.esri.apps.legacy.utils;

public class UrlUtils {

    public static final String DEFAULT_URL_PROTOCOL = "http";
    public static final String DEFAULT_URL_PREFIX = DEFAULT_URL_PROTOCOL + "://";
    public static final String DEFAULT_HTTPS_PREFIX = "https://";

    /**
     * If url without protocol is supplied prefixes the url with 'http' protocol.
     *
     * @param url to which the protocol is added
     * @return url with proper protocol
     */
    public static String prefixHttpSchema(String url) {
        if (url == null) return null;
        return url.startsWith(DEFAULT_URL_PROTOCOL) ? url : DEFAULT_URL_PREFIX + url;
    }


    /**
     * If url without protocol is supplied prefixes the url with 'https' protocol.
     * <p>Note, if 'http://' is supplied only its first occurrence in url is replaced with
     * its secure counter part.</p>
     *
     * @param url to which the protocol is added
     * @return url with proper protocol
     */
    public static String prefixHttpsSchema(String url) {
        if (url == null) return null;
        // An https URL is returned as is, before the http check, so it is never prefixed a second
        // time.
        if (url.startsWith(DEFAULT_HTTPS_PREFIX)) {
            return url;
        }
        if (url.startsWith(DEFAULT_URL_PREFIX)) {
            return url.replaceFirst(DEFAULT_URL_PREFIX, DEFAULT_HTTPS_PREFIX);
        }
        return DEFAULT_HTTPS_PREFIX + url;
    }

}
