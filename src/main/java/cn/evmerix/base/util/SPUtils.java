/*
 * Stores and reads single values in the private preferences file base_sp. The typed
 * SharedPreferences call is chosen from the runtime class of the value when writing, and of the
 * default when reading. A key must be read with a default of the type it was stored with;
 * otherwise SharedPreferences throws ClassCastException, for example when getString meets an int.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，值按默认值的类型存取
 */
public class SPUtils {

    private static final String FILE_NAME = "base_sp";

    /**
     * Stores String, Integer, Boolean, Float or Long values; anything else is stored as its
     * toString().
     */
    public static void setSP(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is stored as the text "null", because String.valueOf on a null Object
            // returns that text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getSp right after sees the new value.
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultValue, which is returned when the key is missing.
     */
    public static Object getSp(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String or null default ends up here; with a null default, a missing key returns null.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
