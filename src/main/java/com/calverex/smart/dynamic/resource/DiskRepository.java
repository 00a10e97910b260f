/*
 * Persists dynamic string resources in MMKV and serves reads from an in-memory MemoryRepository.
 * setStrings writes to both. loadString later refills memory from every MMKV key on an IO thread,
 * so reads see persisted values only once that finishes or after setStrings. Each resource id's
 * map is stored as "key=V=value|key=V=value". All public methods and the loader lock the same
 * instance monitor.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.LinkedHashMap;
import java.util.Map;

class DiskRepository implements StringRepository {
    private StringRepository memoryStringRepository = new MemoryRepository();

    public DiskRepository(Context context) {
    }

    private void saveStrings(String resourceId, Map<String, String> resourceValues) {
        // Null or empty maps are skipped, which also keeps serializeKeyValues from calling
        // deleteCharAt(-1) on an empty builder.
        if (resourceValues == null || resourceValues.size() == 0) {
            return;
        }
        String keyValues = serializeKeyValues(resourceValues);
        MMKVTool.getInstance().putString(resourceId, keyValues);
    }

    /**
     * For example, {a:1, b:2} becomes "a=V=1|b=V=2". Keys and values are written as is, without
     * escaping.
     */
    private String serializeKeyValues(Map<String, String> resourceValues) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : resourceValues.entrySet()) {
            sb.append(entry.getKey()).append(KEY_VALUE_DIV).append(entry.getValue()).append("|");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private static final String STRING_DIV = "\\|";
    private static final String KEY_VALUE_DIV = "=V=";

    private Map<String, String> deserializeKeyValues(String keyValuesStr) {
        Map<String, String> map = new LinkedHashMap<>();
        // STRING_DIV is a regex, hence the escaped pipe. A single entry has no '|' and takes the
        // first branch. Tokens that don't split into exactly two parts, such as "a=V=" with an
        // empty value, are dropped.
        String[] kvTokens = keyValuesStr.split(STRING_DIV);
        if (kvTokens.length < 2) {
            if (keyValuesStr.contains(KEY_VALUE_DIV)) {
                kvTokens = keyValuesStr.split(KEY_VALUE_DIV);
                if (kvTokens.length == 2) {
                    map.put(kvTokens[0], kvTokens[1]);
                }
            }
        } else {
            for (String kvStr : kvTokens) {
                kvTokens = kvStr.split(KEY_VALUE_DIV);
                if (kvTokens.length == 2) {
                    map.put(kvTokens[0], kvTokens[1]);
                }
            }
        }
        return map;
    }

    @Override
    public synchronized void clearString() {
        MMKVTool.release();
        if (memoryStringRepository != null) {
            memoryStringRepository.clearString();
        }
    }


    @Override
    public synchronized String getString(String resourceType, String resourceName) {
        // Reads never touch MMKV, only the in-memory repository.
        return memoryStringRepository.getString(resourceType, resourceName);
    }

    @Override
    public synchronized Map<String, String> getStrings(String resourceType) {
        return memoryStringRepository.getStrings(resourceType);
    }

    @Override
    public void loadString() {
        // Runs asynchronously and returns at once. Holding the instance lock blocks readers and
        // setters until every stored key has been passed to the memory repository.
        ThreadEnv.io().execute(() -> {
            synchronized (DiskRepository.this) {
            String[] keys = MMKVTool.getInstance().allKeys();
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    String json = MMKVTool.getInstance().getString(key, "");
                    Map<String, String> keyValues = deserializeKeyValues(json);
                    memoryStringRepository.setStrings(key, keyValues);
                }
            }
            }
        });
    }

    @Override
    public synchronized void setString(String resourceType, String resourceName, String value) {
        // Single values go to memory only. Nothing is written to MMKV, so loadString cannot
        // restore them.
        memoryStringRepository.setString(resourceType, resourceName, value);

    }

    @Override
    public synchronized void setStrings(String resourceId, Map<String, String> resourceValues) {
        // Memory is updated first, then the map is persisted under the same id.
        memoryStringRepository.setStrings(resourceId, resourceValues);
        saveStrings(resourceId, resourceValues);

    }
}
