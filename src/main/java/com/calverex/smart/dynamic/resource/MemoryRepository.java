/*
 * Keeps localized strings in memory as a map from language to key-value maps, both kept in
 * insertion order. Writes add or overwrite single keys or merge whole maps, and reads give null or
 * an empty map when the language or key is missing.
 */
package com.calverex.smart.dynamic.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

class MemoryRepository implements StringRepository {
    private Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    @Override
    public void clearString() {
        strings.clear();
    }

    @Nullable
    @Override
    public String getString(String language, String key) {
        if (null == strings) {
            strings = new LinkedHashMap<>();

            return null;
        }

        if (strings.containsKey(language)) {
            Map<String, String> keyValues = strings.get(language);

            if (null == keyValues) {
                return null;
            }

            if (keyValues.containsKey(key)) {
                return keyValues.get(key);
            }
        }

        return null;
    }

    @NonNull
    @Override
    public Map<String, String> getStrings(String language) {
        if (null == strings) {
            strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }

        if (!strings.containsKey(language)) {
            return new LinkedHashMap<>();
        } else {
            // A copy is returned, so callers can change it without touching the stored strings.
            return new LinkedHashMap<>(strings.get(language));
        }
    }

    @Override
    public void loadString() {

    }

    @Override
    public void setString(String language, String key, String value) {
        if (!strings.containsKey(language)) {
            Map<String, String> keyValues = new LinkedHashMap<>(4);

            // A new language starts with a small map that grows as keys are added; an existing key
            // is overwritten.
            keyValues.put(key, value);

            strings.put(language, keyValues);
        } else {
            Map<String, String> keyValues = strings.get(language);

            keyValues.put(key, value);
        }
    }

    @Override
    public void setStrings(String language, Map<String, String> data) {
        if (!strings.containsKey(language)) {
            // For a new language the caller's map is stored as it is, so later setString or
            // setStrings calls for that language write into that same map; for a known language
            // the entries are merged, with incoming values winning.
            strings.put(language, data);
        } else {
            Map<String, String> existingMap = strings.get(language);

            for (Map.Entry<String, String> entry : data.entrySet()) {
                existingMap.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
