// Stand-in for the BLE gateway bundle's service type (a gateway connecting to or letting go of its
// BLE sub-devices). No implementation is registered: this machine has no BLE gateway link, so
// callers that find no service send nothing.
package com.calverex.smart.singleble.gw.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

public abstract class BleGatewayService extends MicroService {

    public abstract void sendGatewayConnectTask(String gatewayId, Map<String, Object> params, IResultCallback callback);

    public abstract void sendGatewayDisconnectTask(String gatewayId, Map<String, Object> params, IResultCallback callback);
}
