/*
 * Intercepts the network layer's outgoing requests and incoming responses to split traffic between
 * the cube cloud and a public cloud. For a request, interceptListener records sub-devices for the
 * public device list, then tries an API name mapping from the cloud rule, then the black list,
 * then the cube request check. If none of these applies, it marks a JSON request as public, using
 * the public user's session and headers. responseInterceptListener maps a replaced API back to its
 * old name, rewrites the response text, and reloads the public device list after group member
 * changes. initCubeHttpIntercept registers the enum singleton.
 */
package com.calverex.sdk.cube.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.cube.bean.ThingCubeHybridApiReplace;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleCloud;
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig;
import com.calverex.sdk.cube.rule.ThingCubeHybridUseCase;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.sdk.cube.utils.ThingCubeHybridUtils;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.user.api.IThingHttpServiceInterceptListener;
import com.calverex.smart.android.user.bean.ThingHttpInterceptInfo;
import com.calverex.smart.android.user.bean.User;

import java.util.HashMap;
import java.util.Map;

public enum ThingCubeHttpBridge implements IThingHttpServiceInterceptListener {

    INSTANCE;

    private static final String TAG = "ThingCubeHttpBridge";

    /**
     * User mappings win over public ones, and the public list is searched only when a public user
     * exists. Returns null when the cloud rule is not loaded or when no mapping matches.
     */
    private ThingCubeHybridApiReplace checkAPINameForReplace(String apiName, String apiVersion) {
        ThingCubeHybridRuleCloud data = ThingCubeHybridConfig.getInstance().getCloudRule();
        if (data == null) {
            CubeLog.e(TAG, "cloudRule is empty. ");
            return null;
        }
        ThingCubeHybridApiReplace newApiName;
        // 先检查用户映射列表
        newApiName = ThingCubeHybridUseCase.checkReplaceApiName(apiName, apiVersion,
                data.getUserApiMappingVOList());
        if (newApiName != null) {
            return newApiName;
        }
        // 无公版用户信息时不再检查公版映射列表
        if (ThingCubeHybridUtils.INSTANCE.getUserInstance() == null) {
            CubeLog.i(TAG, "send cube no public cloud user info , apiName: " + apiName + " version: " + apiVersion);
            return null;
        }
        newApiName = ThingCubeHybridUseCase.checkReplaceApiName(apiName, apiVersion,
                data.getApiMappingVOList());
        if (newApiName != null) {
            return newApiName;
        }
        return null;
    }

    private boolean isCubeBlackHttpRequest(String apiName, String apiVersion) {
        return ThingCubeHybridUseCase.isCubeBlackHttpRequest(apiName, apiVersion);
    }

    /**
     * Sets a fresh header map, which replaces any headers already on this info. region-code is
     * added only when the user has a domain, while ecode is always put, even when it is null.
     */
    private void preparePublicCloudRequest(ThingHttpInterceptInfo thingHttpInterceptInfo, User user) {
        thingHttpInterceptInfo.setPublicCloud(true);
        thingHttpInterceptInfo.setSessionId(user.getSid());
        Map<String, String> publicHeaderMap = new HashMap<>();
        publicHeaderMap.put("x-external-a-service", "true");
        if (null != user.getDomain()) {
            publicHeaderMap.put("region-code", user.getDomain().getRegionCode());
        }
        publicHeaderMap.put("ecode", user.getEcode());
        thingHttpInterceptInfo.setHeaderMaps(publicHeaderMap);
    }

    /**
     * Must be called for the two intercept methods below to receive any traffic.
     */
    public void initCubeHttpIntercept() {
        ThingSmartNetWork.addInterceptListener(this);
    }

    @Override
    public synchronized ThingHttpInterceptInfo interceptListener(String url, String apiVersion, Object postData) {
        ThingHttpInterceptInfo thingHttpInterceptInfo = new ThingHttpInterceptInfo();
        thingHttpInterceptInfo.setApiReplace(false);
        thingHttpInterceptInfo.setPublicCloud(false);
        try {
            String apiName = ThingCubeHybridUtils.INSTANCE.getThingAPIName(url);
            CubeLog.d(TAG, "interceptListener--: " + apiName + " postData： " + postData);

            // PUBLIC sub 缓存本地列表
            if ("thing.m.device.sub.get".equals(apiName)) {
                // The cast expects postData to be a JSONObject. Any other type throws here, and
                // the catch below then returns the default info.
                String meshId = ((JSONObject) postData).getString("meshId");
                String devId = ((JSONObject) postData).getString("devId");
                // A sub-device whose mesh ID is already in the public list is added to the list
                // once, so later checks against that list include it.
                if (ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList() != null
                        && ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList().contains(meshId)
                        && !ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList().contains(devId)) {
                    ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList().add(devId);
                }
            }

            // A replacement is checked first and returns at once, so a mapped API never reaches
            // the black list or the public routing.
            ThingCubeHybridApiReplace thingCubeHybridApiReplace = checkAPINameForReplace(apiName, apiVersion);
            if (thingCubeHybridApiReplace != null) {
                thingHttpInterceptInfo.setApiReplace(true);
                thingHttpInterceptInfo.setNewApiName(thingCubeHybridApiReplace.getNewApiName());
                thingHttpInterceptInfo.setNewApiVersion(thingCubeHybridApiReplace.getNewApiVersion());
                return thingHttpInterceptInfo;
            }
            // Blacklisted requests, like cube requests below, return null rather than an info
            // object.
            if (isCubeBlackHttpRequest(apiName, apiVersion)) {
                CubeLog.i(TAG, "send cube black,apiName: " + apiName + " version: " + apiVersion);
                return null;
            }
            // Only JSON post data can be checked against the cube rules. Any other body keeps the
            // default info, with both flags false.
            if (postData instanceof JSONObject) {
                if (ThingCubeHybridUseCase.isCubeHttpRequest(apiName, apiVersion, (JSONObject) postData)) {
                    CubeLog.i(TAG, "Request send private cloud.");
                    return null;
                }
                User userInstance = ThingCubeHybridUtils.INSTANCE.getUserInstance();
                if (userInstance != null) {
                    preparePublicCloudRequest(thingHttpInterceptInfo, userInstance);
                    CubeLog.i(TAG, "Request send public cloud." + thingHttpInterceptInfo);
                } else {
                    CubeLog.w(TAG, "[interceptListener] Public user info is empty.");
                }
            }
        } catch (Throwable e) {
            // Any failure is logged, and the info is returned as it was set up to that point.
            CubeLog.e(TAG, "[interceptListener] error: " + e);
        }
        CubeLog.i(TAG, " interceptListener over- " + thingHttpInterceptInfo);
        return thingHttpInterceptInfo;
    }

    @Override
    public ThingHttpInterceptInfo responseInterceptListener(String oldApiName, String oldApiVersion, String response) {
        String apiName = ThingCubeHybridUtils.INSTANCE.getThingAPIName(oldApiName);
        CubeLog.d(TAG, "responseInterceptListener--: " + oldApiName);
        ThingHttpInterceptInfo thingHttpInterceptInfo = new ThingHttpInterceptInfo();
        thingHttpInterceptInfo.setApiReplace(false);
        thingHttpInterceptInfo.setPublicCloud(false);

        String finalApiName = null;
        String finalApiVersion = null;
        ThingCubeHybridApiReplace apiReplace = ThingCubeHybridUseCase.replaceDefaultApiName(apiName, oldApiVersion);
        if (apiReplace != null) {
            finalApiName = apiReplace.getOldApiName();
            finalApiVersion = apiReplace.getOldApiVersion();

            thingHttpInterceptInfo.setApiReplace(true);
            // The old name passes through checkAPIName before it is stored, while the version is
            // stored as returned.
            thingHttpInterceptInfo.setNewApiName(ThingCubeHybridUtils.INSTANCE.checkAPIName(finalApiName));
            thingHttpInterceptInfo.setNewApiVersion(finalApiVersion);
        }

        String finalResponse = ThingCubeHybridUseCase.replaceDefaultApiName(response);
        // An empty result from the response rewrite means the original response text is kept, so
        // the info always carries a response.
        if (TextUtils.isEmpty(finalResponse)) {
            thingHttpInterceptInfo.setResponse(response);
        } else {
            thingHttpInterceptInfo.setResponse(finalResponse);
        }

        // 群组成员变更后，同步更新 PUBLIC 设备列表
        if (oldApiName != null) {
            // contains matches any name holding these substrings. The reload is the synchronous
            // variant, so it finishes before this method returns.
            if (oldApiName.contains("m.group.member.process") || oldApiName.contains("m.group.invitation.member.add")) {
                ThingCubeHybridConfig.getInstance().updatePublicCloudDeviceListSync();
            }
        }

        return thingHttpInterceptInfo;
    }

}
