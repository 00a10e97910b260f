/*
 * Loads the data-authorization scopes for a mini app and tells the settings view which scopes
 * exist and which the user has accepted. getAuthInfoConfig first shows whatever is cached in MMKV,
 * then requests the list from the server. A successful response replaces the cache and refreshes
 * the view, while a failure shows the cached state again. Acceptance comes from
 * PermissionStateManager's map of scope names to state codes, which filterAcceptAuthInfo checks
 * against the scope list. The view is checked before each use because the request completes
 * asynchronously and the view may be gone.
 */
package com.zenlanex.smart.gzlminiapp.core.more.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace;
import com.zenlanex.smart.gzlminiapp.core.base.AbsBasePresenter;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.more.IGZLMoreSettingView;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc miniapp more setting page presenter
 */
public class GZLMoreSettingPresenter extends AbsBasePresenter<IGZLMoreSettingView> {
    /**
     * The endpoint name is the prefix returned by T_Y_Replace plus a fixed suffix; it is sent with
     * API version 1.0.
     */
    private static final String AUTH_LIST_URL = T_Y_Replace.t_u_y_a() + ".m.miniprogram.kit.data.auth.list";

    public GZLMoreSettingPresenter(IGZLMoreSettingView iGZLMoreSettingView) {
        super(iGZLMoreSettingView);
    }

    /**
     * Keeps only the scopes whose state is 0; with states A=0, B=1 and C absent, only A is kept. A
     * null cache or a null scope list yields an empty list, never null.
     */
    private List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> filterAcceptAuthInfo(String miniAppId, GZLAuthScopeInfoListBean cache) {
        List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> IGZLAuthScopeInfoList = new ArrayList<>();
        if (cache == null || cache.getDataAuthInfoList() == null) {
            return IGZLAuthScopeInfoList;
        }
        Map<String, Integer> allPermissions = PermissionStateManager.getInstance().getMiniAppAllPermissions(miniAppId);
        for (GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean bean : cache.getDataAuthInfoList()) {
            Integer state = allPermissions.get(bean.getScope());
            // state 0 means the scope has been accepted
            boolean result = (state != null && state == 0);
            if (result) {
                IGZLAuthScopeInfoList.add(bean);
            }
        }
        return IGZLAuthScopeInfoList;

    }

    /**
     * One cache entry serves every mini app, since the key carries no mini app id; it holds the
     * last stored response, whichever mini app asked for it.
     */
    private static final String MMKV_KEY_AUTH_LIST_CONFIG = "KEY_AUTH_LIST_CONFIG";

    @Nullable
    private GZLAuthScopeInfoListBean getAuthInfoCache() {
        // Three outcomes: null when nothing was ever stored, an empty bean when the stored string
        // is empty, otherwise the parsed JSON.
        if(!GZLMMKVManager.contains(MMKV_KEY_AUTH_LIST_CONFIG)){
            return null;
        }
        String cache = GZLMMKVManager.getString(MMKV_KEY_AUTH_LIST_CONFIG);
        if (TextUtils.isEmpty(cache)) {
            return new GZLAuthScopeInfoListBean();
        } else {
            return JSON.parseObject(cache, GZLAuthScopeInfoListBean.class);
        }
    }

    private void storeAuthInfoCache(GZLAuthScopeInfoListBean iGZLAuthScopeInfoList) {
        // A null response is not written, so the previous cache survives.
        if (iGZLAuthScopeInfoList == null) {
            return;
        }
        GZLMMKVManager.set(MMKV_KEY_AUTH_LIST_CONFIG, JSON.toJSONString(iGZLAuthScopeInfoList));
    }

    public void getAuthInfoConfig(@NonNull String miniAppId) {
        if (getView() == null || TextUtils.isEmpty(miniAppId)) {
            return;
        }
        GZLAuthScopeInfoListBean cache = getAuthInfoCache();
        // With no cache the view receives null for the list, and item states stay untouched until
        // the request returns.
        getView().updatePermissionList(cache == null ? null : cache.getDataAuthInfoList());
        if (cache != null) {
            List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> IGZLAuthScopeInfoList = filterAcceptAuthInfo(miniAppId, cache);
            getView().updateAuthInfoItemState(IGZLAuthScopeInfoList);
        }

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("miniProgramId", miniAppId);
        GZLWrapper.INSTANCE.asyncRequest(AUTH_LIST_URL, "1.0", requestData, GZLAuthScopeInfoListBean.class, new OnResponseListener<GZLAuthScopeInfoListBean>() {
            @Override
            public void onFailure(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable GZLAuthScopeInfoListBean IGZLAuthScopeInfo, @Nullable String s) {
                if (getView() != null) {
                    GZLAuthScopeInfoListBean cache = getAuthInfoCache();
                    if (cache != null) {
                        List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> IGZLAuthScopeInfoList = filterAcceptAuthInfo(miniAppId, cache);
                        getView().updateAuthInfoItemState(IGZLAuthScopeInfoList);
                    }
                }
            }

            @Override
            public void onSuccess(@Nullable BusinessResponseWrapper businessResponseWrapper, @Nullable GZLAuthScopeInfoListBean iGZLAuthScopeInfoList, @Nullable String s) {
                // A null wrapper ends handling with no view update and no fallback to the cache.
                if (businessResponseWrapper == null) {
                    return;
                }
                if (!businessResponseWrapper.isSuccess()) {
                    // business response error
                    onFailure(businessResponseWrapper, iGZLAuthScopeInfoList, s);
                    return;
                }
                // success
                storeAuthInfoCache(iGZLAuthScopeInfoList);
                if (getView() == null) {
                    return;
                }
                List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> IGZLAuthScopeInfoList = filterAcceptAuthInfo(miniAppId, iGZLAuthScopeInfoList);
                getView().updateAuthInfoItemState(IGZLAuthScopeInfoList);
                getView().updatePermissionList(iGZLAuthScopeInfoList == null ? null : iGZLAuthScopeInfoList.getDataAuthInfoList());
            }
        });
    }
}
