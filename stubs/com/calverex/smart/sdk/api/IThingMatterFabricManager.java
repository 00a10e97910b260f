// Stand-in for the IoT cloud SDK's Matter fabric manager (the access-control lists of a Matter
// device). Only the members its callers use; no Matter plug-in is registered on this machine.
package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface IThingMatterFabricManager {
    void notifyAccessControlList(String devId, IThingResultCallback<Boolean> callback);

    void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback);
}
