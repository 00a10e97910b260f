package com.calverex.smart.android.tangram.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values made once per key by create and kept.
 */
public abstract class CacheValueStorage<K, V> {

    private final ConcurrentHashMap<K, V> values = new ConcurrentHashMap<>();

    public abstract V create(K key);

    public V get(K key) {
        V value = values.get(key);
        if (value == null) {
            value = create(key);
            V previous = values.putIfAbsent(key, value);
            if (previous != null) {
                value = previous;
            }
        }
        return value;
    }
}
