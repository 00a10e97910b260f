package com.calverex.smart.health.bean.common;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface CommonDayDao {
    void insert(CommonDayData... data);

    void update(CommonDayData... data);

    void deleteDevice(String devId);

    void deleteUser(String uid);

    void deleteDay(String devId, String healthType, String healthCode, String day);

    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime, int offset, int limit);

    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime);

    List<CommonDayData> loadData(String devId, String healthType, long startTime, long endTime);

    List<CommonDayData> loadMonthData(String devId, String healthType, String healthCode, long startTime, long endTime);

    List<CommonDayData> loadStampData(String devId, String healthType, String healthCode, long startTime, long endTime);

    CommonDayData loadData(String devId, String healthType, String healthCode, String day);

    List<String> loadDayData(String devId, String healthType, long startTime, long endTime);

    List<String> loadDayData(String devId, long startTime, long endTime);
}
