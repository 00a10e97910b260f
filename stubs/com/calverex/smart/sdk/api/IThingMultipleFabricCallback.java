// Stand-in for the IoT cloud SDK's answer to a Matter multi-fabric commissioning request.
package com.calverex.smart.sdk.api;

public interface IThingMultipleFabricCallback {
    void onNetworkInfo(String networkInfo);

    void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload payload);

    void onError(String code, String error);
}
