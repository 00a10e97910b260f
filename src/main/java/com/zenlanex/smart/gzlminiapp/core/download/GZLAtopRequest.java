/*
 * Builds parameter maps for the backend's mini-program APIs and sends them through GZLWrapper.
 * syncRequest returns a BusinessResultWrapper typed to the expected result class, and asyncRequest
 * delivers the result to an OnResponseListener. Each method pairs an API name constant with a
 * version string ("1.0", "2.0" or "4.0") and a result type; all API names share the prefix
 * returned by T_Y_Replace.t_u_y_a(). The two mini-program info calls share
 * getMiniAppInfoApiParams, so the sync and preview variants send the same fields. The class holds
 * no state, so any instance can serve any call.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class GZLAtopRequest {
    /**
     * Each API name is the shared prefix plus a fixed dotted suffix; the version string passed
     * with a name at its call site has to match what the backend expects for that API.
     */
    private static final String MINI_APP_GET_INFO = T_Y_Replace.t_u_y_a()+".m.miniprogram.info" +
            ".get";
    private static final String MINI_APP_FRAMEWORK_GET_INFO = T_Y_Replace.t_u_y_a()+".m" +
            ".miniprogram.basiclibrary.get";
    private static final String MINI_APP_CHECK_PREVIEW_TOKEN = T_Y_Replace.t_u_y_a() +
            ".m.miniprogram.experience.info.get";
    private static final String MINI_APP_LANGUAGE = T_Y_Replace.t_u_y_a() +
            ".m.miniprogram.i18n.get";
    private static final String MINI_APP_BASE_LANGUAGE = T_Y_Replace.t_u_y_a() +
            ".m.miniprogram.i18n.base.get";
    private static final String MINI_APP_GET_CONFIG = T_Y_Replace.t_u_y_a() +
            ".m.miniprogram.entrance.config.get";
    private static final String PANEL_API_I18N_GET = T_Y_Replace.t_u_y_a() +
            ".m.i18n.get";
    private static final String MINI_APP_GET_PERMISSION_CONFIG = T_Y_Replace.t_u_y_a() +
            ".m.miniprogram.kit.list.query";
    private static final String MINI_APP_AUTH_CHECK = T_Y_Replace.t_u_y_a() + ".m" +
            ".miniprogram" +
            ".auth.check";
    /**
     * This is the only name visible outside the class; its request is sent by queryWhiteList.
     */
    public static final String MINI_APP_WHITELIST_GET = T_Y_Replace.t_u_y_a() + ".m" +
            ".miniprogram" +
            ".kit.whitelist.query";


    /**
     * 构建小程序信息接口的请求参数
     *
     * @param miniAppId               小程序ID
     * @param channelId               小程序场景
     * @param jssdkVersion            小程序基础库版本号
     * @param miniAppVersion          可选,小程序版本号
     * @param previewToken            可选,小程序预览验证码
     */
    private Map<String, Object> getMiniAppInfoApiParams(String miniAppId,
                                                        String channelId,
                                                        String jssdkVersion,
                                                        @Nullable String miniAppVersion,
                                                        @Nullable String previewToken) {
        // The required fields are put into the map as given, even when a value is null.
        Map<String, Object> params = new HashMap<>();
        params.put("miniprogramId", miniAppId);
        params.put("jssdkVersion", jssdkVersion);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());

        // Optional fields are left out entirely when null or empty, rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(miniAppVersion)) {
            params.put("miniprogramVersion", miniAppVersion);
        }

        if (!TextUtils.isEmpty(previewToken)) {
            // experienceCode carries the preview token; only requestPreviewMiniAppInfo passes one
            // in.
            params.put("experienceCode", previewToken);
        }

        // The dependency versions, user marker and channel travel as a nested JSON object
        // serialized to one string under paramsJson, not as top-level keys.
        JSONObject paramJson = new JSONObject();
        paramJson.put("dependencies", GZLMiniAppVersion.getCBTGroupVersion());
        paramJson.put("userMark", GZLMiniAppUtil.getUserMarker());
        paramJson.put("channelId", channelId);
        params.put("paramsJson", paramJson.toJSONString());
        return params;
    }

    /**
     * 根据入口码获取小程序配置
     */
    public BusinessResultWrapper<CodeConfigResult> getConfigByCodeSync(JSONArray entranceCodes){
        // A null array yields null instead of a wrapper, so callers must check the result before
        // reading it.
        if (entranceCodes==null){
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        // All entrance codes are sent together as one JSON array string, along with the host
        // package name.
        params.put("entranceCodes", entranceCodes.toJSONString());
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_GET_CONFIG, "1.0", params, CodeConfigResult.class);
    }

    /**
     * 根据productId获取当前App的I18n数据
     */
    public void getPanelI18n(String productId, OnResponseListener<String> onResponseListener){
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        // The panel i18n calls send fixed moduleName, endId and osId values; getPanelI18nSync
        // builds the identical map, so change both together.
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);
        GZLWrapper.INSTANCE.asyncRequest(PANEL_API_I18N_GET, "2.0", params, String.class, onResponseListener);
    }
    /**
     * 同步根据productId获取当前App的I18n数据
     */
    public BusinessResultWrapper<String> getPanelI18nSync(String productId){
        // Same parameters as getPanelI18n, but the result is returned as a wrapper instead of
        // being passed to a listener.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("moduleName", "h5");
        params.put("endId", 2);
        params.put("osId", 0);
        return GZLWrapper.INSTANCE.syncRequest(PANEL_API_I18N_GET, "2.0", params, String.class);
    }

    public void queryMiniAppNeedAuth(String miniAppId, OnResponseListener<Boolean> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        // This API takes the key miniProgramId with a capital P, unlike the info call's
        // miniprogramId.
        params.put("miniProgramId", miniAppId);
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_AUTH_CHECK, "1.0", params, Boolean.class, onResponseListener);
    }

    /**
     * The kit list is not sent at the top level: it goes inside a nested map under paramJson,
     * together with a fixed queryType of 2.
     */
    public void queryPermissionConfig(ArrayList<PermissionKitBean> permissionKitBeans, OnResponseListener<JSONObject> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put("kitVersionList", permissionKitBeans);
        paramsJson.put("queryType", 2);
        params.put("paramJson", paramsJson);
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_GET_PERMISSION_CONFIG, "1.0", params, JSONObject.class, onResponseListener);
    }

    public void queryWhiteList(OnResponseListener<MiniWhiteListInfoBean> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        // An empty map is passed because this query sends no parameters.
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_WHITELIST_GET, "1.0", params, MiniWhiteListInfoBean.class, onResponseListener);
    }


    public void requestMiniAppBaseLanguage(String lang, String baseVer, OnResponseListener<String> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        // Requests the base language pack for the given language key and base version; the reply
        // is delivered as a raw String.
        params.put("langKey", lang);
        params.put("version", baseVer);
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_BASE_LANGUAGE, "1.0", params, String.class, onResponseListener);
    }

    public BusinessResultWrapper<MiniAppFrameworkInfo> requestMiniAppFrameworkInfoSync(String version) {
        Map<String, Object> params = new HashMap<>();
        // The container version is sent together with the host package name and the user marker
        // under whiteMark.
        params.put("containerVersion", version);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        params.put("whiteMark", GZLMiniAppUtil.getUserMarker());
        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_FRAMEWORK_GET_INFO, "1.0", params, MiniAppFrameworkInfo.class);
    }

    /**
     * @param miniAppId          小程序ID
     * @param channelId          小程序场景
     * @param jssdkVersion       基础库版本
     * @param miniAppVersion     小程序版本
     */
    public BusinessResultWrapper<MiniAppInfo> requestMiniAppInfoSync(String miniAppId,
                                                                     String channelId,
                                                                     String jssdkVersion,
                                                                     @Nullable String miniAppVersion) {
        // null is passed for the preview token, so experienceCode is never sent from this path.
        Map<String, Object> params = getMiniAppInfoApiParams(miniAppId, channelId, jssdkVersion, miniAppVersion, null);
        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class);
    }

    /**
     * @param miniAppId      小程序ID
     * @param bundleId       当前使用AppID
     * @param langKey        多语言Key
     * @param version        多语言版本
     */
    public void requestMiniAppLanguage(String miniAppId, String bundleId, String langKey, String version, OnResponseListener<String> onResponseListener) {
        Map<String, Object> params = new HashMap<>();
        // This builds the same map as requestMiniAppLanguageSync; keep the two in step.
        params.put("miniProgramId", miniAppId);
        params.put("langKey", langKey);
        params.put("version", version);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_LANGUAGE, "2.0", params, String.class, onResponseListener);

    }
    /**
     * @param miniAppId      小程序ID
     * @param bundleId       当前使用AppID
     * @param langKey        多语言Key
     * @param version        多语言版本
     */
    public BusinessResultWrapper<String> requestMiniAppLanguageSync(String miniAppId, String bundleId, String langKey, String version) {
        // Same map as requestMiniAppLanguage, but the wrapper is returned directly instead of a
        // listener being called.
        Map<String, Object> params = new HashMap<>();
        params.put("miniProgramId", miniAppId);
        params.put("langKey", langKey);
        params.put("version", version);
        params.put("bundleId", GZLMiniAppUtil.getAppContext().getPackageName());
        return GZLWrapper.INSTANCE.syncRequest(MINI_APP_LANGUAGE, "2.0", params, String.class);
    }


    public void requestPreviewMiniAppInfo(String miniAppId,
                                          String channelId,
                                          String jssdkVersion,
                                          @Nullable String miniAppVersion,
                                          @Nullable String previewToken,
                                          OnResponseListener<MiniAppInfo> onResponseListener) {
        // Unlike requestMiniAppInfoSync, this forwards previewToken, so a non-empty token adds
        // experienceCode to the request.
        Map<String, Object> params = getMiniAppInfoApiParams(miniAppId, channelId, jssdkVersion, miniAppVersion, previewToken);

        // Uses the same API name and version "4.0" as the sync info call, with the reply delivered
        // through the listener.
        GZLWrapper.INSTANCE.asyncRequest(MINI_APP_GET_INFO, "4.0", params, MiniAppInfo.class, onResponseListener);
    }

}
