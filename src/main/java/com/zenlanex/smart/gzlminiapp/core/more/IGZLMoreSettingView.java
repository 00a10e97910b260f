package com.zenlanex.smart.gzlminiapp.core.more;

import com.zenlanex.smart.gzlminiapp.core.base.IBaseView;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean;

import java.util.List;

/**
 * The settings screen of a mini app: its authorised scopes and its permissions.
 */
public interface IGZLMoreSettingView extends IBaseView {
    void updateAuthInfoItemState(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> authScopeList);

    void updatePermissionList(List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean> visibleScopes);
}
