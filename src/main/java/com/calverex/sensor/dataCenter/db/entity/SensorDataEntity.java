/*
 * Holds one sensor reading as a row of the Room table SENSOR_DATA, keyed by its timestamp, with a
 * value and a source code in from. The two checks at the end classify a row by that code alone: 3
 * or 4 makes it not real, and only 4 makes it invalid.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 传感器数据
 */
@Entity(tableName = "SENSOR_DATA")
public class SensorDataEntity {

    /**
     * 时间戳,主键
     */
    @PrimaryKey
    public long timestamp;

    /**
     * 测量数据
     */
    public float value;

    /**
     * 数据来源(3、4 非真实数据, 4 无效数据)
     */
    public int from;

    public SensorDataEntity() {

    }

    @Ignore
    public SensorDataEntity(float value, long timestamp, int from) {
        this.timestamp = timestamp;
        this.value = value;
        this.from = from;
    }


    @Override
    public String toString() {
        return "SensorData" + "{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                ", from=" + from +
                '}';
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }


    /**
     * For example, from = 3 gives isRealData false but isValidData true, while from = 0 passes
     * both checks.
     */
    public boolean isRealData() {
        return from != 3 && from != 4;
    }

    public boolean isValidData(){
        return from != 4;
    }
}
