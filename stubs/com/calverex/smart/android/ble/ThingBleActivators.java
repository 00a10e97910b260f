// Stand-in for the IoT cloud SDK: the entry to BLE pairing (single / multi-mode and beacon batches),
// run against the BLE radio stand-in (LocalBleRadio).
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ThingBleActivators {
    public static final ThingBleActivators INSTANCE = new ThingBleActivators();

    /** Uuids whose pairing was stopped before it ran. */
    private final Set<String> stopped = Collections.synchronizedSet(new HashSet<>());

    public interface MultiModeActivator {
        void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

        void stopActivator(String uuid);

        /** A paired device that can also use Wi-Fi (Wi-Fi state 1) joins the network it is given. */
        void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
    }

    public interface BleActivator {
        void startBeaconActivator(BatchBeaconActivatorBean bean, ActivateBLEDeviceListener listener);

        void stopActivator(String uuid);
    }

    public MultiModeActivator newMultiModeActivator() {
        return new MultiModeActivator() {
            @Override
            public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
                stopped.remove(bean.uuid);
                // A device set up for Wi-Fi through BLE joins the cloud through the Wi-Fi it is given.
                for (ScanDeviceBean s : LocalBleRadio.advertisers()) {
                    if (s.getUuid().equals(bean.uuid) && BleConfigType.CONFIG_TYPE_WIFI.getType().equals(s.getConfigType())
                            && (bean.ssid == null || bean.ssid.isEmpty())) {
                        listener.onFailure(1006, "device " + bean.uuid + " was given no Wi-Fi to join", null);
                        return;
                    }
                }
                DeviceBean d = LocalBleRadio.pair(bean.uuid, bean.homeId);
                if (d == null) {
                    listener.onFailure(1006, "device " + bean.uuid + " did not answer within " + bean.timeout + " ms", null);
                } else {
                    listener.onSuccess(d);
                }
            }

            @Override
            public void stopActivator(String uuid) {
                stopped.add(uuid);
            }

            @Override
            public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
                DeviceBean d = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(bean.devId);
                if (d == null || d.getWifiEnableState() != 1) {
                    listener.onFailure(1006, "device " + bean.devId + " cannot be given Wi-Fi", null);
                    return;
                }
                // The device moves to the network through the cloud's Wi-Fi service; from then on
                // it is reached over Wi-Fi (state 2).
                com.calverex.smart.home.sdk.LocalWifiNetworks.get().switchManager(bean.devId).switchToNewWifi(bean.ssid, bean.pwd,
                        new com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean>() {
                            @Override
                            public void onSuccess(com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean result) {
                                d.setWifiEnableState(2);
                                listener.onSuccess(d);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                listener.onFailure(1006, errorMessage, null);
                            }
                        });
            }
        };
    }

    public BleActivator newBleActivator() {
        return new BleActivator() {
            @Override
            public void startBeaconActivator(BatchBeaconActivatorBean bean, ActivateBLEDeviceListener listener) {
                for (ScanDeviceBean s : bean.getScanDeviceList()) {
                    if (stopped.remove(s.getUuid())) continue;
                    DeviceBean d = LocalBleRadio.pair(s.getUuid(), bean.getHomeId());
                    if (d == null) listener.onActivateFail(s.getUuid(), "1006", "device did not answer");
                    else listener.onActivateSuccess(s.getUuid(), d);
                }
                listener.onFinish();
            }

            @Override
            public void stopActivator(String uuid) {
                stopped.add(uuid);
            }
        };
    }
}
