package cn.evmerix.data.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Session storage in one SharedPreferences file. Strings are stored as they are, other objects as
 * Gson JSON.
 */
public class SpHelper {
    private static final String SP_NAME = "xiaoliao_data";

    private static SharedPreferences getSp() {
        return DataInterface.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, Object data) {
        String value;
        if (data == null) {
            value = "";
        } else if (data instanceof String) {
            value = (String) data;
        } else {
            value = new Gson().toJson(data);
        }
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    /**
     * Returns null when nothing (or "") is stored under the key.
     */
    public static <T> T getData(String key, Class<T> clazz) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(value);
        }
        return new Gson().fromJson(value, clazz);
    }
}
