/*
 * Extends JSONObject with a "header" object, a "data" object and the TangramPath it was loaded
 * for. It also carries a volatile valid flag that ConfigManager reads to decide whether a token's
 * cached JSON can be reused.
 */
package com.calverex.smart.android.tangram.model;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 归档Json
 * 
 */
public class ThingJson extends JSONObject {
    private TangramPath loadPath;
    public volatile boolean valid = true;

    public ThingJson(String jsonSource, TangramPath path) throws JSONException {
        super(jsonSource);
        this.loadPath = path;
    }

    public ThingJson(TangramPath path) {
        this.loadPath = path;
    }

    /**
     * The header object is put first because putInHeader skips writes silently when none exists.
     * gmtModified is stored as a string, and data must parse as a JSON object or JSONException is
     * thrown.
     */
    public static ThingJson createByData(TangramPath path, String pathId, String data, long gmtModified) throws JSONException {
        ThingJson json = new ThingJson(path);
        json.put("header", new JSONObject());

        json.putInHeader("appVersion", path.getAppVersion());
        json.putInHeader("version", path.getVersion());
        json.putInHeader("id", pathId);
        json.putInHeader("module", path.getPath().getPath());
        json.putInHeader("type", "android");
        json.putInHeader("gmtModified", ""+gmtModified);

        JSONObject dataObj = new JSONObject(data);
        json.put("data", dataObj);
        return json;
    }

    /**
     * Returns null when there is no data object or no such key, through optString with a null
     * fallback.
     */
    public String getInData(@NonNull String key) {
        String result = null;
        JSONObject data = optJSONObject("data");
        if (data != null) {
            result = data.optString(key, null);
        }
        return result;
    }

    public String getInHeader(@NonNull String key) {
        String result = null;
        JSONObject data = optJSONObject("header");
        if (data != null) {
            result = data.optString(key, null);
        }
        return result;
    }

    public TangramPath getLoadPath() {
        return loadPath;
    }

    /**
     * Returns the previous value as optString gives it, which is an empty string when the key was
     * absent. Only a missing data object yields null, and in that case the value is not stored.
     */
    public String putInData(String key, String value) throws JSONException {
        String result = null;
        JSONObject data = optJSONObject("data");
        if (data != null) {
            result = data.optString(key);
            data.put(key, value);
        }

        return result;
    }

    public void putInHeader(String key, String value) throws JSONException {
        JSONObject data = optJSONObject("header");
        if (data != null) {
            data.put(key, value);
        }
    }
}
