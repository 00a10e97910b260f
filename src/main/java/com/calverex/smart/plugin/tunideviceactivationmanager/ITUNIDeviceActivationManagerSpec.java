package com.calverex.smart.plugin.tunideviceactivationmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.ActivationInfoBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Device;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DeviceWifiActivatorResponse;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedActivationBean;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.DirectlyConnectedSearchRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.GWActivationRespond;
import com.calverex.smart.plugin.tunideviceactivationmanager.bean.Gateway;

public interface ITUNIDeviceActivationManagerSpec {

    void getDeviceWifiActivatorStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startDeviceWifiActivator(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<DeviceWifiActivatorResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openCategoryActivatorPage(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void openReconnectPage(Device device, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startGWActivation(ActivationInfoBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopDirectlyConnectedDeviceActivator(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopDirectlyConnectedSearchDevice(@NonNull DirectlyConnectedActivationBean bean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopGWActivation(Gateway gateway, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onSubDeviceInfoUpdateEvent(GWActivationRespond respond);

    void onDirectlyConnectedSearchDeviceEvent(DirectlyConnectedSearchRespond respond);
}
