/*
 * One row per day in the Room table SENSOR_DAY_DATA, keyed by timestamp. It carries the day's
 * smallest and largest reading with the time of each, plus a running sum and a count of readings.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 传感器日历史数据
 */
@Entity(tableName = "SENSOR_DAY_DATA")
public class SensorDayDataEntity {
    @PrimaryKey
    public long timestamp;
    /**
     * Starts at Integer.MAX_VALUE as a float, so any ordinary reading compares lower. maxValue
     * below mirrors this with Integer.MIN_VALUE.
     */
    @ColumnInfo(name = "min_value")
    public float minValue = Integer.MAX_VALUE;
    @ColumnInfo(name = "min_timestamp")
    public long minTimestamp;
    @ColumnInfo(name = "max_value")
    public float maxValue = Integer.MIN_VALUE;
    @ColumnInfo(name = "max_timestamp")
    public long maxTimestamp;
    /**
     * totalValue and totalCount both start at 0.
     */
    @ColumnInfo(name = "total_value")
    public float totalValue;
    @ColumnInfo(name = "total_count")
    public int totalCount;

    @Override
    public String toString() {
        return "SensorDayDataEntity{" +
                "timestamp=" + timestamp +
                ", minValue=" + minValue +
                ", minTimestamp=" + minTimestamp +
                ", maxValue=" + maxValue +
                ", maxTimestamp=" + maxTimestamp +
                ", totalValue=" + totalValue +
                ", totalCount=" + totalCount +
                '}';
    }
}
