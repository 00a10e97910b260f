// Stand-in for the IoT cloud SDK: told of each Matter commissioning step (2 NOC signing, 3 commission, 4 activating) and of attestation failures.
package com.calverex.smart.sdk.api;

public interface MatterActivatorExtCallback {
    void onCommissioningStatusUpdate(int currentState);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);
}
