/*
 * Registered with the Optimus service framework as the ISdkTrackService implementation. It reports
 * the identifier "miniAppSDK" and a fixed version string, and its init does nothing.
 */
package com.zenlanex.smart.gzlminiapp.miniapp;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(ISdkTrackService.class)
public class SdkTrackService extends AbstractOptimusManager implements ISdkTrackService {

    private static final String VERSION = "3.20.0";

    public SdkTrackService() {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public Object identifier() {
        return "miniAppSDK";
    }

    @Override
    public String version() {
        return VERSION;
    }
}
