// Stand-in for the IoT cloud SDK: the entry to the device activators (pairing).
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;

public interface IThingDeviceActivator {
    IThingActivator newActivator(ActivatorBuilder builder);

    IThingActivator newMultiActivator(ActivatorBuilder builder);

    IThingActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder);

    IThingCameraDevActivator newCameraDevActivator(ThingCameraActivatorBuilder builder);

    IThingGwActivator newThingGwActivator();

    IThingActivator newGwActivator(ThingGwActivatorBuilder builder);

    /** The devices of this home that can pair others over the network ("lightning"): its router gateways. */
    java.util.List<String> getSupportLightningActiveDevices(long homeId);
}
