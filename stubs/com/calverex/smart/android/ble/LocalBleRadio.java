// Stand-in for the phone's BLE radio and the devices advertising near it: every device of this
// machine that waits to be paired (LocalCloud's pairable devices) advertises; one whose meshType is
// "ble" or "sigmesh" is BLE only, any other is set up for Wi-Fi through BLE. A scan reports the
// advertisers at once and keeps the listener until it is stopped.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.LocalCloud;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class LocalBleRadio {
    private static final String TAG = "LocalBleRadio";
    private static final List<BleScanResponse> scans = new ArrayList<>();

    private LocalBleRadio() {
    }

    /** The advertisement of one waiting device. */
    public static ScanDeviceBean advertisementOf(DeviceBean d) {
        ScanDeviceBean b = new ScanDeviceBean();
        String uuid = d.getUuid() != null ? d.getUuid() : d.getDevId();
        b.setId(uuid);
        b.setUuid(uuid);
        b.setMac(d.getMac());
        b.setAddress(d.getMac());
        b.setName(d.getName());
        b.setProductId(d.getProductId());
        boolean bleOnly = "ble".equals(d.getMeshType()) || "sigmesh".equals(d.getMeshType());
        b.setConfigType(bleOnly ? BleConfigType.CONFIG_TYPE_SINGLE.getType() : BleConfigType.CONFIG_TYPE_WIFI.getType());
        return b;
    }

    /** What can be heard now. */
    public static List<ScanDeviceBean> advertisers() {
        List<ScanDeviceBean> list = new ArrayList<>();
        for (DeviceBean d : LocalCloud.get().pairableDevices()) list.add(advertisementOf(d));
        return list;
    }

    public static void startScan(LeScanSetting setting, BleScanResponse response) {
        synchronized (scans) {
            if (!scans.contains(response)) scans.add(response);
        }
        List<ScanDeviceBean> heard = advertisers();
        L.d(TAG, "scan (" + setting.getScanTypes() + ", " + setting.getTimeout() + " ms): " + heard.size() + " advertising");
        for (ScanDeviceBean b : heard) {
            synchronized (scans) {
                if (!scans.contains(response)) return;
            }
            response.onResult(b);
        }
    }

    public static void stopScan(BleScanResponse response) {
        synchronized (scans) {
            scans.remove(response);
        }
    }

    /** Pairs the waiting device with this uuid into a home: its bean, or null when none answers or the home is not the user's. */
    public static DeviceBean pair(String uuid, long homeId) {
        String devId = LocalCloud.get().pairableWithId(uuid);
        if (devId == null) return null;
        DeviceBean bean = LocalCloud.get().bindPairable(devId, homeId);
        if (bean != null) L.i(TAG, "paired " + devId + " over BLE into home " + homeId);
        return bean;
    }
}
