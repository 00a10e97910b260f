/*
 * Decides whether a device, scene or user id belongs to the cube, using the rules held by
 * ThingCubeHybridConfig. It also converts API names between the thing and smartlife prefixes. The
 * id checks lean toward the cube: a missing public user, a missing cloud rule, or an empty id or
 * prefix each answer true. When an explicit public cloud device list is configured, device ids are
 * judged against that list, and against the prefix rules only otherwise.
 */
package com.calverex.sdk.cube.utils;

import android.text.TextUtils;

import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.cube.ThingCubeBridgePlugin;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleCloud;
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingUserPlugin;

import java.util.ArrayList;
import java.util.List;

public enum ThingCubeHybridUtils implements IThingCubeHybridUtils {

    INSTANCE;

    /**
     * 获取该id是否与云魔方一致
     *
     * @param id           设备id、混联场景id
     * @param idPrefixList 混联id前缀
     * @return id是否与云魔方一致
     */
    private boolean isCubeById(String id, String idPrefixList) {
        // An empty id or empty prefix counts as a match, so a rule without a prefix accepts every
        // id.
        boolean isCube = true;
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(idPrefixList)) {
            isCube = id.startsWith(idPrefixList);
            CubeLog.i("isCubeById", " id: " + id + " isCube: " + isCube);
        } else {
            CubeLog.i("isCubeById", "not value.");
        }
        return isCube;
    }

    /**
     * 把thing开头的API名替换为smartlife开头
     *
     * @param thingAPIName API名
     * @return 转换后的API名
     */
    public String checkAPIName(String thingAPIName) {
        // The marker anchors the regex to the very start of the name. For example, thingGetInfo
        // becomes smartlifeGetInfo, while a thing further inside a name stays untouched.
        if (thingAPIName.startsWith("thing")) {
            thingAPIName = "@xx2@" + thingAPIName;
            thingAPIName = thingAPIName.replaceAll("@xx2@thing", "smartlife");
        }
        return thingAPIName;
    }

    /**
     * 把smartlife开头的API名替换回thing开头
     *
     * @param smartlifeAPIName smartlife开头API名
     * @return thing开头API名
     */
    public String getThingAPIName(String smartlifeAPIName) {
        // Prepending the marker anchors the replacement to the start, so smartlifeOpen becomes
        // thingOpen. For other names the second replaceAll strips the marker again, so getInfo
        // comes back as getInfo.
        smartlifeAPIName = "@xx2@" + smartlifeAPIName;
        smartlifeAPIName = smartlifeAPIName.replaceAll("@xx2@smartlife", "thing")
                .replaceAll("@xx2@", "");
        return smartlifeAPIName;
    }

    public User getUserInstance() {
        // Any throwable from the plugin lookup or user access results in null rather than an
        // exception.
        try {
            IThingUserPlugin iThingUserPlugin = PluginManager.service(IThingUserPlugin.class);
            if (null == iThingUserPlugin) {
                return null;
            }
            IUser user = iThingUserPlugin.getUserInstance();
            if (null == user) {
                return null;
            } else {
                User scUser = user.getUser();
                // Returns the public user view; the id checks below treat null as a user without
                // public cloud info.
                return scUser != null ? scUser.getPublicUser() : null;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean isCubeDevId(String devId) {
        //私有云用户
        if (null == getUserInstance()) {
            CubeLog.i("ThingCubeHybridUtils", "isCubeDevId - public cloud user info is empty,default private cloud.");
            return true;
        } else {
            // A non-null list decides on its own: an empty list, or an id not in it, means cube,
            // and the prefix rules below are skipped.
            ArrayList<String> publicCloudDevIdList = ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList();
            if (null != publicCloudDevIdList) {
                return publicCloudDevIdList.isEmpty() || !publicCloudDevIdList.contains(devId);
            }
            ThingCubeHybridRuleCloud cloudRule = ThingCubeHybridConfig.getInstance().getCloudRule();
            if (null == cloudRule) {
                return true;
            }
            List<String> virtualDevIdPrefixList = cloudRule.getVirtualDevIdPrefixList();
            String devIdPrefix = cloudRule.getDevIdPrefix();
            // The device prefix is tried first, then the virtual prefixes; the first matching
            // prefix returns true.
            List<String> idPrefixList = new ArrayList<>();
            idPrefixList.add(devIdPrefix);
            idPrefixList.addAll(virtualDevIdPrefixList);
            for (String idPrefix : idPrefixList) {
                if (isCubeById(devId, idPrefix)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isCubeSceneId(String sceneId) {
        if (null == getUserInstance()) {
            CubeLog.i("ThingCubeHybridUtils", "isCubeSceneId - public cloud user info is empty,default private cloud.");
            return true;
        } else {
            ThingCubeHybridRuleCloud cloudRule = ThingCubeHybridConfig.getInstance().getCloudRule();
            if (null == cloudRule) {
                return true;
            }
            return isCubeById(sceneId, cloudRule.getSceneIdPrefix());
        }
    }

    @Override
    public boolean isCubeUid(String uid) {
        // Unlike the device and scene checks, this check does not look at the current user.
        ThingCubeHybridRuleCloud cloudRule = ThingCubeHybridConfig.getInstance().getCloudRule();
        if (null == cloudRule) {
            return true;
        }
        return isCubeById(uid, cloudRule.getUidPrefix());
    }

    public void startPluginService() {
        ThingCubeBridgePlugin.startService();
    }
}
