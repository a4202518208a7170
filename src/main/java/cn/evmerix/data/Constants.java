/*
 * Names the SharedPreferences keys under which SpHelper stores the session data, each value as a
 * string.
 */
package cn.evmerix.data;

public class Constants {

    /**
     * SharedPreferences keys of the session data.
     */
    public static class SP {
        /**
         * Values saved on a device stay under these exact strings, so changing a value leaves the
         * data saved under the old key unread.
         */
        public static final String USER_TOKEN = "user_token";
        public static final String USER_REFRESH_TOKEN = "user_refresh_token";
        public static final String USER_TOKEN_TYPE = "user_token_type";
        public static final String USER_DATA = "user_data";
        public static final String USER_PROFILES = "user_profiles";
        public static final String USER_ACCOUNT = "user_account";
        public static final String FREE_CONFIG = "free_config";
        public static final String USER_CALL_BEAN = "user_call_bean";
        public static final String ACCOUNT = "account";
        public static final String USER_PASSWORD = "user_password";
        public static final String USER_CUSTOM = "user_custom";
        public static final String USER_INDIVIDUAL = "user_individual";
        public static final String USER_PHONE = "user_phone";
        public static final String LIVE_GIFT = "live_gift";
        public static final String DEEP_LINK = "deep_link";
        public static final String USER_LOCK = "user_lock";
        public static final String NIM_LOGIN = "nim_login";
        public static final String EASE_LOGIN = "ease_login";
        /**
         * All keys share one preferences file, so each string must be distinct; two equal keys
         * would overwrite each other's value.
         */
        public static final String USER_UNLOCK_ERROR_COUNT = "user_unlock_error_count";
    }
}
