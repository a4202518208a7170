package cn.evmerix.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具类
 */
public class JsonUtils {

    /**
     * Parses a JSON object text; null when the text is not a JSON object.
     */
    public static JSONObject string2JSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
