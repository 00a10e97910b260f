package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;

/**
 * A time window whose readings are complete in the database.
 */
@Entity(tableName = "sensor_data_record", primaryKeys = {"startTime", "endTime"})
public class SensorDataRecordEntity {
    private long startTime;
    private long endTime;

    public SensorDataRecordEntity(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
