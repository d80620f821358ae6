/*
 * Defines a map from each key to a list of values. add appends to a key's list, and remove drops a
 * key with all its values.
 */
package com.ralvatix.frame.util.multmap;

import java.util.List;
import java.util.Set;

/**
 * 一个key对应多个value的Map
 */
public interface MultiValueMap<K, V> {

    void add(K key, V value);

    /**
     * key的个数
     */
    int size();

    boolean containsKey(K key);

    List<V> getValues(K key);

    List<V> remove(K key);

    /**
     * 返回key的副本，遍历时可以删除
     */
    Set<K> keySet();
}
