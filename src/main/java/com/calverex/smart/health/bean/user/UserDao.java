package com.calverex.smart.health.bean.user;

import androidx.room.Dao;

import java.util.List;

/** Queries of the table; their SQL stands in the hand-kept _Impl. */
@Dao
public interface UserDao {
    void insertUsers(UserInfo... data);

    void updateUsers(UserInfo... data);

    void deleteUsers(String id);

    List<UserInfo> loadInfo(String devId);

    List<UserInfo> loadUserForDevice(String devId, String bindUser);
}
