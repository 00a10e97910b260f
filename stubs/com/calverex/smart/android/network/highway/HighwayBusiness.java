// Stand-in for the IoT cloud SDK's highway (gateway) request layer: requests by URL path, answered
// by this machine's cloud like every Business call.
package com.calverex.smart.android.network.highway;

import com.calverex.smart.android.network.Business;

public class HighwayBusiness extends Business {
    public interface ResultListener<T> extends Business.ResultListener<T> {
    }
}
