/*
 * Persists debug string tables to an MMKV store and serves every read from an in-memory
 * DebugMemoryRepository. Each table name is one MMKV key, and its value is the table's pairs
 * written as key=V=value and separated by |. The constructor opens the store and reloads every
 * stored table into memory on an IO thread. setStrings merges into memory and then writes the
 * merged table back. The public accessors and the reload share this object's monitor.
 */
package com.calverex.smart.dynamic.string.debug;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Map;

public class DebugDiskRepository implements IDebugStringRepository {
    private static final String SHARED_PREF_NAME = "thing_dynamic_string_debug";
    private static final String KEY_VALUE_DIV = "=V=";
    private static final String STRING_DIV = "\\|";
    private IDebugStringRepository memoryStringRepository;
    private MMKV sharedPreferences;


    public DebugDiskRepository() {
        memoryStringRepository = new DebugMemoryRepository();
        initData();
    }

    /**
     * Parses the stored form, so "a=V=x|b=V=y" gives {a=x, b=y}. A pair that does not split into
     * exactly two parts is skipped, and an empty string yields an empty map.
     */
    private Map<String, String> deserializeKeyValues(String value) {
        Map<String, String> data = new LinkedHashMap<>();
        String[] keyValues = value.split(STRING_DIV);
        // With no | separator, the whole value is treated as at most one pair.
        if (keyValues.length < 2) {
            if (value.contains(KEY_VALUE_DIV)) {
                String[] kv = value.split(KEY_VALUE_DIV);
                if (kv.length == 2) {
                    data.put(kv[0], kv[1]);
                }
            }
            return data;
        }

        for (String keyValue : keyValues) {
            String[] kv = keyValue.split(KEY_VALUE_DIV);
            if (kv.length == 2) {
                data.put(kv[0], kv[1]);
            }
        }
        return data;
    }

    private void initData() {
        initSharedPreferences();
        loadStrings();
    }

    private void initSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = MMKV.mmkvWithID(SHARED_PREF_NAME);
        }
    }

    private void loadStrings() {
        ThreadEnv.io().execute(() -> {
            // Locks the same monitor as the synchronized accessors, so they don't interleave with
            // the reload.
            synchronized (DebugDiskRepository.this) {
            String[] allKeys = sharedPreferences.allKeys();
            if (allKeys != null && allKeys.length > 0) {
                for (String key : allKeys) {
                    String value = sharedPreferences.getString(key, "");
                    Map<String, String> keyValues = deserializeKeyValues(value);
                    memoryStringRepository.setStrings(key, keyValues);
                }
            }
            }
        });
    }

    private void saveStrings(String name, Map<String, String> values) {
        // Empty tables are not written, which also guarantees that serializeKeyValues has a
        // trailing separator to remove.
        if (values == null || values.size() == 0) {
            return;
        }
        String value = serializeKeyValues(values);
        sharedPreferences.putString(name, value);
    }

    private String serializeKeyValues(Map<String, String> values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            stringBuilder.append(entry.getKey())
                    .append(KEY_VALUE_DIV)
                    .append(entry.getValue())
                    .append("|");
        }
        // Drops the trailing | that was appended after the last pair.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }


    @Override
    public synchronized String getString(String name, String key) {
        return memoryStringRepository.getString(name, key);
    }

    @Override
    public void loadString() {

    }

    @Override
    public synchronized void setString(String name, String key, String value) {
        // Updates memory only; the change reaches disk the next time setStrings is called for the
        // same name.
        memoryStringRepository.setString(name, key, value);
    }

    @Override
    public synchronized void setStrings(String name, Map<String, String> keyValues) {
        memoryStringRepository.setStrings(name, keyValues);
        // Reads back the merged copy, so the whole table is persisted and not just the new pairs.
        Map<String, String> values = memoryStringRepository.getStrings(name);
        saveStrings(name, values);
    }

    @Override
    public synchronized Map<String, Map<String, String>> getStringResources() {
        return memoryStringRepository.getStringResources();
    }

    @Override
    public synchronized Map<String, String> getStrings(String name) {
        return memoryStringRepository.getStrings(name);
    }

    @Override
    public synchronized void clearString() {
        // Clears both the disk store and the memory tables.
        if (sharedPreferences != null){
            sharedPreferences.clearAll();
        }
        if (memoryStringRepository != null){
            memoryStringRepository.clearString();
        }
    }
}
