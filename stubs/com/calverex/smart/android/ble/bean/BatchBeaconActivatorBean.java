// Stand-in for the IoT SDK's BLE layer: a batch pairing of beacon devices into one home.
package com.calverex.smart.android.ble.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class BatchBeaconActivatorBean {
    private final long homeId;
    private final long timeout;
    private final List<ScanDeviceBean> scanDeviceList;

    private BatchBeaconActivatorBean(Builder b) {
        this.homeId = b.homeId;
        this.timeout = b.timeout;
        this.scanDeviceList = b.scanDeviceList;
    }

    public long getHomeId() { return homeId; }
    /** Milliseconds. */
    public long getTimeout() { return timeout; }
    public List<ScanDeviceBean> getScanDeviceList() { return scanDeviceList; }

    public static class Builder {
        private long homeId;
        private long timeout;
        private List<ScanDeviceBean> scanDeviceList = new ArrayList<>();

        public Builder setHomeId(long v) { this.homeId = v; return this; }
        public Builder setTimeout(long v) { this.timeout = v; return this; }
        public Builder setScanDeviceList(List<ScanDeviceBean> v) { this.scanDeviceList = v; return this; }
        public BatchBeaconActivatorBean build() { return new BatchBeaconActivatorBean(this); }
    }
}
