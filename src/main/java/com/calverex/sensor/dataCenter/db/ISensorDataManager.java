package com.calverex.sensor.dataCenter.db;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.List;

/**
 * The database side of a data center.
 */
public interface ISensorDataManager {

    void closeDb();

    long syncCountByTs(ThingSensorTemHumDBType type, long beginTs, long endTs);

    void syncDeleteAllTableData();

    void syncDeleteTableData(ThingSensorTemHumDBType type);

    boolean syncExistRecord(ThingSensorTemHumDBType type, long beginTs, long endTs);

    void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList);

    void syncInsertRecord(ThingSensorTemHumDBType type, long beginTs, long endTs);

    SensorDataResult syncQuery(ThingSensorTemHumDBType type, long beginTs, long endTs, List<Long> unqueryList);

    List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long beginTs, long endTs);

    Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type);
}
