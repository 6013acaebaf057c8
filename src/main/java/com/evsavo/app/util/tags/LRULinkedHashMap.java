package com.evsavo.app.util.tags;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in least-recently-used order (get and put move an entry to the end) that drops its eldest
 * entry once it holds more than maxCapacity entries. Serializable, so it can be cached.
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int maxCapacity;

    public LRULinkedHashMap(int maxCapacity) {
        super(16, 0.75f, true);
        this.maxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxCapacity;
    }
}
