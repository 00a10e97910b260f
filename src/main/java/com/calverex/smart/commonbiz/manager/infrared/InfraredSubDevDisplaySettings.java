/*
 * Stores, per home, whether an infrared gateway's sub-devices are shown, keyed by a gateway id.
 * The values live in an in-memory map backed by one preferences JSON string per home. get resolves
 * a device to its gateway key, reads the stored Boolean, and otherwise falls back to the gateway
 * product's display flag. update and remove edit the same cached home map and write the whole map
 * back. getHomeSettingsMap loads a home's map from preferences on first use and keeps it until
 * clearMemCache.
 */
package com.calverex.smart.commonbiz.manager.infrared;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplaySettings;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 红外子设备展示设置，按家庭保存在内存和本地缓存中。<br/>
 *
 * 当设备没有本地设置展示状态时，回落到其红外网关产品的 isInfraredSubDevDisplayInList 配置；
 * 当设备已有设置，返回其设置内容。
 */
public class InfraredSubDevDisplaySettings implements IInfraredSubDevDisplaySettings {

    private static final String TAG = "InfraredSubDevDisplaySettings";
    /**
     * {@link #mSettingsInMemory} 的本地存储。
     */
    private static final String INFRARED_SUB_DEV_SHOWN_SETTINGS =
            "infrared_sub_device_display_settings_json";
    /**
     * Maps a home id to that home's gateway-id-to-Boolean map. The inner maps are plain
     * LinkedHashMaps that update and remove change in place.
     */
    private final Map<Long, LinkedHashMap<String, Object>> mSettingsInMemory =
            new ConcurrentHashMap<>();

    /**
     * find first relation 'real' infrared device id
     */
    @Nullable
    private String findDevRealCachedKey(long gid, DeviceBean bean) {
        String nodeId = bean.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            return null;
        }

        String realInfraredId = null;
        // virtual node id: "<parentNodeId>-v-..."
        if (nodeId.contains("-v-")) {
            // For "abc-v-1" the parent node id is "abc". The home's device list is scanned for the
            // first device with that node id, and if none matches, or the prefix is empty, the
            // result stays null.
            String parentNodeId = nodeId.split("-v-")[0];
            List<DeviceBean> list = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
            if (!TextUtils.isEmpty(parentNodeId) && null != list && !list.isEmpty()) {
                for (DeviceBean item : list) {
                    if (!TextUtils.equals(item.getNodeId(), parentNodeId)) {
                        continue;
                    }

                    realInfraredId = item.getDevId();
                    L.d(TAG, "find the parent node: " + item.devId);
                    break;
                }
            }
        }
        // capability 8192: use the parent device id
        else if (null != bean.getProductBean()
                && bean.getProductBean().getCapability() == 8192) {
            realInfraredId = bean.getParentDevId();
        }
        // otherwise the device itself
        else {
            realInfraredId = bean.getDevId();
        }

        return realInfraredId;
    }

    @Nullable
    private LinkedHashMap<String, Object> getHomeSettingsMap(Long homeId,
            String targetKey) {
        LinkedHashMap<String, Object> result = null;
        if (mSettingsInMemory.containsKey(homeId)) {
            result = mSettingsInMemory.get(homeId);
        }

        // On a cache miss, an absent or empty preferences string gives a new empty map, so the
        // result is null only if parseObject returns null. The map is then cached, so later reads
        // and writes share one instance.
        if (result == null) {
            String json = PreferencesUtil.getString(targetKey, "");
            if (!TextUtils.isEmpty(json)) {
                result = JSON.parseObject(json,
                        new TypeReference<LinkedHashMap<String, Object>>() {
                        });
            } else {
                result = new LinkedHashMap<>();
            }

            if (result != null) {
                mSettingsInMemory.put(homeId, result);
            }
        }

        return result;
    }

    @Override
    public void clearMemCache() {
        mSettingsInMemory.clear();
    }

    @Override
    public boolean get(Long homeId, String devId) {
        if (TextUtils.isEmpty(devId)) {
            L.w(TAG, "get illegal params, devId: " + devId);
            return false;
        }

        DeviceBean deviceBean =
                BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean == null) {
            L.w(TAG, "devId: " + devId + " can't found DeviceBean.");
            return false;
        }

        String gwId;
        // An infrared Wi-Fi device keys by its own id. A product with infrared ability starts from
        // its parent id, prefers the key from findDevRealCachedKey and finally falls back to
        // devId. Anything else returns false.
        if (deviceBean.isInfraredWifi()) {
            L.d(TAG, "isInfraredWifi.");
            gwId = deviceBean.getDevId();
        } else if (deviceBean.getProductBean() != null && deviceBean.getProductBean().hasInfrared()) {
            L.d(TAG, "has infrared ability.");
            gwId = deviceBean.getParentDevId();
            String realDevId = findDevRealCachedKey(homeId, deviceBean);
            if (!TextUtils.isEmpty(realDevId)) {
                gwId = realDevId;
            }
            if (TextUtils.isEmpty(gwId)) {
                gwId = devId;
            }
        } else {
            L.w(TAG, "Not Infrared Dev.");
            return false;
        }

        L.d(TAG, "gwId: " + gwId + ", devId: " + devId);

        // fallbackDisplay stays false if the plugin, the gateway bean or its product is missing.
        boolean fallbackDisplay = false;
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin != null) {
            DeviceBean gwDeviceBean = iThingDevicePlugin.getThingSmartDeviceInstance().getDev(gwId);
            if (gwDeviceBean != null) {
                ProductBean productBean = gwDeviceBean.getProductBean();
                fallbackDisplay =
                        (productBean != null && productBean.isInfraredSubDevDisplayInList());
            } else {
                L.w(TAG, "gwId: " + gwId + " can't found DeviceBean.");
            }
        }

        L.d(TAG, "gwId: " + gwId + " fallbackDisplay: " + fallbackDisplay);

        // The preferences key is the constant followed by the home id. Home 12 gives
        // "infrared_sub_device_display_settings_json12", and a null homeId gives the suffix
        // "null".
        String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        LinkedHashMap<String, Object> map = getHomeSettingsMap(homeId, key);
        if (map != null) {
            // A stored value wins over the fallback. The cast to Boolean matches what update
            // stores.
            Object val = map.get(gwId);
            return (val == null) ? fallbackDisplay : (Boolean) val;
        }

        L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        return fallbackDisplay;
    }

    @Override
    public boolean remove(Long homeId, String gwId) {
        if (TextUtils.isEmpty(gwId)) {
            L.w(TAG, "remove illegal params, gwId: " + gwId);
            return false;
        }

        String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        LinkedHashMap<String, Object> map = getHomeSettingsMap(homeId, key);
        if (map != null) {
            // A gateway with no entry returns false without writing. Preferences are rewritten
            // only when a non-null value was removed.
            if (!map.containsKey(gwId)) {
                return false;
            }

            Object val = map.remove(gwId);
            L.d(TAG, "gwId: " + gwId + " old settings-{" + val + "} removed.");
            if (val != null) {
                PreferencesUtil.set(key, JSON.toJSONString(map));
            } else {
                L.w(TAG, "gwId: " + gwId + " doesn't have settings to remove.");
                return false;
            }

            return true;
        }

        L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        return false;
    }

    @Override
    public boolean update(Long homeId, String gwId, Boolean isShowInTop) {
        if (TextUtils.isEmpty(gwId) || isShowInTop == null) {
            L.w(TAG, "update illegal params, gwId: " + gwId + ", shown: " + isShowInTop);
            return false;
        }

        String key = INFRARED_SUB_DEV_SHOWN_SETTINGS.concat(String.valueOf(homeId));
        LinkedHashMap<String, Object> map = getHomeSettingsMap(homeId, key);
        if (map != null) {
            // Overwrites any earlier value and persists the whole home map, so the cache and the
            // preferences stay in step.
            map.put(gwId, isShowInTop);
            PreferencesUtil.set(key, JSON.toJSONString(map));
            return true;
        }

        L.e(TAG, "Deserialization key: " + key + "'s content failed.");
        return false;
    }
}
