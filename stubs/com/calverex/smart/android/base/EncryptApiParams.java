// Stand-in for the IoT cloud SDK: parameters of a cloud API call whose post data the SDK would
// encrypt on the wire; this machine's cloud is reached in process, so they go as they are.
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class EncryptApiParams extends ThingApiParams {
    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
