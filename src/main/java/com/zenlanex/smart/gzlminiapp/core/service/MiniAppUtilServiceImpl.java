/*
 * Answers utility queries from the container against the running mini app's data. It tracks an
 * illegal request domain, returns the legal webview domain list, reads a debug status flag and
 * normalises a color string. Each type-coded method handles only code 0; for other codes it does
 * nothing, returns null or returns false.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;
import java.util.Map;

@ThingService(value = "com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService")
public class MiniAppUtilServiceImpl extends AbsMiniAppUtilService {

    @Override
    public void trackMiniAppEventByType(@NonNull String miniAppId, @Nullable String extraId, int eventType, Map<String, Object> params) {
        // 0: 接口域名不合法
        if (eventType == 0) {
            MiniApp miniAppObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
            String url = null;
            if (params != null && !params.isEmpty()) {
                // The domain is read as a String from params; the event is still tracked with a
                // null url when params are empty, and with null info when no instance matches.
                url = (String) params.get("domain");
            }
            TrackUtil.eventNetworkApiPathIllegal(miniAppObj != null ? miniAppObj.getMiniAppInfo() : null, url);
        }
    }

    @Override
    public List<String> getMiniAppDomainOrApiWhiteList(@NonNull String miniAppId, @Nullable String extraId, int dataType) {
        List<String> authList = null;
        // 0: 合法的webview域名列表
        if (dataType == 0) {
            MiniApp miniObj = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId);
            // Null is returned, not an empty list, when the instance, its info or its auth control
            // data is missing.
            if (miniObj != null && miniObj.getMiniAppInfo() != null &&
                    miniObj.getMiniAppInfo().getAuthControlVO() != null) {
                authList = miniObj.getMiniAppInfo().getAuthControlVO().getLegalWebviewDomainNameList();
            }
        }
        return authList;
    }

    @Override
    public boolean getMiniAppControlStatus(int statusType) {
        switch (statusType) {
            case 0:
                // Status 0 reads the global IDE debug flag, which does not depend on the given
                // mini app.
                return GZLDebugUtil.isIDEDebug;
            default:
                return false;
        }
    }

    @Override
    public String getGZLColorHexString(String color) {
        return GZLColorUtil.parseColor(color);
    }
}
