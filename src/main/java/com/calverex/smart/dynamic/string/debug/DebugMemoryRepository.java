/*
 * Keeps debug strings in memory as a map from table name to a key-value map, both in insertion
 * order. Lookups of unknown names or keys return null, getStrings hands back a copy, and
 * getStringResources returns the live outer map.
 */
package com.calverex.smart.dynamic.string.debug;

import java.util.LinkedHashMap;
import java.util.Map;

public class DebugMemoryRepository implements IDebugStringRepository {
    private Map<String, Map<String, String>> strings;

    public DebugMemoryRepository() {
        strings = new LinkedHashMap<>();
    }


    @Override
    public String getString(String name, String key) {
        // Recreates the map if it was null and reports no value.
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return null;
        }
        if (strings.containsKey(name)) {
            Map<String, String> map = strings.get(name);
            if (map.containsKey(key)) {
                return map.get(key);
            }
        }
        return null;
    }

    @Override
    public void loadString() {

    }

    @Override
    public void setString(String name, String key, String value) {
        // Creates the inner table when the first key for a name arrives.
        if (!strings.containsKey(name)) {
            Map<String, String> valueMap = new LinkedHashMap<>(4);
            valueMap.put(key, value);
            strings.put(name, valueMap);
        } else {
            Map<String, String> valueMap = strings.get(name);
            valueMap.put(key, value);
        }
    }

    @Override
    public void setStrings(String name, Map<String, String> keyValues) {
        // A new name stores the given map itself. For an existing name, the incoming pairs are
        // merged in and overwrite equal keys.
        if (!strings.containsKey(name)) {
            strings.put(name, keyValues);
        } else {
            Map<String, String> old = strings.get(name);
            for (Map.Entry<String, String> entry : keyValues.entrySet()) {
                old.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public Map<String, Map<String, String>> getStringResources() {
        return strings;
    }

    @Override
    public Map<String, String> getStrings(String name) {
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }

        if (!strings.containsKey(name)) {
            return new LinkedHashMap<>();
        }
        // Returns a copy, so callers can't change the stored table through the result.
        return new LinkedHashMap<>(strings.get(name));
    }

    @Override
    public void clearString() {
        strings.clear();
    }
}
