package com.calverex.sensor.dataCenter.core;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Prepares readings for the database: marks gaps longer than the split time and sums each day.
 */
public class ThingSensorDataOptimizationManager {

    /**
     * Two readings further apart than this (ms) are not joined on the chart.
     */
    private volatile long mSplitTime;

    public ThingSensorDataOptimizationManager(long splitTime) {
        mSplitTime = splitTime;
    }

    public long getSplitTime() {
        return mSplitTime;
    }

    public void setSplitTime(long splitTime) {
        mSplitTime = splitTime;
    }

    /**
     * The real readings of an ascending list, with an invalid reading (from 4) one split time
     * after each reading that is followed by a gap longer than the split time. The list returned
     * is new and mutable; earlier gap marks in the input are dropped and made again.
     */
    public List<SensorDataEntity> startOptimizationData(List<SensorDataEntity> dataList) {
        List<SensorDataEntity> result = new ArrayList<>();
        if (dataList == null) {
            return result;
        }
        SensorDataEntity last = null;
        for (SensorDataEntity entity : dataList) {
            if (!entity.isRealData()) {
                continue;
            }
            if (last != null && mSplitTime > 0 && entity.timestamp - last.timestamp > mSplitTime) {
                result.add(new SensorDataEntity(last.value, last.timestamp + mSplitTime, 4));
            }
            result.add(entity);
            last = entity;
        }
        return result;
    }

    /**
     * One row per UTC day of the real readings: the day's lowest and highest reading with their
     * times, the sum and the count.
     */
    public List<SensorDayDataEntity> startOptimizationDayData(List<SensorDataEntity> dataList) {
        Map<Long, SensorDayDataEntity> days = new TreeMap<>();
        if (dataList == null) {
            return new ArrayList<>();
        }
        long oneDay = TimeUnit.DAYS.toMillis(1);
        for (SensorDataEntity entity : dataList) {
            if (!entity.isRealData() || entity.timestamp == 0L) {
                continue;
            }
            long day = entity.timestamp / oneDay * oneDay;
            SensorDayDataEntity dayData = days.get(day);
            if (dayData == null) {
                dayData = new SensorDayDataEntity();
                dayData.timestamp = day;
                days.put(day, dayData);
            }
            if (entity.value < dayData.minValue) {
                dayData.minValue = entity.value;
                dayData.minTimestamp = entity.timestamp;
            }
            if (entity.value > dayData.maxValue) {
                dayData.maxValue = entity.value;
                dayData.maxTimestamp = entity.timestamp;
            }
            dayData.totalValue += entity.value;
            dayData.totalCount += 1;
        }
        return new ArrayList<>(days.values());
    }
}
