/*
 * Converts objects to and from JSON through one shared Gson instance with default settings.
 */
package com.ralvatix.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson conversions to and from JSON text.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Takes a TypeToken so generic targets such as a list of beans keep their element type, which
     * a Class argument would erase.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
