// Stand-in for the IoT cloud SDK: one device (publish data points, rename, remove, listeners).
package com.calverex.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface IThingDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, String dpsOrder, IResultCallback callback);

    void registerDevListener(IExtDevListener listener);

    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void publishCommands(Map<String, Object> commands, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void onDestroy();

    /** The device's Wi-Fi signal (dBm) as it reports it. */
    void requestWifiSignal(WifiSignalListener listener);
}
