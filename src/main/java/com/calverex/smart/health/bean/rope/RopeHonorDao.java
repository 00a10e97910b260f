package com.calverex.smart.health.bean.rope;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface RopeHonorDao {
    void insert(RopeHonorData... data);

    void update(RopeHonorData... data);

    RopeHonorData loadData(String userId, String productId);
}
