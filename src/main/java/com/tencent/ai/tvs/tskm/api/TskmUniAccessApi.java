/*
 * Declares the contract for sending a unified-access request for a device, domain and intent with
 * a JSON payload, answering through a callback.
 */
package com.tencent.ai.tvs.tskm.api;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSTSKM;

public interface TskmUniAccessApi {
    void requestUniAccess(TVSDevice device,
                          String domain,
                          String intent,
                          String jsonBlobInfo,
                          @NonNull TVSTSKM.TSKMCallback callback);
}
