package util;

import app.util2.ApiUrls;

/**
 * Request codes by key; the table is ApiUrls'.
 */
public final class UrlConfig {

    private UrlConfig() {
    }

    /** The request code registered under the key, 0 when there is none. */
    public static int getUrl(String key) {
        return ApiUrls.lookupCode(key);
    }
}
