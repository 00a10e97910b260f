// Stand-in for the IoT SDK's BLE layer: the settings of one BLE scan (timeout in ms, types, repeats).
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    private final long timeout;
    private final boolean repeatFilter;
    private final List<ScanType> scanTypes;

    private LeScanSetting(Builder b) {
        this.timeout = b.timeout;
        this.repeatFilter = b.repeatFilter;
        this.scanTypes = new ArrayList<>(b.scanTypes);
    }

    public long getTimeout() { return timeout; }
    public boolean isRepeatFilter() { return repeatFilter; }
    public List<ScanType> getScanTypes() { return scanTypes; }

    public static class Builder {
        private long timeout = 40000;
        private boolean repeatFilter = true;
        private final List<ScanType> scanTypes = new ArrayList<>();

        public Builder setTimeout(long v) { this.timeout = v; return this; }
        public Builder setRepeatFilter(boolean v) { this.repeatFilter = v; return this; }
        public Builder addScanType(ScanType v) { this.scanTypes.add(v); return this; }
        public LeScanSetting build() { return new LeScanSetting(this); }
    }
}
