package com.calverex.sensor.dataCenter.db.dao;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;

import java.util.List;

/**
 * The readings of a time range with their lowest, highest and average value.
 */
public class SensorDataResult {
    public List<SensorDataEntity> list;
    public SensorDataEntity min;
    public SensorDataEntity max;
    public float avg;
}
