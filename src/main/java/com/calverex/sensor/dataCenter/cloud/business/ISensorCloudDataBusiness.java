package com.calverex.sensor.dataCenter.cloud.business;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;

/**
 * The cloud's history of a sensor's readings, asked synchronously from the data center's threads.
 */
public interface ISensorCloudDataBusiness {

    /**
     * One page of readings in [startTime, endTime], after the row lastRowKey (null: from the
     * start); null when the cloud did not answer.
     */
    SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime,
            String lastRowKey, int limit);

    /**
     * The number of readings the cloud holds in [startTime, endTime); -1 when it did not answer.
     */
    long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime);

    void onDestroy();
}
