/*
 * Supplies version data: the container version, and a map of plugin package names to versions
 * parsed from a bundled JSON asset. The container version comes from a debug override, then a
 * cached value, then the bundled mini-app version. Each value is cached in a static field only
 * after a successful lookup. Failed lookups leave the cache empty, so later calls try again.
 */
package com.zenlanex.smart.gzlminiapp.core.version;

import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.calverex.smart.miniapp.MiniAppVersion;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLMiniAppVersion {

    /**
     * Holds the trimmed container version and stays empty until MiniAppVersion returns a non-empty
     * string.
     */
    private static String containerVersion;

    /**
     * Maps npmName to version. A null or empty map triggers a reparse of the asset on the next
     * call.
     */
    private static Map<String, String> tttPluginVersions;

    private static final String CBT_GROUP_CONFIG_JSON = "thing_pbt_group_config.json";

    public static String getContainerVersion() {
        // A non-empty debug override wins on every call and is never stored in the cache.
        if (!TextUtils.isEmpty(GZLDebugUtil.getContainerVersion())) {
            return GZLDebugUtil.getContainerVersion();
        }
        if (TextUtils.isEmpty(containerVersion)) {
            String version = MiniAppVersion.getMiniAppVersion();
            // When the bundled version is empty, the fixed fallback is returned without caching,
            // so the next call asks MiniAppVersion again.
            if (!TextUtils.isEmpty(version)) {
                // Keeps only the text before the first hyphen, e.g. "3.2.1-beta" becomes "3.2.1".
                if (version.contains("-")) {
                    version = version.substring(0, version.indexOf("-"));
                }
                containerVersion = version;
                return version;

            } else {
                //兜底的写死
                return "3.0.0";
            }
        } else {
            return containerVersion;
        }
    }

    public static Map<String, String> getCBTGroupVersion() {
        // This can still return null when the asset is missing, empty or fails to parse.
        if (null == tttPluginVersions || tttPluginVersions.isEmpty()) {
            tttPluginVersions = parsePluginVersionInAssets();
        }
        return tttPluginVersions;
    }

    /**
     * 解析plugin的版本
     */
    private static Map<String, String> parsePluginVersionInAssets() {
        AssetManager assetManager = GZLMiniAppUtil.getApplication().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(CBT_GROUP_CONFIG_JSON);
            String jsonStr = GZLFileUtils.readFileToString(inputStream);
            if (TextUtils.isEmpty(jsonStr)) {
                GZLLog.e("GZLVersion", "---assets config json is null! -> " + CBT_GROUP_CONFIG_JSON);
                return null;
            }
            // Expects a JSON array of objects whose keys fastjson maps onto CBTGroupInfo's public
            // fields.
            List<CBTGroupInfo> groupInfos = JSON.parseArray(jsonStr, CBTGroupInfo.class);
            if (null == groupInfos || groupInfos.isEmpty()) {
                return null;
            } else {
                Map<String, String> versions = new HashMap<>();
                for (CBTGroupInfo groupInfo : groupInfos) {
                    // A later entry with the same npmName overwrites an earlier one. PBTGroupName
                    // is not used in the map.
                    versions.put(groupInfo.npmName, groupInfo.version);
                }
                return versions;
            }

        } catch (Exception e) {
            // Any read or parse failure, including a missing asset, is printed and ends in a null
            // result.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on the early returns and on the exception
            // path alike.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * CBT 的组的数据
     */
    @Keep
    public static class CBTGroupInfo {
        public String PBTGroupName;

        /**
         * 插件名字
         */
        public String npmName;

        /**
         * 版本号
         */
        public String version;

    }


}
