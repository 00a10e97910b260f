// Stand-in for the IoT cloud SDK's fusion region-gateway requester: it resolves which region's
// gateway serves an API before the request is sent. The local cloud stand-in has one region
// (this machine), so the request goes out at once, with the params' region left as they are.
package com.calverex.smart.fusion.gateway.region;

import com.calverex.smart.android.network.ThingApiParams;

public class FusionRegionGwRequester {

    private final ThingApiParams apiParams;

    public FusionRegionGwRequester(ThingApiParams apiParams) {
        this.apiParams = apiParams;
    }

    public ThingApiParams getApiParams() {
        return apiParams;
    }

    public void request(Runnable request) {
        if (request != null) {
            request.run();
        }
    }
}
