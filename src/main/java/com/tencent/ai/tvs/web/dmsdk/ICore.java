package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * What the web user centre needs of the account kit.
 */
public interface ICore {
    boolean isTokenExist();

    AuthDelegate getAuthDelegate();

    void bindPushDevice(TVSDevice device, TVSCallback callback);

    void unbindPushDevice(TVSDevice device, TVSCallback callback);

    void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
