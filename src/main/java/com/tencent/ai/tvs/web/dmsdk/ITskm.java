package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * Authorisation of a device's skills through the cloud assistant app.
 */
public interface ITskm {
    void requestCloudDDAuth(TVSDevice device, String activityName, String redirectUrl);
}
