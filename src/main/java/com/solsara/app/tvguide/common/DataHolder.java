package com.solsara.app.tvguide.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands large objects from one screen to the next in memory, without a Bundle.
 */
public class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();

    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void remove(String key) {
        data.remove(key);
    }
}
