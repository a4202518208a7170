/*
 * Wraps one shared Gson instance to turn objects into JSON text and JSON text back into a given
 * class.
 */
package cn.evmerix.base.util;

import com.google.gson.Gson;

/**
 * Gson 转换工具类
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
