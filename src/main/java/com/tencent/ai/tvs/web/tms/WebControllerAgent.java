package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

/**
 * What a JS handler may use of the web controller: the page's device and the JS callback.
 */
public interface WebControllerAgent {
    TVSDevice getDevice();

    void sendCallback(String func, int retCode, String param, String h5Id);
}
