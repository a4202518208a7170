/*
 * Chooses the server base URL for API calls and for app updates. Both getters first honour the
 * SERVER_PROPERTY system property and return any non-empty value unchanged. Otherwise they pick
 * the test constant when the app's ApplicationInfo carries FLAG_DEBUGGABLE, and the release
 * constant when it does not.
 */
package cn.evmerix.data.http;

import android.content.pm.ApplicationInfo;

import cn.evmerix.data.data.DataInterface;

public class ApiConfig {

    /**
     * System property that overrides both base URLs, e.g. "http://127.0.0.1:43210/" (with the
     * trailing slash).
     */
    public static final String SERVER_PROPERTY = "xiaoliao.server";

    private static final String BASE_DOMAIN_TEST = "https://chat-service.example/";
    private static final String BASE_DOMAIN_RELEASE = "https://chat-service.example/";

    private static final String UPDATE_APP_URL_TEST = "https://chat-service.example/";
    private static final String UPDATE_APP_URL_RELEASE = "https://chat-service.example/";

    public static String getBaseApiUrl() {
        // The value becomes a Retrofit base URL, which must end in a slash, and it is neither
        // checked nor normalised here.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            return server;
        }
        // A null ApplicationInfo leaves debug false and selects the release URL;
        // DataInterface.context itself must already be set, or this line throws.
        boolean debug = false;
        if (DataInterface.context.getApplicationInfo() != null) {
            debug = (DataInterface.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        if (debug) {
            return BASE_DOMAIN_TEST;
        } else {
            return BASE_DOMAIN_RELEASE;
        }
    }

    public static String getUpdateUrl() {
        // Same decision as getBaseApiUrl, so setting the property redirects update checks too.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            return server;
        }
        boolean debug = false;
        if (DataInterface.context.getApplicationInfo() != null) {
            debug = (DataInterface.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        if (debug) {
            return UPDATE_APP_URL_TEST;
        } else {
            return UPDATE_APP_URL_RELEASE;
        }
    }
}
