/*
 * Handles the plain mini-app route. It fills a Bundle from a uniqueCode or a url, sends debug
 * pre-release codes to the add-mini-app route, adds panel device fields, and opens the mini app
 * through OpenMiniAppHelper. A bundle whose routeName is anything other than "miniApp" is
 * forwarded unchanged to GZLWrapper instead.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLMiniAppRouter {

    /**
     * Returns true after rerouting, and the caller must then return so the mini app is not also
     * opened here. Boolean.TRUE.equals treats a null answer as false.
     */
    private static boolean checkPreUniqueCode(Context context, Bundle bundle, String uniqueCode) {
        if (Boolean.TRUE.equals(GZLDebugUtil.isPreChange(uniqueCode))) {
            ToastUtils.show(R.string.gzl_miniapp_dtools_go_pre);
            bundle.putString("miniapp_pre_token", "experience");
            GZLWrapper.INSTANCE.route(context, "addMiniApp", bundle);
            return true;
        }
        return false;
    }

    public void route(Context context, String path, Bundle bundle, int requestCode) {
        GZLMiniAppInitial.init();
        String url = null;
        if (context == null) {
            GZLLog.e("launch step","context == null ，return");
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A missing routeName is treated as "miniApp" and written back into the bundle.
        if (!bundle.containsKey("routeName") || "miniApp".equals(bundle.getString("routeName"))) {
            bundle.putString("routeName", "miniApp");
            String uniqueCode = null;
            // uniqueCode is used over url when both are present. The default "" also replaces an
            // explicit null value.
            if (bundle.containsKey("uniqueCode")) {
                uniqueCode = bundle.getString("uniqueCode", "");
                if (checkPreUniqueCode(context, bundle, uniqueCode)) return;
                bundle.putString("extraId", uniqueCode);
            } else if (bundle.containsKey("url")) {
                url = bundle.getString("url", "");
                String miniAppId;
                // Urls starting with "miniApp" are channel urls whose parser returns the id. Other
                // urls are parsed into the bundle, and the id is read back from "miniAppId".
                if (url.startsWith("miniApp")) {
                    miniAppId = GZLMiniAppUtil.parseMiniAppParamsByChannelUrl(url, bundle);
                    if (!TextUtils.isEmpty(miniAppId)) {
                        if (checkPreUniqueCode(context, bundle, miniAppId)) return;
                        bundle.putString("extraId", miniAppId);
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        GZLMiniAppUtil.parseMiniAppParamsByUrl(url, bundle);
                    }
                    miniAppId = bundle.getString("miniAppId");
                    if (Boolean.TRUE.equals(GZLDebugUtil.isPreChange(miniAppId))) {
                        ToastUtils.show(R.string.gzl_miniapp_dtools_go_pre);
                        bundle.putString("miniapp_pre_token", "experience");
                        GZLWrapper.INSTANCE.route(context, "addMiniApp", bundle);
                        return;
                    }
                }
            }
            if (bundle.containsKey("miniPagePath")) {
                bundle.putString("path", bundle.getString("miniPagePath"));
            }
            // Routing needs one non-empty source. For example, a bundle holding only uniqueCode ""
            // stops here because url is still null on that branch.
            if (TextUtils.isEmpty(uniqueCode) && TextUtils.isEmpty(url)) {
                GZLLog.e("launch step", "----uniqueCode or mini app url is null---");
                return;
            }
            String deviceId = bundle.getString("deviceId");
            boolean hasDeviceBean = GZLWrapper.INSTANCE.hasDeviceBean(deviceId);
            // All three conditions must hold. The device id then replaces extraId and supplies the
            // product id and timestamp.
            if (!TextUtils.isEmpty(deviceId) && hasDeviceBean & GZLPanelUtils.isPanelType(bundle)) {
                GZLLog.i("launch step", "----deviceBean is not null---");
                bundle.putString("extraId", deviceId);
                String productId = GZLWrapper.INSTANCE.getPanelProductId(deviceId, null);
                bundle.putString("productId", productId);
                long timestamp = GZLWrapper.INSTANCE.getPanelI18nTime(deviceId, null);
                bundle.putLong("timestamp", timestamp);
            }
            // As in the add route, extraId takes specificId before aiPtChannel overwrites
            // specificId.
            if(bundle.containsKey("specificId")){
                bundle.putString("extraId", bundle.getString("specificId"));
            }
            if(bundle.containsKey("aiPtChannel")){
                bundle.putString("specificId", bundle.getString("aiPtChannel"));
            }
            OpenMiniAppHelper.INSTANCE.openMiniApp(context, bundle);
        } else {
            GZLWrapper.INSTANCE.route(context, bundle.getString("routeName"), bundle);
            GZLLog.i("launch step", "bundle.routeName == miniApp, return");
        }
    }
}
