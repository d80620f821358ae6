/*
 * Stores several values per key in a LinkedHashMap of ArrayLists. Keys keep the order of their
 * first add, and each key's values keep the order in which they were added.
 */
package com.ralvatix.frame.util.multmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按加入顺序保存的MultiValueMap
 */
public class LinkedMultiValueMap<K, V> implements MultiValueMap<K, V> {

    private final Map<K, List<V>> map = new LinkedHashMap<>();

    @Override
    public void add(K key, V value) {
        // The first add for a key creates its list, so a key is never stored with an empty list
        // through add.
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    @Override
    public List<V> getValues(K key) {
        // Returns the stored list itself, so changes to it show up in the map; an unknown key
        // gives null.
        return map.get(key);
    }

    @Override
    public List<V> remove(K key) {
        return map.remove(key);
    }

    @Override
    public Set<K> keySet() {
        // Builds a new LinkedHashSet on every call, in key insertion order, detached from the map.
        return new LinkedHashSet<>(map.keySet());
    }
}
