/*
 * Maps a device or group plus a launch Bundle to one of the TYPE_MENU_* constants, and turns a
 * Bundle into a JSON string. Both getMenuType overloads check the Bundle's "share" flag first, so
 * a shared item gets a share type whatever the bean holds. Only after that do they look at mesh
 * data and group support.
 */
package com.calverex.smart.plugin.tuniroutermanager.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

public class DeviceDetailUtil {
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_GROUP = 7;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;

    /**
     * Example: with share false, a BLE mesh device that has both meshId and nodeId set and
     * supports groups gives 6. The same device with an empty nodeId skips the mesh branch and
     * gives 2, or 1 if it does not support groups.
     */
    public static int getMenuType(@NonNull Bundle extraParams, @NonNull DeviceBean deviceBean) {
        if (isShare(extraParams)) {
            return TYPE_MENU_SHARE;
        }
        if (deviceBean.isBleMesh() && !TextUtils.isEmpty(deviceBean.getMeshId()) && !TextUtils.isEmpty(deviceBean.getNodeId())) {
            if (deviceBean.isSupportGroup()) {
                return TYPE_MENU_MESH_SUPPORT_GROUP;
            }
            return TYPE_MENU_MESH_UNSUPPORT_GROUP;
        }
        if(deviceBean.isSupportGroup()){
            return TYPE_MENU_DEV_SUPPORT_GROUP;
        }
        return TYPE_MENU_DEV_UNSUPPORT_GROUP;
    }

    public static int getMenuType(@NonNull Bundle extraParams, @NonNull GroupBean groupBean) {
        if (isShare(extraParams)) {
            return TYPE_MENU_GROUP_SHARE;
        }
        if(groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId())) {
            // A group counts as a mesh group only when its type is 1, or its type is 3 and
            // isStandard is false. Any other type that has a meshId still gives TYPE_MENU_GROUP.
            if(groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean)) {
                return TYPE_MENU_MESH_GROUP;
            }
        }
        return TYPE_MENU_GROUP;
    }

    public static String bundleToJsonString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);

                // JSONObject.wrap turns null into JSONObject.NULL, and turns collections, arrays
                // and maps into JSON. A value it cannot wrap comes back null, and put with null
                // drops the key, so such entries are left out. Any exception makes the whole
                // method return null.
                jsonObject.put(key, JSONObject.wrap(value));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isShare(Bundle extraParams) {
        // A missing "share" key reads as false.
        return extraParams.getBoolean("share", false);
    }

    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }
}
