package com.calverex.smart.health.bean.common;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface CommonHourDao {
    void insert(CommonHourData... datas);

    void update(CommonHourData... datas);

    void deleteDevice(String devId);

    void deleteUser(String userId);

    void deleteDay(String devId, String healthType, String healthCode, String day);

    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long start, long end);

    List<CommonHourData> loadStampData(String devId, String healthType, String healthCode, long start, long end);

    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long start, long end, int offset, int limit);

    CommonHourData loadData(String devId, String healthType, String healthCode, String hour);
}
