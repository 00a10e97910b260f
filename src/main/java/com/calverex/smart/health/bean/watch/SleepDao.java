package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface SleepDao {
    void insert(SleepData... data);

    SleepData loadData(String devId, long gmtCreate);
}
