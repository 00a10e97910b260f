package com.calverex.smart.plugin.tunimeshmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;

/**
 * Bluetooth mesh calls of a mini-program: query a mesh device's data points, and find a mesh
 * sub-device by its node id.
 */
public interface ITUNIMeshManagerSpec {

    void getDpDataByMesh(@NonNull DpDataParams dpDataParams, ITUNIChannelCallback<ThingPluginResult> success,
                         ITUNIChannelCallback<ThingPluginResult> fail);

    void getMeshDeviceId(@NonNull NodeParams nodeParams, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success,
                         ITUNIChannelCallback<ThingPluginResult> fail);
}
