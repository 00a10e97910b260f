/*
 * Builds a string map of theme-color replacements from the "powerCode" object of a platform config
 * and writes it into a theme map. getReplaceMap picks the light pass alone, or the light pass
 * followed by the dark pass when the app is dark, and each pass turns a hex color into an
 * "rgba(...)" string plus one alpha-variant entry per AlphaType. replaceThemeColors is the only
 * non-private entry point and returns the same map it was given, now updated.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter;

import java.util.HashMap;
import java.util.Map;

final class AppThemeReplaceUtil {
    private AppThemeReplaceUtil() {
    }

    /**
     * Adds one entry per AlphaType, keyed as the theme key, a hyphen and the enum name, for
     * example "M1-" followed by the name, with the string the adapter derives from that type and
     * the packed color.
     */
    private static void addAlphaTypesToMap(String key, int color, Map<String, String> map, IThemeAdapter themeAdapter) {
        for (AlphaType alphaType : AlphaType.values()) {
            map.put(key + "-" + alphaType.name(), themeAdapter.getAlphaValueForConfigColorForRGBA(alphaType, color));
        }
    }

    /**
     * An empty map is returned when the config has no "powerCode". In dark mode the light pass
     * runs first so the dark pass can overwrite any theme key that both passes fill.
     */
    private static Map<String, String> getReplaceMap(JSONObject config, IThemeAdapter themeAdapter) {
        HashMap<String, String> replaceMap = new HashMap<>();
        if (config.containsKey("powerCode")) {
            JSONObject powerCode = config.getJSONObject("powerCode");
            if (themeAdapter.isAppCurrentDark()) {
                replaceLightColor(powerCode, replaceMap, themeAdapter);
                replaceDarkColor(powerCode, replaceMap, themeAdapter);
            } else {
                replaceLightColor(powerCode, replaceMap, themeAdapter);
            }
        }
        return replaceMap;
    }

    /**
     * A "#RRGGBB" value parses to 0x00RRGGBB; parsing as long lets an eight-digit value that
     * overflows int still be read before the cast keeps its low 32 bits.
     */
    private static int hexColorToInt(String hex) {
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        return (int) Long.parseLong(hex, 16);
    }

    /**
     * Reads only the three two-digit pairs after the leading character, so "#FF8000" gives red
     * 255, green 128, blue 0 and "rgba(255,128,0,1.0)". Alpha is always written as 1.0. Input
     * shorter than seven characters is logged and yields an empty string.
     */
    private static String hexToRgba(String hex) {
        if (hex == null || hex.length() < 7) {
            GZLLog.e("AppThemeReplaceUtil", "Invalid hex color: " + hex);
            return "";
        }
        int red = Integer.parseInt(hex.substring(1, 3), 16);
        int green = Integer.parseInt(hex.substring(3, 5), 16);
        int blue = Integer.parseInt(hex.substring(5, 7), 16);
        return String.format("rgba(%d,%d,%d,1.0)", new Object[]{Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)});
    }

    /**
     * For every "xxx_app_dark" key, maps its value (the theme key) to the color stored under "xxx".
     */
    private static void replaceDarkColor(JSONObject powerCode, Map<String, String> map, IThemeAdapter themeAdapter) {
        for (String key : powerCode.keySet()) {
            GZLLog.d("AppThemeReplaceUtil", "replaceDarkColor key: " + key);
            if (key.endsWith("_app_dark")) {
                String newKey = powerCode.getString(key);
                GZLLog.d("AppThemeReplaceUtil", "replaceDarkColor newKey: " + newKey);
                // The suffix "_app_dark" has nine characters, so "primary_app_dark" becomes
                // "primary", the key that holds the hex color.
                String originalKey = key.substring(0, key.length() - 9);
                GZLLog.d("AppThemeReplaceUtil", "replaceDarkColor originalKey: " + originalKey);
                String color = powerCode.getString(originalKey);
                GZLLog.i("AppThemeReplaceUtil", "replaceDarkColor originalKey -- value: " + color);
                // Keys whose base color is absent or empty add nothing, so the theme key keeps its
                // existing value.
                if (!TextUtils.isEmpty(color)) {
                    map.put(newKey, hexToRgba(color));
                    addAlphaTypesToMap(newKey, hexColorToInt(color), map, themeAdapter);
                }
            }
        }
    }

    /**
     * For every "xxx_app" key, maps its value (the theme key) to the color stored under "xxx".
     */
    private static void replaceLightColor(JSONObject powerCode, Map<String, String> map, IThemeAdapter themeAdapter) {
        for (String key : powerCode.keySet()) {
            // Keys ending in "_app_dark" do not end in "_app", so the dark entries are ignored
            // here.
            if (key.endsWith("_app")) {
                String newKey = powerCode.getString(key);
                // Removing the four-character "_app" suffix gives the base key, for example
                // "primary_app" becomes "primary".
                String color = powerCode.getString(key.substring(0, key.length() - 4));
                GZLLog.i("AppThemeReplaceUtil", "replaceLightColor originalKey -- value: " + color);
                if (!TextUtils.isEmpty(color)) {
                    map.put(newKey, hexToRgba(color));
                    addAlphaTypesToMap(newKey, hexColorToInt(color), map, themeAdapter);
                }
            }
        }
    }

    /**
     * Entries from the replacement map overwrite any existing keys in the caller's map. Keys that
     * no entry names keep their values.
     */
    public static Map<String, Object> replaceThemeColors(Map<String, Object> map, JSONObject config, IThemeAdapter themeAdapter) {
        Map<String, String> replaceMap = getReplaceMap(config, themeAdapter);
        if (!replaceMap.isEmpty()) {
            for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}
