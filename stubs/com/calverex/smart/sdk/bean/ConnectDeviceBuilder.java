// Stand-in for the IoT cloud SDK: describes reaching a Matter device by its setup code.
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;

public class ConnectDeviceBuilder {
    private SetupPayload setupPayload;
    private long spaceId;
    private IThingConnectDeviceCallback connectCallback;

    public ConnectDeviceBuilder setSetupPayload(SetupPayload v) { this.setupPayload = v; return this; }
    public ConnectDeviceBuilder setSpaceId(long v) { this.spaceId = v; return this; }
    public ConnectDeviceBuilder setConnectCallback(IThingConnectDeviceCallback v) { this.connectCallback = v; return this; }

    public SetupPayload getSetupPayload() { return setupPayload; }
    public long getSpaceId() { return spaceId; }
    public IThingConnectDeviceCallback getConnectCallback() { return connectCallback; }
}
