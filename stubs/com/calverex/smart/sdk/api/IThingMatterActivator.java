// Stand-in for the IoT cloud SDK: the entry to Matter commissioning.
package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;

public interface IThingMatterActivator {
    /** The payload of a setup code, or null when it is no valid code. */
    SetupPayload parseSetupCode(String code);

    void connectDevice(ConnectDeviceBuilder builder);

    void searchMatterDeviceAvailableWiFiList(ConnectResult connectResult, IThingMatterAvailableWiFiListCallback callback);

    /** The callback may also implement MatterActivatorExtCallback to hear each step. */
    void commissionDevice(CommissioningParameters parameters, MatterActivatorCallback callback);

    void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure);

    void cancelActivator();
}
