/*
 * Saves and loads mini-app metadata as JSON text through fastjson. MiniAppInfo records live in
 * their own store, named by MINI_APP_INFO_FILE_NAME; their keys join a prefix, the mini-program id
 * and, when present, a channel id and a version. Framework info, container i18n, the
 * deleted-container version and the signature verify status go into the global GZLMMKVManager
 * store. The offline cache manager is built on the same store as MiniAppInfo, and
 * clearAllMiniAppData clears both. Each getter rebuilds its key the same way the matching saver
 * built it, so any change to a key format must be made on both sides.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class GZLStorageManager {

    public static final String TAG = "GZLStorageManager";

    private static final String MINI_APP_INFO_FILE_NAME = "gzl_miniapp_info_dir";
    /**
     * Created on the first call to getMiniAppInfoMMKVManager and then shared, including with the
     * offline cache manager.
     */
    private static IMMKVManagerWrapper miniAppInfoMMKVManager;

    public static final String MINI_APP_FRAMEWORK_INFO = "miniapp_framework_info";
    /**
     * Fixed prefix used by the one-argument saveMiniAppInfo and by getLocalMiniAppInfo; the
     * type-based methods use type.getInfoPrefix() instead.
     */
    public static final String MINI_APP_INFO = "miniapp_info_";
    public static final String FUNCTION_APP_INFO = "minifunction_info_";
    private static final String VERIFY_STATUS = "miniapp_verify_status";
    private static final String MINI_APP_DELETED_CONTAINER = "miniapp_deleted_container";
    private static final String MINI_APP_CONTAINER_I18N = "miniapp_container_base_i18n";

    public static void saveMiniAppInfo(MiniAppInfo miniAppInfo) {

        if (miniAppInfo != null) {
            // Builds its key the same way getLocalMiniAppInfo does, so a record saved here can be
            // read back there with the same id and channel.
            String prefix = MINI_APP_INFO + miniAppInfo.getMiniProgramId();
            //miniapp_info_mp_xxxx_channelId
            String key = !TextUtils.isEmpty(miniAppInfo.getChannelId()) ? prefix + "_" + miniAppInfo.getChannelId() : prefix;
            // Overwrites any earlier record stored under the same key.
            getMiniAppInfoMMKVManager().set(key, JSON.toJSONString(miniAppInfo));
        }
    }

    public static void saveMiniAppInfo(ResourceDownloadType type, MiniAppInfo miniAppInfo) {

        if (miniAppInfo != null) {
            // Its key never includes a version, so getMiniAppInfoByVersion finds this record only
            // when it is called with an empty version and the same type, id and channel.
            String prefix = type.getInfoPrefix() + miniAppInfo.getMiniProgramId();
            //miniapp_info_mp_xxxx_channelId
            String key = !TextUtils.isEmpty(miniAppInfo.getChannelId()) ? prefix + "_" + miniAppInfo.getChannelId() : prefix;
            getMiniAppInfoMMKVManager().set(key, JSON.toJSONString(miniAppInfo));
        }
    }

    public static void clearAllMiniAppData() {

        // Gets only the keys whose values parse as MiniAppInfo, so keys with empty or unparsable
        // values stay in the store.
        List<String> miniAppIdsKey = getAllMiniAppIdsKey();
        if (!miniAppIdsKey.isEmpty()) {
            for (String miniAppId : miniAppIdsKey) {
                getMiniAppInfoMMKVManager().remove(miniAppId);
            }
        }
        // Runs after the removals; the offline cache works on this same store.
        getOfflineCacheManager().clearCache();
    }

    public static void clearLocalFrameworkInfo() {
        // The framework info is stored in the global store (see setLocalFrameworkInfo)
        GZLMMKVManager.remove(MINI_APP_FRAMEWORK_INFO);
    }

    /**
     * Returns whole store keys, not bare ids. A key is included only if its value is non-empty and
     * parses to a non-null MiniAppInfo; a JSONException is logged and that key is skipped.
     */
    @NonNull
    public static List<String> getAllMiniAppIdsKey() {
        List<String> keys = new ArrayList<>();
        String[] allKey = getMiniAppInfoMMKVManager().getAllKeys();
        if (allKey != null) {
            for (String key : allKey) {
                String value = getMiniAppInfoMMKVManager().getString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        MiniAppInfo miniAppInfo = JSON.parseObject(value, MiniAppInfo.class);
                        if (miniAppInfo != null) {
                            keys.add(key);
                        }
                    } catch (JSONException e) {
                        GZLLog.w(TAG, e.getMessage());
                    }
                }
            }
        }
        return keys;
    }

    /**
     * 获取配置信息相关的 cache 存储
     */
    public static IGZLConfigKVManager getConfigCacheManager() {
        return GZLConfigKVManager.instance();
    }

    public static String getContainerDeletedVersion() {
        return GZLMMKVManager.getString(MINI_APP_DELETED_CONTAINER, "");
    }

    @NonNull
    public static String getContainerI18n() {
        String i18n = GZLMMKVManager.getString(MINI_APP_CONTAINER_I18N);
        return i18n == null ? "" : i18n;
    }

    public static MiniAppFrameworkInfo getLocalFrameworkInfo() {

        String localFrameworkInfo = GZLMMKVManager.getString(MINI_APP_FRAMEWORK_INFO, "");

        if (!TextUtils.isEmpty(localFrameworkInfo)) {
            return JSON.parseObject(localFrameworkInfo, MiniAppFrameworkInfo.class);
        } else {
            return null;
        }
    }

    public static MiniAppInfo getLocalMiniAppInfo(String miniProgramId, String channelId) {

        String prefix = MINI_APP_INFO + miniProgramId;
        String key = !TextUtils.isEmpty(channelId) ? prefix + "_" + channelId : prefix;

        String miniAppInfoStr = getMiniAppInfoMMKVManager().getString(key, "");

        if (!TextUtils.isEmpty(miniAppInfoStr)) {
            return JSON.parseObject(miniAppInfoStr, MiniAppInfo.class);
        } else {
            return null;
        }
    }

    @Nullable
    public static MiniAppInfo getMiniAppInfoByVersion(ResourceDownloadType type, @Nullable String miniProgramId, @Nullable String channelId, @Nullable String miniAppVersion) {
        if (TextUtils.isEmpty(miniProgramId))
            return null;

        String key = getMiniAppInfoByVersionKey(type, miniProgramId, channelId, miniAppVersion);
        String value = getMiniAppInfoMMKVManager().getString(key, "");
        if (TextUtils.isEmpty(value))
            return null;
        return JSON.parseObject(value, MiniAppInfo.class);
    }

    /**
     * Picks one of four key shapes. With prefix P and id "a": no channel and no version gives Pa;
     * version "2" gives Pa_2; channel "c" gives Pa_c; both give Pa_c_2. The channel-only and
     * version-only shapes look alike, so which one a key holds depends on the arguments it was
     * saved with.
     */
    private static String getMiniAppInfoByVersionKey(ResourceDownloadType type, @NonNull String miniProgramId, @Nullable String channelId, @Nullable String miniAppVersion) {
        if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(miniAppVersion)) {
            return String.format("%s%s", type.getInfoPrefix(), miniProgramId);
        } else if (TextUtils.isEmpty(channelId)) {
            return String.format("%s%s_%s", type.getInfoPrefix(), miniProgramId, miniAppVersion);
        } else if (TextUtils.isEmpty(miniAppVersion)) {
            return String.format("%s%s_%s", type.getInfoPrefix(), miniProgramId, channelId);
        } else {
            return String.format("%s%s_%s_%s", type.getInfoPrefix(), miniProgramId, channelId, miniAppVersion);
        }
    }

    /**
     * Lazy, and reused by every MiniAppInfo read and write and by getOfflineCacheManager.
     */
    public static IMMKVManagerWrapper getMiniAppInfoMMKVManager() {
        if (miniAppInfoMMKVManager == null) {
            miniAppInfoMMKVManager = GZLWrapper.INSTANCE.newMMKVManager(GZLMiniAppUtil.getAppContext(), MINI_APP_INFO_FILE_NAME);
        }
        return miniAppInfoMMKVManager;
    }

    @Nullable
    public static MiniAppInfo getMiniAppInfoWithoutVersion(ResourceDownloadType type, @Nullable String miniProgramId) {
        if (TextUtils.isEmpty(miniProgramId))
            return null;

        if (getMiniAppInfoMMKVManager() != null && getMiniAppInfoMMKVManager().getAllKeys() != null) {
            String[] allKeys = getMiniAppInfoMMKVManager().getAllKeys();

            String key = null;
            for (String curKey : allKeys) {
                if (curKey.startsWith(type.getInfoPrefix() + miniProgramId)) {
                    key = curKey;
                    break;
                }
            }
            if (TextUtils.isEmpty(key))
                return null;

            String value = getMiniAppInfoMMKVManager().getString(key, "");
            if (TextUtils.isEmpty(value))
                return null;
            return JSON.parseObject(value, MiniAppInfo.class);
        }
        return null;
    }

    public static IGZLOfflineStorageManager getOfflineCacheManager() {
        // Passes the MiniAppInfo store, so offline cache entries share that store with the info
        // records.
        return GZLOfflineCacheManager.instance(getMiniAppInfoMMKVManager());
    }

    /**
     * 获取标记的小程序签名验证状态
     */
    public static int getSignVerifyStatus() {
        // Returns 1 when no status has ever been saved.
        return GZLMMKVManager.getInt(VERIFY_STATUS, 1);
    }

    /**
     * Builds the key from the record's own id, channel and versionCode; a null record stores
     * nothing.
     */
    public static void saveMiniAppInfoByVersion(ResourceDownloadType type, @Nullable MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null)
            return;
        String key = getMiniAppInfoByVersionKey(type, miniAppInfo.getMiniProgramId(), miniAppInfo.getChannelId(), miniAppInfo.getVersionCode());
        getMiniAppInfoMMKVManager().set(key, JSON.toJSONString(miniAppInfo));
    }

    public static void setContainerDeletedVersion(String deletedAtIgnoredVersion) {
        GZLMMKVManager.set(MINI_APP_DELETED_CONTAINER, deletedAtIgnoredVersion);
    }

    public static void setContainerI18n(String i18nMap) {
        GZLMMKVManager.set(MINI_APP_CONTAINER_I18N, i18nMap);
    }

    /**
     * Converts to JSON and drops "sign" and "publicKey" before storing, so getLocalFrameworkInfo
     * later returns objects without those two fields. If re-parsing gives null, the full string is
     * stored unchanged; a null argument stores nothing.
     */
    public static void setLocalFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {

        if (frameworkInfo != null) {
            String info = JSON.toJSONString(frameworkInfo);
            JSONObject object = JSON.parseObject(info);

            if (object != null) {
                object.remove("sign");
                object.remove("publicKey");
                info = object.toJSONString();
            }
            GZLMMKVManager.set(MINI_APP_FRAMEWORK_INFO, info);
        }
    }

    /**
     * 设置小程序签名验证状态
     */
    public static void setSignVerifyStatus(int status) {
        GZLMMKVManager.set(VERIFY_STATUS, status);
    }
}
