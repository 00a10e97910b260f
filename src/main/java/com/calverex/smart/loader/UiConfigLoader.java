/*
 * Holds UI configuration as a static map from config name to JSON object, loaded once by init. The
 * data comes from a previously saved file in the app's files directory or, when that is absent or
 * empty, from a bundled asset. A second map caches beans converted from those objects; getConfig
 * fills it on demand. addConfig and updateConfig replace single entries and drop their cached
 * bean, while coverConfigJson swaps the whole map and clears the cache. saveModifiedConfig writes
 * the map back to the file that init reads first.
 */
package com.calverex.smart.loader;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.bean.UIBaseBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 专门用来加载并缓存ui配置。
 * 1.优先读取本地修改过的json
 * 2.本地没有修改过的json时，读取assets中的配置json
 *
 */
public class UiConfigLoader {
    private static final String UPDATED_UI_CONFIG_FILE = "updated_ui_config.json";
    private static final String CONFIG_JSON = "ThingUIConfig.json";
    private static final String DISABLE_END_SUFFIX = "-disable";

    private static Application mAppCtx;
    /**
     * Replaced wholesale by loadConfigJson and coverConfigJson, so other code must not keep a
     * reference to an old instance.
     */
    private static Map<String, JSONObject> configMap = new HashMap<>(4);
    /**
     * A cached bean must be removed whenever its configMap entry changes, or getConfig would keep
     * returning stale values.
     */
    private static Map<String, Object> propertyMap = new HashMap<>(4);
    /**
     * Set before loading, so a later init call is ignored even if the first load found nothing.
     */
    private static boolean isInit = false;

    public static void addConfig(String key, JSONObject json) {
        // 清除之前缓存的的属性
        if(!propertyMap.isEmpty() && propertyMap.containsKey(key))
            propertyMap.remove(key);

        // Adds unknown keys as well, unlike updateConfig, which only replaces existing ones.
        configMap.put(key, json);
    }

    public static void coverConfigJson(Map<String, JSONObject> json) {
        if(json == null || json.size() == 0)
            return;

        propertyMap.clear();
        // Copies only the outer map; an empty or null argument leaves both maps untouched.
        configMap = new HashMap<>(json);
    }

    public static <T extends UIBaseBean> T getConfig(String configName, Class<? extends UIBaseBean> clazz) {
        // Returns null before init has run and for names that are not in the map.
        if(!isInit || configMap.isEmpty() || !configMap.containsKey(configName))
            return null;

        if(propertyMap.size() > 0 && propertyMap.containsKey(configName)) {
            try {
                // A cached bean is returned without checking clazz, so the class used on the first
                // call for a name decides what later calls get.
                return (T) propertyMap.get(configName);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        T target = (T) JSON.toJavaObject(configMap.get(configName), clazz);
        // Null conversions are not cached, so they are retried on the next call.
        if(target != null)
            propertyMap.put(configName, target);

        return target;
    }

    public static String getConfigJson(String configName) {
        if(!configMap.isEmpty() && configMap.containsKey(configName))
            return configMap.get(configName).toJSONString();
        else
            return null;
    }

    /**
     * Serializes the map by hand, e.g. {"button":{...},"text":{...}} in HashMap order; an empty
     * map yields "" rather than "{}".
     */
    public static String getCurrentConfigJson() {
        StringBuilder json = new StringBuilder();
        if (!configMap.isEmpty()) {
            json.append("{");
            Iterator<Map.Entry<String, JSONObject>> entries = configMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, JSONObject> entry = entries.next();
                json.append(JSON.toJSONString(entry.getKey()));
                json.append(":");
                json.append(entry.getValue().toJSONString());
                if(entries.hasNext())
                    json.append(",");
            }
            json.append("}");
        }

        return json.toString();
    }

    /**
     * 获取带有disable后缀的配置
     * */
    public static <T extends UIBaseBean> T getDisableConfig(String configName, Class<? extends UIBaseBean> clazz) {
        // For example, "button" is looked up as "button-disable".
        return getConfig(configName + DISABLE_END_SUFFIX, clazz);
    }

    private static String getModifiedConfig() {
        StringBuilder json = new StringBuilder();
        try {
            File localJsonFile = new File(mAppCtx.getFilesDir(), UPDATED_UI_CONFIG_FILE);
            if (localJsonFile.exists()) {
                FileInputStream inputStream = mAppCtx.openFileInput(UPDATED_UI_CONFIG_FILE);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                try (BufferedReader reader = new BufferedReader(inputStreamReader)) {
                    // readLine strips line breaks and the lines are joined directly, which JSON
                    // tolerates between tokens.
                    String info = reader.readLine();
                    while (info != null) {
                        json.append(info);
                        info = reader.readLine();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns "" when the file is missing or reading fails, which makes loadConfigJson fall
        // back to the asset.
        return json.toString();
    }

    public static void init(Application application) {
        if(isInit)
            return;
        isInit = true;
        mAppCtx = application;
        loadConfigJson();
    }

    private static void loadConfigJson() {
        if(mAppCtx != null) {
            String uiJson = getModifiedConfig();
            if(TextUtils.isEmpty(uiJson)) {
                AssetManager assetManager = mAppCtx.getAssets();
                BufferedReader reader = null;

                StringBuilder stringBuilder = new StringBuilder();
                try {
                    // No charset is given, so the platform default is used; on Android that is
                    // UTF-8.
                    reader = new BufferedReader(new InputStreamReader(assetManager.open(CONFIG_JSON)));

                    // do reading, usually loop until end of file reading
                    String mLine = reader.readLine();
                    while (mLine != null) {
                        stringBuilder.append(mLine);
                        mLine = reader.readLine();
                    }
                } catch (Exception ignored) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                uiJson = stringBuilder.toString();
            }
            if (!TextUtils.isEmpty(uiJson)) {
                // Each top-level key becomes a config name and its value must be a JSON object; if
                // both sources are empty, the existing map is kept.
                configMap = JSON.parseObject(uiJson, new TypeReference<Map<String, JSONObject>>() {});
            }
        }
    }

    public static void saveModifiedConfig() {
        try {
            StringBuilder json = new StringBuilder();
            // Uses the same serialization as getCurrentConfigJson.
            if (!configMap.isEmpty()) {
                json.append("{");
                Iterator<Map.Entry<String, JSONObject>> entries = configMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, JSONObject> entry = entries.next();
                    json.append(JSON.toJSONString(entry.getKey()));
                    json.append(":");
                    json.append(entry.getValue().toJSONString());
                    if(entries.hasNext())
                        json.append(",");
                }
                json.append("}");
            }
            // An empty map writes nothing, so an earlier saved file stays and is loaded on the
            // next init.
            if(!TextUtils.isEmpty(json.toString())) {
                // MODE_PRIVATE truncates any existing file before writing.
                try (FileOutputStream outputStream = mAppCtx.openFileOutput(UPDATED_UI_CONFIG_FILE, Context.MODE_PRIVATE)) {
                    outputStream.write(json.toString().getBytes());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void updateConfig(String key, JSONObject value) {
        // Keys that are not already present are ignored.
        if(!configMap.isEmpty() && configMap.containsKey(key)) {
            addConfig(key, value);
        }
    }

    public static void updateConfigs(JSONObject values) {
        for (String key : values.keySet()) {
            JSONObject value = values.getJSONObject(key);
            // Entries whose value is null are skipped rather than clearing the config.
            if(value == null)
                continue;

            updateConfig(key, value);
        }
    }
}
