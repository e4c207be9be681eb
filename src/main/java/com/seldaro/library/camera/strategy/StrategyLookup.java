/*
 * Base class for size pickers that look up configured values by key. It holds a primary key (type)
 * and a secondary key (size), which start at the DefaultValues defaults and are replaced when a
 * CameraStrategy registers the picker as an observer. The two resolve methods return the first map
 * value whose key passes an optional filter. The second method also requires the key to match a
 * template's type and sub value.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.strategy.config.DefaultValues;
import com.seldaro.library.camera.strategy.config.KeyedConfig;

import java.util.Map;

/**
 * Base of the size pickers that read configured sizes: it holds the keys the configs are looked up
 * with (the strategy's type and size, default until the strategy hands its own) and finds the
 * configured entry for a wanted ratio.
 */
public abstract class StrategyLookup {

    /** Which configured keys an entry may come from. */
    public interface Filter<K> {
        boolean matches(K key);
    }

    /**
     * These defaults stay in place until onKeysChanged is called.
     */
    private String primaryKey = DefaultValues.getDefaultType();
    private String secondaryKey = DefaultValues.getDefaultSize();

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getSecondaryKey() {
        return secondaryKey;
    }

    /** The strategy this picker observes hands its keys here; an empty key keeps the default. */
    public void onKeysChanged(String primaryKey, String secondaryKey) {
        // A null or empty key falls back to its default on its own. For example, onKeysChanged("",
        // "s") gives the default type as the primary key and "s" as the secondary key.
        this.primaryKey = primaryKey == null || primaryKey.isEmpty() ? DefaultValues.getDefaultType() : primaryKey;
        this.secondaryKey = secondaryKey == null || secondaryKey.isEmpty() ? DefaultValues.getDefaultSize() : secondaryKey;
    }

    /** The value of the first entry whose key passes the filter; null for a null map or no match. */
    public <K extends KeyedConfig, V> V resolve(Map<K, V> map, Filter<K> filter) {
        if (map == null) {
            return null;
        }
        // "First" follows the map's iteration order, so results are only stable for ordered maps
        // such as LinkedHashMap.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // A null filter accepts every key, so the map's first value is returned.
            if (filter == null || filter.matches(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** As resolve(map, filter), among the keys of the template's type and size only. */
    public <K extends KeyedConfig, V> V resolve(Map<K, V> map, KeyedConfig template, Filter<K> filter) {
        if (map == null || template == null) {
            return null;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            // Keys must equal the template in both the type and the sub value before the filter is
            // consulted.
            if (template.getTypeValue().equals(key.getTypeValue()) && template.getSubValue().equals(key.getSubValue())
                    && (filter == null || filter.matches(key))) {
                return entry.getValue();
            }
        }
        return null;
    }
}
