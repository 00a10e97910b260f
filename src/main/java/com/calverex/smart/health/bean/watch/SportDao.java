package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface SportDao {
    void insert(SportData... data);

    SportData loadData(String devId, long startTime);
}
