package com.calverex.sensor.dataCenter.callback;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;

/**
 * Progress and outcome of a data center's sync (cloud history, then the device's stored records).
 */
public interface RequestDataCallback {

    void onProgressUpdate(int percent);

    void onRequestDataFail(ThingSensorTemHumDBType type, int code, String errMsg);

    void onRequestDataSuccess();
}
