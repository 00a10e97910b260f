package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public interface ITUNIPhoneBluetoothManagerSpec {

    void bluetoothAdapterStateChange(BlueToothStateBean params);

    void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
