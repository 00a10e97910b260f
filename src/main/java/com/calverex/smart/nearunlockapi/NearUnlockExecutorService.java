package com.calverex.smart.nearunlockapi;

import com.calverex.smart.api.service.MicroService;

/**
 * The module that scans for a lock's iBeacon; the near-unlock flow stops its scan when it ends.
 */
public abstract class NearUnlockExecutorService extends MicroService {

    public abstract void stopScanIBeaconScan(String devId);
}
