package com.calverex.sensor.dataCenter.core;

import androidx.annotation.Nullable;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;

import java.util.List;

/**
 * 一个设备的数据中心
 */
public interface IThingSensorDataCenter {

    void onExit();

    @Nullable
    SensorDataResult queryData(ThingSensorTemHumDBType type, long start, long end, List<Long> invalidTimestamps);

    void startSyncDataWithMemoryCache(int splitTime, RequestDataCallback callback);
}
