/*
 * Reads app assets that describe bundled kits. getTTTInfo returns the text of one config asset
 * under the single key "kit_info". getKitDependencies reads every file in the kit_dependence asset
 * folder as a kit description and flattens each kit's plugins into one map keyed by plugin name.
 * Each read swallows failures and returns whatever it gathered.
 */
package com.calverex.android.universal.stat;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONReader;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

class TUNIversalStatUtils {
    private static final String TTT_KIT_DEPS_PARENT_NAME = "kit_dependence";
    private static final String TTT_KIT_JSON = "thing_pbt_group_config.json";

    public static void init() {
    }

    private static void eventObject(String event, Map<String, Object> value) {
    }

    private static void statTTTInfo() {

    }

    /**
     * readLine drops line breaks, so the asset lines are joined with no separator; a missing asset
     * gives an empty string under "kit_info".
     */
    private static Map<String, Object> getTTTInfo() {
        AssetManager assets = ThingUtilsCore.getApplication().getAssets();

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(assets.open(TTT_KIT_JSON)));

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (Exception e) {
            // missing or unreadable asset: keep whatever was read so far
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        HashMap<String, Object> ret = new HashMap<>();
        ret.put("kit_info", stringBuilder.toString());
        return ret;
    }

    /**
     * Result maps each plugin name to its kit name, kit version and plugin version; a name that
     * appears in more than one kit keeps the entry from the file read last.
     */
    private static Map<String, PluginInfoBean> getKitDependencies() {
        AssetManager assets = ThingUtilsCore.getApplication().getAssets();

        Map<String, PluginInfoBean> infoBeanMap = new HashMap<>();

        JSONReader jsonReader = null;

        try {
            String[] strings = assets.list(TTT_KIT_DEPS_PARENT_NAME);
            // No listing for the folder gives an empty map.
            if (strings == null) {
                return infoBeanMap;
            }
            for (String filePath : strings) {
                // Only one reader is open at a time; the one from the previous file is closed
                // before the next file is opened.
                if (jsonReader != null) {
                    jsonReader.close();
                    jsonReader = null;
                }
                InputStreamReader streamReader = new InputStreamReader(assets.open(TTT_KIT_DEPS_PARENT_NAME + File.separator + filePath));
                jsonReader = new JSONReader(streamReader);
                KITDepsBean kitDepsBean = jsonReader.readObject(KITDepsBean.class);

                // a kit without plugins ends the scan
                if (kitDepsBean == null || kitDepsBean.getPlugins() == null || kitDepsBean.getPlugins().size() == 0) {
                    break;
                }
                for (Map.Entry<String, KITDepsBean.PluginBean> pluginBeanEntry : kitDepsBean.getPlugins().entrySet()) {
                    // keys look like "group:name"; use the part after the colon when present
                    String[] split = pluginBeanEntry.getKey().split(":");
                    String pluginName;
                    if (1 < split.length) {
                        pluginName = split[1];
                    } else {
                        pluginName = pluginBeanEntry.getKey();
                    }

                    PluginInfoBean pluginInfoBean = new PluginInfoBean();
                    pluginInfoBean.kitName = kitDepsBean.getKitName();
                    pluginInfoBean.kitVersion = kitDepsBean.getKitVersion();
                    pluginInfoBean.pluginVersion = pluginBeanEntry.getValue().getVersion();
                    pluginInfoBean.pluginName = pluginName;

                    infoBeanMap.put(pluginName, pluginInfoBean);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (Exception e) {
                }
            }
        }

        return infoBeanMap;
    }

    /**
     * Fields are package-private and set one by one after construction.
     */
    public static class PluginInfoBean {
        String kitName;
        String kitVersion;
        String pluginVersion;
        String pluginName;
    }
}
