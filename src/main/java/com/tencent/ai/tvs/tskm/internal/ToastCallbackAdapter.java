package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.web.dmsdk.ITskm;

/**
 * Skill authorisation for the web part: hands the request to the cloud assistant app through
 * TVSThirdPartyAuth, with the kit's context.
 */
public class ToastCallbackAdapter implements ITskm {
    @Override
    public void requestCloudDDAuth(TVSDevice device, String activityName, String redirectUrl) {
        TVSThirdPartyAuth.requestCloudDDAuth(LoginProxy.getInstance().getContext(), device, activityName, redirectUrl);
    }
}
